/*
 * Mutable holder that lets a method hand a value back through an argument by setting Value.
 */
package myclass;

public class Ref<T> {
    public T Value;
    public Ref(T value){
        this.Value= value;
    }
}
