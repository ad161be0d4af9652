// Stand-in for the upgrade tool's helpers: dotted version comparison.
package oracle.upgrade.commons.helpers;

public final class Utilities {

    private Utilities() {
    }

    /**
     * Compares two dotted versions number by number, a missing number counting as 0.
     * @return -1, 0 or 1 as a is lower than, equal to or higher than b
     */
    public static int cmpVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
