package com.sun.tools.linker.runtime;

import java.util.Vector;

/**
 * Superclass of the enums that RetroEnum rewrites, in place of java.lang.Enum. Each constant is
 * recorded as it is made, so valueOf finds it by class and name without reflection.
 */
public abstract class Enum {
    private static final Vector constants = new Vector();

    private final String name;
    private final int ordinal;

    protected Enum(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
        constants.addElement(this);
    }

    public final String name() {
        return name;
    }

    public final int ordinal() {
        return ordinal;
    }

    /**
     * What an enum's compareTo calls once RetroEnum has remapped java.lang.Enum: constants order
     * by ordinal.
     */
    public final int compareTo(Enum o) {
        return ordinal - o.ordinal;
    }

    public String toString() {
        return name;
    }

    /**
     * Called by an enum's own valueOf(String), so the constants of type are made by then.
     */
    public static Enum valueOf(Class type, String name) {
        for (int i = 0; i < constants.size(); i++) {
            Enum e = (Enum) constants.elementAt(i);
            if (type.isInstance(e) && name.equals(e.name)) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum constant " + type.getName() + "." + name);
    }
}
