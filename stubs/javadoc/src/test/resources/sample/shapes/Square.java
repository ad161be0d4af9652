package shapes;

/** A square. */
public class Square extends Shape implements Comparable<Square> {
    /** The side. */
    public int side;

    public double area() {
        return side * side;
    }

    public int compareTo(Square other) {
        return side - other.side;
    }
}
