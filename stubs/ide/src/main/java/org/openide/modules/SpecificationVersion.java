// Stand-in of the IDE host's API: a dotted version number such as 1.2.3.
package org.openide.modules;

import java.util.Arrays;

/**
 * Parses dot-separated non-negative integers and compares them position by position, with missing
 * parts counting as zero, so 1.2 and 1.2.0 are equal and hash alike.
 */
public final class SpecificationVersion implements Comparable<SpecificationVersion> {

    private final int[] digits;

    public SpecificationVersion(String version) throws NumberFormatException {
        String[] parts = version.trim().split("\\.");
        digits = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            digits[i] = Integer.parseInt(parts[i]);
            if (digits[i] < 0) {
                throw new NumberFormatException(version);
            }
        }
    }

    @Override
    public int compareTo(SpecificationVersion o) {
        for (int i = 0; i < Math.max(digits.length, o.digits.length); i++) {
            int a = i < digits.length ? digits[i] : 0;
            int b = i < o.digits.length ? o.digits[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpecificationVersion && compareTo((SpecificationVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        int[] d = digits;
        int n = d.length;
        while (n > 0 && d[n - 1] == 0) {
            n--;
        }
        return Arrays.hashCode(Arrays.copyOf(d, n));
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (int d : digits) {
            b.append(b.length() == 0 ? "" : ".").append(d);
        }
        return b.toString();
    }
}
