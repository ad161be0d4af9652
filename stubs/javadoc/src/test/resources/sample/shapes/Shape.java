package shapes;

import java.io.IOException;

/**
 * A shape with a name. It has <b>sides</b>.
 * @see Square
 */
public class Shape {
    /** How many sides a triangle has. */
    public static final int SIDES = 3;
    /** The default name. */
    public static final String NAME = "shape";
    /** Not a constant. */
    protected long size = 2L;

    /**
     * Scales the shape. Returns the new size.
     * @param factor how much to scale by
     * @param names the new names
     * @return the new size
     * @throws IOException when the size cannot be stored
     * @see #area() the area
     */
    public long scale(int factor, String[] names) throws IOException {
        return size;
    }

    /** The area, as in {@link Square#side}. */
    public double area() {
        return 0;
    }
}
