/*
 * Defines the fixed set of field types allowed in VIEW32 descriptions, each holding its source
 * keyword, as a class wrapping a private enum so it can extend ViewBaseType; the static block
 * builds one instance per constant and fromString maps a keyword back to its instance.
 */
package com.sun.tools.tuxedo.sf.view.model;

public final class View32Type extends ViewBaseType {

    enum VIEW32_VALUE  {
        INT("int"),
        SHORT("short"),
        LONG("long"),
        CHAR("char"),
        FLOAT("float"),
        DOUBLE("double"),
        STRING("string"),
        CARRAY("carray"),
        MBSTRING("mbstring"),
        DEC_T("dec_t");
        private final String text;

        VIEW32_VALUE(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }
    };
    private final VIEW32_VALUE value;

    private View32Type(VIEW32_VALUE value) {
        this.value = value;
    }

    @Override
    public String getText() {
        return value.getText();
    }

    /**
     * Linear, case-sensitive scan over values(); returns null for an unknown keyword or for null
     * text.
     */
    public static View32Type fromString(String text) {
        for (View32Type type : values()) {
            if (type.getText().equals(text)) {
                return type;
            }
        }
        return null;
    }

    private static final View32Type values[];

    static {
        VIEW32_VALUE view_values[] = VIEW32_VALUE.values();
        values = new View32Type[view_values.length];
        for (int i = 0; i < view_values.length; i++) {
            values[i] = new View32Type(view_values[i]);
        } // end for
    } // end static

    public static View32Type[] values() {
        return values;
    }
}
