// Stand-in of the IDE host's API: a command-line option: -c / --name, with no, an optional or a required argument,
// or one that is always present.
package org.netbeans.spi.sendopts;

public final class Option {

    static final int NONE = 0, OPTIONAL = 1, REQUIRED = 2, ALWAYS = 3;

    final char shortName;
    final String longName;
    final int kind;

    private Option(char shortName, String longName, int kind) {
        this.shortName = shortName;
        this.longName = longName;
        this.kind = kind;
    }

    public static Option withoutArgument(char shortName, String longName) {
        return new Option(shortName, longName, NONE);
    }

    public static Option optionalArgument(char shortName, String longName) {
        return new Option(shortName, longName, OPTIONAL);
    }

    public static Option requiredArgument(char shortName, String longName) {
        return new Option(shortName, longName, REQUIRED);
    }

    public static Option always() {
        return new Option((char) 0, null, ALWAYS);
    }

    /** The value given in args[i] or after it, or null where there is none; -1 in taken[0] where args[i] is not this option. */
    String match(String[] args, int i, int[] taken) {
        String a = args[i];
        String attached = null;
        if (longName != null && a.startsWith("--" + longName) && (a.length() == longName.length() + 2
                || a.charAt(longName.length() + 2) == '=')) {
            attached = a.length() > longName.length() + 3 ? a.substring(longName.length() + 3) : null;
        } else if (shortName != 0 && a.length() >= 2 && a.charAt(0) == '-' && a.charAt(1) == shortName) {
            attached = a.length() > 2 ? a.substring(2) : null;
        } else {
            taken[0] = -1;
            return null;
        }
        taken[0] = 1;
        if (kind == NONE || attached != null) {
            return attached;
        }
        if (i + 1 < args.length && (kind == REQUIRED || !args[i + 1].startsWith("-"))) {
            taken[0] = 2;
            return args[i + 1];
        }
        return null;
    }

    @Override
    public String toString() {
        return kind == ALWAYS ? "(always)" : "-" + shortName + "/--" + longName;
    }
}
