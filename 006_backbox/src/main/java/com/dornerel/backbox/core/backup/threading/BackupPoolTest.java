/*
 * Smoke test that gives a ten-thread pool 500 tasks that each wait half a second, then holds the
 * test thread for five seconds; it fails only if a wait is interrupted.
 */
package com.dornerel.backbox.core.backup.threading;

import junit.framework.Assert;

import org.junit.Test;

public class BackupPoolTest {

    public BackupPoolTest() {
    }

    @Test
    public void testBackupPool() {
        BackupPool pool = new BackupPool(10, 10, 10000, 1000);
        for (int i = 0; i < 500; i++)
            pool.enqueue(new RunnableBackup(null) {

                @Override
                public void run() {
                    try {
                        System.out.println("Started thread");
                        synchronized (this) {
                            wait(500);
                        }
                        System.out.println("Ended thread");
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        Assert.fail();
                    }
                }
            });

        // Wait
        synchronized (this) {
            try {
                // Five seconds lets about ten rounds of ten tasks finish, roughly 100 of the 500.
                wait(5000);
            } catch (InterruptedException e) {
                Assert.fail();
            }
        }
    }

}
