package other;

/**
 * A square.
 *
 * @author a
 * @version 1
 */
public class Square implements Shape {
    /**
     * Computes the area of the square.
     */
    public int area(int scale) {
        return scale;
    }
}
