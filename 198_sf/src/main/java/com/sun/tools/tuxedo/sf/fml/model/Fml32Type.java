/*
 * Defines the FML field value types as a fixed set of singleton instances, one per FML32_VALUE
 * constant, built once in the static initializer. Each instance reports its lowercase text through
 * getText, and fromString maps that text back to the instance by scanning values().
 */
package com.sun.tools.tuxedo.sf.fml.model;

/**
 * Fml32 field types.
 *
 * @see FmlType
 */
public final class Fml32Type extends FmlBaseType {

    /**
     * The constants define the type set. Each constant's text is how the type is spelled, and the
     * constant order fixes the order of values().
     */
    enum FML32_VALUE {
        CHAR        ("char"),
        STRING      ("string"),
        SHORT       ("short"),
        LONG        ("long"),
        FLOAT       ("float"),
        DOUBLE      ("double"),
        CARRAY      ("carray"),
        MBSTRING    ("mbstring"),
        FML32       ("fml32"),
        VIEW32      ("view32"),
        PTR         ("ptr"),
        ;

        private final String text;
        FML32_VALUE(String text) {
            this.text = text;
        }
        String getText() {return text;}
    }

    private final FML32_VALUE value;

    /**
     * The constructor is private, so the only instances are the ones the static initializer
     * creates, and types can be compared by identity.
     */
    private Fml32Type(FML32_VALUE value) {
        this.value = value;
    }

    /**
     * Returns type's text.
     */
    @Override
    public String getText() {
        return value.getText();
    }

    /**
     * Returns type based on it's text.
     */
    public static Fml32Type fromString(String text) {
        // This is a linear scan over the 11 instances. Matching is exact and case-sensitive, so
        // "CHAR" or null gives null rather than a type.
        for(Fml32Type type:values()) {
            if (type.getText().equals(text)) return type;
        }
        return null;
    }

    /**
     * Lists of all types.
     */
    public static Fml32Type[] values() {return values;}

    // static:

    private static final Fml32Type[] values;

    static {
        // One wrapper is built per enum constant at the same index, so values()[i] wraps
        // FML32_VALUE.values()[i].
        FML32_VALUE fmlValues[] = FML32_VALUE.values();
        Fml32Type[] types = new Fml32Type[fmlValues.length];
        for(int i=0; i<fmlValues.length; i++) {
            types[i] = new Fml32Type(fmlValues[i]);
        }
        values = types;
    }

}
