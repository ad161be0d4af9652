package demo;

/**
 * A documented class with no faults.
 *
 * @author someone
 * @version 1.0
 */
public class Clean {

    /**
     * Makes a clean object.
     */
    public Clean() {
    }

    /**
     * Adds two numbers.
     *
     * @param a the first number
     * @param b the second number
     * @return the sum of both
     */
    public int add(int a, int b) {
        return a + b;
    }
}
