package demo;

import java.io.IOException;

/**
 * A class with faults
 *
 * @author someone
 * @version 1.0
 */
public class Faulty {

    /**
     * Makes a faulty object.
     */
    public Faulty() {
    }

    /**
     * Reads from a source. Returns the <b>number of bytes read.
     */
    public int read(String source) throws IOException {
        return 0;
    }

    public int getWidth() {
        return 0;
    }
}
