/*
 * Runs a subclass's discovery for one environment, one call at a time per instance. A cancellation
 * becomes a null result and a null list becomes an empty one.
 */
package com.sun.tools.devplatform.management.spi;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Cancellable;

public abstract class DevPlatformDiscoverer<T extends DevPlatformConfiguration> implements Cancellable {

    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Object lock = new Object();

    public final List<T> discoverConfigurations(ExecutionEnvironment env) {
        synchronized (lock) {
            // Reset here, so a cancel() made before the call has no effect.
            cancelled.set(false);
            List<T> result = discoverConfigurationsImpl(env);

            if (wasCancelled()) {
                return null;
            }

            if (result == null) {
                return Collections.<T>emptyList();
            }

            return result;
        }
    }

    protected abstract List<T> discoverConfigurationsImpl(ExecutionEnvironment env);

    protected final boolean wasCancelled() {
        try {
            // Sleeping zero milliseconds throws if the thread's interrupt flag is set, clearing
            // it; the catch restores the flag and records cancellation.
            Thread.sleep(0L);
        } catch (InterruptedException ex) {
            cancelled.set(true);
            Thread.currentThread().interrupt();
        }

        cancelled.compareAndSet(false, Thread.currentThread().isInterrupted());
        return cancelled.get();
    }

    @Override
    public final boolean cancel() {
        cancelled.set(true);
        return true;
    }
}
