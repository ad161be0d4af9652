package com.dornerel.backbox.core.backup.threading;

/**
 * Base class for interruptible functions/classes/etc
 * 
 */
public class Interruptible {
    protected volatile boolean isInterrupting = false;

    /**
     * Interrupt current working function
     */
    public void Interrupt() {
        isInterrupting = true;
    }

    /**
     * Call this function periodically in long running tasks from time to time
     * to verify if function was interrupted
     * 
     * @throws InterruptedException
     */
    public void ThrowOnInterruption() throws InterruptedException {
        // The flag is cleared before throwing, so one Interrupt call yields one exception.
        if (isInterrupting) {
            isInterrupting = false;
            throw new InterruptedException("Interrupted by a stop signal");
        }
        // isInterrupted does not clear the thread's status, so later calls keep throwing while
        // that status stays set.
        if (Thread.currentThread().isInterrupted()) {
            isInterrupting = false;
            throw new InterruptedException("Interrupted by a stop signal");
        }
    }

}
