// Stand-in for the Minecraft server's Bukkit API (org.bukkit.inventory.meta.ItemMeta).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    /** "" when no name is set. */
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasCustomModelData();

    int getCustomModelData();

    void setCustomModelData(Integer data);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    /** True when the enchantment was there. */
    boolean removeEnchant(Enchantment enchantment);

    void addItemFlags(ItemFlag... flags);

    /** True when the meta holds nothing. */
    boolean isEmpty();

    ItemMeta clone();
}
