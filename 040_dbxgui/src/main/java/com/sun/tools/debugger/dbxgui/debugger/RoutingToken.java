package com.sun.tools.debugger.dbxgui.debugger;

/**
 * The part of the GUI a request to the debugger came from. Its token goes with the request and
 * comes back with the answer, so the answer reaches that part: the high half of the int names
 * the part, the low half tells the requests of that part apart.
 */
public final class RoutingToken {

    public static final RoutingToken BREAKPOINTS = new RoutingToken(1);
    public static final RoutingToken TREETABLE = new RoutingToken(2);
    public static final RoutingToken WATCH = new RoutingToken(3);

    private static final int SHIFT = 16;
    private static final int MASK = (1 << SHIFT) - 1;

    private final int subsystem;
    private int lastUnique = 0;

    private RoutingToken(int subsystem) {
        this.subsystem = subsystem;
    }

    /** The token of the part itself. */
    public int getAsInt() {
        return subsystem << SHIFT;
    }

    /** A token of the part that no earlier request of it had. */
    public synchronized int getUniqueRoutingTokenInt() {
        lastUnique = (lastUnique % MASK) + 1;
        return getAsInt() | lastUnique;
    }

    /** Whether the token rt belongs to this part. */
    public boolean isSameSubsystem(int rt) {
        return (rt >> SHIFT) == subsystem;
    }
}
