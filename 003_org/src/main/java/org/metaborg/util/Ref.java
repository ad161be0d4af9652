package org.metaborg.util;

/**
 * A mutable cell that holds one value.
 */
public class Ref<T> {

    private T value;

    public Ref(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

}
