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
}
