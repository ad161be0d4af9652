/*
 * Defines the field types allowed in plain VIEW descriptions, the VIEW32 set without mbstring, as
 * a class wrapping a private enum; one instance per constant is built statically, and fromString
 * looks a keyword up.
 */
package com.sun.tools.tuxedo.sf.view.model;

public final class ViewType extends ViewBaseType {

    enum VIEW_VALUE  {
        INT("int"),
        SHORT("short"),
        LONG("long"),
        CHAR("char"),
        FLOAT("float"),
        DOUBLE("double"),
        STRING("string"),
        CARRAY("carray"),
        DEC_T("dec_t");
        private final String text;

        VIEW_VALUE(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }
    };
    private final VIEW_VALUE value;

    private ViewType(VIEW_VALUE value) {
        this.value = value;
    }

    @Override
    public String getText() {
        return value.getText();
    }

    public static ViewType fromString(String text) {
        for (ViewType type : values()) {
            if (type.getText().equals(text)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Filled once by the static block in enum order; since the constructor is private and only
     * called there, each keyword has exactly one ViewType instance.
     */
    private static final ViewType values[];

    static {
        VIEW_VALUE view_values[] = VIEW_VALUE.values();
        values = new ViewType[view_values.length];
        for (int i = 0; i < view_values.length; i++) {
            values[i] = new ViewType(view_values[i]);
        } // end for
    } // end static

    public static ViewType[] values() {
        return values;
    }
}
