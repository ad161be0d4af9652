/*
 * Defines the FML field types as a fixed set of singletons, one per FML_VALUE constant, created in
 * the static initializer. getText gives each type's lowercase text, and fromString maps text back
 * to the instance.
 */
package com.sun.tools.tuxedo.sf.fml.model;

/**
 * Fml field types.
 *
 * @see Fml32Type
 */
public final class FmlType extends FmlBaseType {

    enum FML_VALUE {
        CHAR        ("char"),
        STRING      ("string"),
        SHORT       ("short"),
        LONG        ("long"),
        FLOAT       ("float"),
        DOUBLE      ("double"),
        CARRAY      ("carray"),
        ;

        private final String text;
        FML_VALUE(String text) {
            this.text = text;
        }
        String getText() {return text;}
    }

    private final FML_VALUE value;

    /**
     * The constructor is private, so the seven instances in values() are the only ones and can be
     * compared by identity.
     */
    private FmlType(FML_VALUE value) {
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
    public static FmlType fromString(String text) {
        // This is an exact, case-sensitive match. Unknown text or null returns null.
        for(FmlType type:values()) {
            if (type.getText().equals(text)) return type;
        }
        return null;
    }

    /**
     * Lists of all types.
     */
    public static FmlType[] values() {return values;}

    // static:

    private static final FmlType[] values;

    static {
        // Each wrapper shares its enum constant's index, so the order of values() follows
        // FML_VALUE.
        FML_VALUE fmlValues[] = FML_VALUE.values();
        FmlType[] types = new FmlType[fmlValues.length];
        for(int i=0; i<fmlValues.length; i++) {
            types[i] = new FmlType(fmlValues[i]);
        }
        values = types;
    }

}
