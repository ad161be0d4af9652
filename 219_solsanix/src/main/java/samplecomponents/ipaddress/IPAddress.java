/*
 * Parses and holds a dotted IPv4 address as four integers; the constructor passes every part
 * through setNode, which checks that it lies in 0 to 255.
 */
package samplecomponents.ipaddress;

import java.io.Serializable;

/** An IPv4 address as its four nodes, written "a.b.c.d". */
public class IPAddress implements Serializable {

    private final int[] nodes = new int[4];

    public IPAddress(String address) {
        String[] parts = address.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IP address: " + address);
        }
        for (int i = 0; i < 4; i++) {
            setNode(i + 1, Integer.parseInt(parts[i]));
        }
    }

    /** The node at position 1 to 4. */
    public int getNode(int position) {
        // Positions are 1-based; any other position throws ArrayIndexOutOfBoundsException.
        return nodes[position - 1];
    }

    public void setNode(int position, int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("An IP address node is 0..255, not " + value);
        }
        nodes[position - 1] = value;
    }

    public String toString() {
        return nodes[0] + "." + nodes[1] + "." + nodes[2] + "." + nodes[3];
    }
}
