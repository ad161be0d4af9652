package com.sun.tools.swdev.glue;

class Listener {
    /**
     * Returns an int unique to this instance for this run of this VM.  The
     * number is allocated the first time serialNumber() is called on an
     * instance.  The first instance to call this method gets zero and each
     * later instance gets the next integer in sequence (1, 2, 3, etc.).
     * Later calls on the same instance return the same number.
     *
     * This values is useful for creating distinct UNIX socket file names.
     *
     * @return                  Serial number of this instance.
     */
    protected synchronized int serialNumber() {
        if (serial_number == -1)
            serial_number = next_serial_number++;
        return serial_number;
    }

    private static int next_serial_number = 0;
    private int serial_number = -1;
}
