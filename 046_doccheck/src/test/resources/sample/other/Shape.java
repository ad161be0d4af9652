package other;

/**
 * A shape.
 */
public interface Shape {
    /**
     * Computes the area.
     *
     * @param scale the scale
     * @return the area
     */
    int area(int scale);
}
