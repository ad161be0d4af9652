/*
 * Lets one thread block until another has entered a guarded section and, later, until it has left.
 * A thread arms the detour with establish(). A second thread calls enter(), which returns false if
 * the detour is not armed and otherwise marks entry and wakes the waiter. waitForEntry() blocks
 * until that happens, and exit() clears both flags and wakes a thread in waitForExit(). Calls must
 * go establish, enter, exit, since assertions reject a second establish or enter.
 */
package com.sun.tools.swdev.glue;

/**
 * Allows a thread to wait for entry.
 * Synchronization can then be guaranteed.
 */
class Detour {

    public void establish() {
        synchronized (this) {
            assert !established;
            established = true;
            this.entered = false;
        }
        if (Log.Glue.detour)
            Log.printf("Detour.establish()\n");
    }

    /**
     * Reads established outside the lock; the field is volatile, so a call after exit() sees false
     * and returns false.
     */
    public boolean enter() {
        if (!established) {
            if (Log.Glue.detour)
                Log.printf("Detour.enter() no detour\n");
            return false;
        } else {
            if (Log.Glue.detour)
                Log.printf("Detour.enter()\n");
            synchronized (this)  {
                assert !entered;
                entered = true;
                if (Log.Glue.detour)
                    Log.printf("Detour.enter() notifying\n");
                this.notify();
            }
        }
        return true;
    }

    public void waitForEntry() {
        if (!established) {
            return;
        }
        synchronized (this) {
            // Waits in a loop, so a wakeup before entered is set goes back to waiting.
            while (!entered) {
                try {
                    if (Log.Glue.detour)
                        Log.printf("Detour.waitForEntry() waiting ...\n");
                    this.wait();
                } catch (Exception x) {
                    GErr.warn("wait failed", x);
                }
            }
        }
        if (Log.Glue.detour)
            Log.printf("Detour.waitForEntry() got it\n");
    }

    public void exit() {
        if (!established)
            return;
        if (Log.Glue.detour)
            Log.printf("Detour.exit() notifying\n");
        synchronized (this) {
            entered = false;
            established = false;
            this.notify();
        }
    }

    /**
     * Does not check established; if nothing has entered, it returns at once.
     */
    public void waitForExit() {
        synchronized (this) {
            while (entered) {
                try {
                    if (Log.Glue.detour)
                            Log.printf("Detour.waitForExit() waiting ...\n");
                    this.wait();
                } catch (Exception x) {
                    GErr.warn("wait failed", x);
                }
            }
        }
        if (Log.Glue.detour)
                Log.printf("Detour.waitForExit() got it\n");
    }

    private volatile boolean established;
    private volatile boolean entered;
}
