/*
 * Holds a debugger state as eleven independent flags, each a distinct power-of-two bit in one int
 * mask. Each flag has an is-test that ANDs with its bit and a setter that ORs the bit in or ANDs
 * it out, leaving every other bit as it was. Whole-mask operations clear, fill, invert or combine
 * the mask with another state in place. EMPTY and FULL are shared instances with no bits and all
 * bits set.
 */
package com.sun.tools.debugger.dbxgui.debugger;

/**
 * This is a compact representation of DbxDebugger's internal state.
 * It is a set of flags implemented via a single 32 bit word so
 * that manipulations are fast.
 *
 * Is *not* Cloneable, but can be copied via the copy constructor
 *
 */
public final class DbxDebuggerState {

    /**
     * A fresh state has mask 0, so every is-test is false and isEmpty is true.
     */
    DbxDebuggerState() {
        mask = 0;
    }

    /**
     * Copies the int mask, so later changes to either object leave the other as it was.
     */
    DbxDebuggerState(DbxDebuggerState other) {
        mask = other.mask;
    }
    
    /**
     * Private raw-bits constructor, used here only to build FULL with -1.
     */
    private DbxDebuggerState(int bits) {
        mask = bits;
    }

    // bit set bit clear interface
    public final boolean isRunning() { return (mask&RUNNING) != 0; }
    /**
     * Example: mask 5 is RUNNING plus PROCESS, so isRunning and isProcess return true while
     * isLoaded returns false.
     */
    public final boolean isProcess() { return (mask&PROCESS) != 0; }
    public final boolean isCore() { return (mask&CORE) != 0; }
    public final boolean isTerminated() { return (mask&TERMINATED) != 0; }
    public final boolean is64bit() { return (mask&IS64BIT) != 0; }
    public final boolean isMultiThreaded() { return (mask&MULTITHREADED) != 0; }
    public final boolean isLoaded() { return (mask&LOADED) != 0; }
    public final boolean isSampling() { return (mask&SAMPLING) != 0; }
    public final boolean isUpAllowed() { return (mask&UPALLOWED) != 0; }
    public final boolean isDownAllowed() { return (mask&DOWNALLOWED) != 0; }
    public final boolean isDbxCall() { return (mask&DBXCALL) != 0; }

    // the raw flag word
    public final int getHashCode() {
        // Returns the raw mask. It is named getHashCode and does not override hashCode, so equals
        // and hashCode stay identity-based from Object.
        return mask;
    }

    // Unconditional set flag
    public final void setRunning(boolean running) {
        // Example: with mask 3 (RUNNING and LOADED), setRunning(false) computes 3 & ~1 = 2,
        // leaving only LOADED.
        if (running)
            mask |= RUNNING;
        else
            mask &= ~RUNNING;
    }
    public final void setLoaded(boolean loaded) {
        if (loaded)
            mask |= LOADED;
        else
            mask &= ~LOADED;
    }
    public final void setProcess(boolean process) { 
        if (process)
            mask |= PROCESS;
        else
            mask &= ~PROCESS;
    }
    public final void setCore(boolean core) { 
        if (core)
            mask |= CORE;
        else
            mask &= ~CORE;
    }
    public final void set64bit(boolean is64bit) { 
        if (is64bit)
            mask |= IS64BIT;
        else
            mask &= ~IS64BIT;
    }
    public final void setTerminated(boolean terminated) { 
        if (terminated)
            mask |= TERMINATED;
        else
            mask &= ~TERMINATED;
    }
    public final void setMultithreaded(boolean multithreaded) { 
        if (multithreaded)
            mask |= MULTITHREADED;
        else
            mask &= ~MULTITHREADED;
    }
    public final void setSampling(boolean sampling) {
        if (sampling)
            mask |= SAMPLING;
        else
            mask &= ~SAMPLING;
    }
    public final void setUpAllowed(boolean nottop) {
        if (nottop)
            mask |= UPALLOWED;
        else
            mask &= ~UPALLOWED;
    }
    public final void setDownAllowed(boolean notbottom) {
        if (notbottom)
            mask |= DOWNALLOWED;
        else
            mask &= ~DOWNALLOWED;
    }
    public final void setDbxCall(boolean called) {
        if (called)
            mask |= DBXCALL;
        else
            mask &= ~DBXCALL;
    }

    // more set operations
    public final boolean isEmpty() { return mask == 0; }
    public final void clear() { mask = 0; }
    /**
     * Sets all 32 bits, including the 21 above DBXCALL that no flag uses, so the mask becomes -1
     * and isEmpty is false.
     */
    public final void setAll() { mask = -1; }
    /**
     * Flips every bit. Example: mask 1 becomes -2, so every flag except RUNNING reads as set.
     */
    public final void negate() { mask = ~mask; }
    /**
     * union, intersect and xor change only this object; the argument state keeps its mask.
     */
    public void union(DbxDebuggerState s) { mask |= s.mask; }
    public void intersect(DbxDebuggerState s) { mask &= s.mask; }
    public void xor(DbxDebuggerState s) { mask^= s.mask; }

    // I18N-agnostic debug output
    public String toString() {
        // Prints the decimal mask, then the name of each set flag prefixed with a bar in a fixed
        // order, then two trailing spaces. Example: mask 5 gives "DebugState (5): |RUNNING|PROCESS
        // ".
        return "DebugState ("+mask+"): "+
        (isRunning() ? "|RUNNING" : "")+
        (isProcess() ? "|PROCESS" : "")+
        (isCore() ? "|CORE" : "")+
        (isTerminated() ? "|TERMINATED" : "")+
        (is64bit() ? "|64BIT" : "")+
        (isMultiThreaded() ? "|MULTITHREADED" : "")+
        (isLoaded() ? "|LOADED" : "")+
        (isSampling() ? "|SAMPLING" : "")+
        (isUpAllowed() ? "|UPALLOWED" : "")+
        (isDownAllowed() ? "|DOWNALLOWED" : "")+
        (isDbxCall() ? "|DBXCALL" : "")+"  ";
    }

    /**
     * Flags occupy bits 0 through 10. A new flag needs the next free bit, 2048, plus its own
     * is-test, setter and toString entry.
     */
    private final int RUNNING = 1;
    private final int LOADED = 2;
    private final int PROCESS = 4;
    private final int CORE = 8;
    private final int TERMINATED = 16;
    private final int IS64BIT = 32;
    private final int MULTITHREADED = 64;
    private final int SAMPLING = 128;
    private final int UPALLOWED = 256;
    private final int DOWNALLOWED = 512;
    private final int DBXCALL = 1024;

    /**
     * The only state a DbxDebuggerState has; copying, comparing through getHashCode and every set
     * operation act on this one int.
     */
    private int mask;

    // some masks
    public static DbxDebuggerState EMPTY = new DbxDebuggerState();
    /**
     * Built with -1, so every is-test on FULL returns true.
     */
    public static DbxDebuggerState FULL = new DbxDebuggerState(-1);

}
