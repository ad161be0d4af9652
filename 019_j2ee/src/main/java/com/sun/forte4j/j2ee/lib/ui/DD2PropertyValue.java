package com.sun.forte4j.j2ee.lib.ui;

/**
 * A single object consisting of two separated object arrays.
 */
public class DD2PropertyValue {
    Object[] firstArray;
    Object[] secondArray;

    /**
     * Both arrays are kept by reference, so later changes made by the caller show through the
     * getters.
     */
    public DD2PropertyValue(Object[] first, Object[] second) {
        firstArray = first;
        secondArray = second;
    }

    public Object[] getFirstArray() {
        return firstArray;
    }

    public Object[] getSecondArray() {
        return secondArray;
    }
}
