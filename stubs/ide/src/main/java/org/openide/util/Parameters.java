// Stand-in of the IDE host's API: argument checks.
package org.openide.util;

public final class Parameters {

    private Parameters() {
    }

    public static void notNull(CharSequence name, Object value) {
        if (value == null) {
            throw new NullPointerException("The " + name + " parameter cannot be null");
        }
    }

    public static void notEmpty(CharSequence name, CharSequence value) {
        notNull(name, value);
        if (value.length() == 0) {
            throw new IllegalArgumentException("The " + name + " parameter cannot be an empty string");
        }
    }

    public static void notWhitespace(CharSequence name, CharSequence value) {
        notNull(name, value);
        if (value.toString().trim().isEmpty()) {
            throw new IllegalArgumentException("The " + name + " parameter cannot contain only whitespace");
        }
    }

    public static void javaIdentifier(CharSequence name, CharSequence value) {
        notNull(name, value);
        if (!Utilities.isJavaIdentifier(value.toString())) {
            throw new IllegalArgumentException("The " + name + " parameter ('" + value + "') is not a valid Java identifier");
        }
    }
}
