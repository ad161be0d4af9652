/*
 * Checks Numerics against the wrappers' own narrowing, Comparables' ordering and refusals, and
 * Enum.valueOf's match on both class and name.
 */
package com.sun.tools.linker.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules of the runtime classes that rewritten classes call in place of Number, Comparable and
 * Enum.
 */
class RuntimeTest {

    @Test
    void numericsNarrowAsTheWrappersDo() {
        // These values lose data when narrowed. For 1e20, intValue saturates to Integer.MAX_VALUE
        // and byteValue keeps its low byte, -1, as Double's does; (short) -129 gives byte 127.
        for (Number n : new Number[] { 1e20, -3.7f, 1L << 40, (short) -129, (byte) 7, Integer.MIN_VALUE }) {
            assertTrue(Numerics.isNumber(n));
            assertEquals(n.byteValue(), Numerics.byteValue(n), n.toString());
            assertEquals(n.shortValue(), Numerics.shortValue(n), n.toString());
            assertEquals(n.intValue(), Numerics.intValue(n), n.toString());
            assertEquals(n.longValue(), Numerics.longValue(n), n.toString());
            assertEquals(n.floatValue(), Numerics.floatValue(n), n.toString());
            assertEquals(n.doubleValue(), Numerics.doubleValue(n), n.toString());
        }
        assertFalse(Numerics.isNumber("1"));
        // A String is neither integral nor a Double or Float, so doubleValue throws.
        assertThrows(ClassCastException.class, () -> Numerics.intValue("1"));
    }

    @Test
    void comparablesCompareByValueAndRefuseOtherKinds() {
        assertTrue(Comparables.compareTo(2.5, 10.0) < 0);
        assertTrue(Comparables.compareTo(1L << 40, 1L) > 0);
        assertTrue(Comparables.compareTo('b', 'a') > 0);
        // -0.0 and 0.0 are neither less nor greater, so their bit patterns decide, and the sign
        // bit of -0.0 makes it the smaller. NaN's bits exceed infinity's in the same way.
        assertTrue(Comparables.compareTo(-0.0, 0.0) < 0);
        assertTrue(Comparables.compareTo(Float.NaN, Float.POSITIVE_INFINITY) > 0);
        assertFalse(Comparables.isComparable(new Object()));
        // Integer and Long are both numbers but of different classes, so the comparison is
        // refused.
        assertThrows(ClassCastException.class, () -> Comparables.compareTo(1, 2L));
        assertThrows(ClassCastException.class, () -> Comparables.compareTo(new Object(), 1));
    }

    @Test
    void enumValueOfFindsConstantsOfItsTypeOnly() {
        // Each anonymous subclass is its own class, so B is recorded in the shared list but is not
        // an instance of a's class.
        Enum a = new Enum("A", 0) {
        };
        new Enum("B", 1) {
        };
        assertSame(a, Enum.valueOf(a.getClass(), "A"));
        assertThrows(IllegalArgumentException.class, () -> Enum.valueOf(a.getClass(), "B"));
    }
}
