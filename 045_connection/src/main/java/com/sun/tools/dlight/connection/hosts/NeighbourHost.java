package com.sun.tools.dlight.connection.hosts;

/**
 * A host of the network neighbourhood: its name and whether it answered on the SSH port when it
 * was found.
 */
public final class NeighbourHost {

    private final String name;
    private final boolean acceptsSSH;

    public NeighbourHost(String name, boolean acceptsSSH) {
        this.name = name;
        this.acceptsSSH = acceptsSSH;
    }

    public String getName() {
        return name;
    }

    public boolean acceptsSSH() {
        return acceptsSSH;
    }
}
