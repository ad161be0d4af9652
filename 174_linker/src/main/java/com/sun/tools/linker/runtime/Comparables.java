package com.sun.tools.linker.runtime;

/**
 * What RetroComparable calls in place of "instanceof Comparable" and Comparable.compareTo: the
 * classes rewritten to implement the runtime Comparable, and the strings, characters and numbers
 * of the VM, which compare by value.
 */
public final class Comparables {

    private Comparables() {
    }

    public static boolean isComparable(Object o) {
        return o instanceof Comparable || o instanceof String || o instanceof Character || Numerics.isNumber(o);
    }

    /**
     * Throws ClassCastException when a is not comparable or b is not of a's kind.
     */
    public static int compareTo(Object a, Object b) {
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Character) {
            return ((Character) a).charValue() - ((Character) b).charValue();
        }
        if (!Numerics.isNumber(a) || a.getClass() != b.getClass()) {
            throw new ClassCastException(b.getClass().getName());
        }
        if (a instanceof Float || a instanceof Double) {
            double x = Numerics.doubleValue(a), y = Numerics.doubleValue(b);
            if (x < y || x > y) {
                return x < y ? -1 : 1;
            }
            long bx = Double.doubleToLongBits(x), by = Double.doubleToLongBits(y);
            return bx < by ? -1 : (bx > by ? 1 : 0);
        }
        long x = Numerics.longValue(a), y = Numerics.longValue(b);
        return x < y ? -1 : (x > y ? 1 : 0);
    }
}
