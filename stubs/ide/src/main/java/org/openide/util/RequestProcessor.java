// Stand-in of the IDE host's API: runs requests on a small pool of daemon threads, now or later.
package org.openide.util;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestProcessor extends AbstractExecutorService {

    private static final RequestProcessor DEFAULT = new RequestProcessor("Default RequestProcessor", 50);
    private static final ThreadLocal<RequestProcessor> CURRENT = new ThreadLocal<>();
    private static final AtomicInteger COUNT = new AtomicInteger();

    private final String name;
    private final ScheduledThreadPoolExecutor pool;

    public RequestProcessor() {
        this("RequestProcessor " + COUNT.incrementAndGet());
    }

    public RequestProcessor(String name) {
        this(name, 1);
    }

    public RequestProcessor(String name, int throughput) {
        this(name, throughput, false);
    }

    /**
     * interruptThread is never used here, so cancelling a running task does not interrupt its
     * thread, while in NetBeans a true value makes Task.cancel interrupt it.
     */
    public RequestProcessor(String name, int throughput, boolean interruptThread) {
        this(name, throughput, interruptThread, true);
    }

    public RequestProcessor(String name, int throughput, boolean interruptThread, boolean enableStackTraces) {
        this.name = name;
        pool = new ScheduledThreadPoolExecutor(Math.max(1, throughput), r -> {
            Thread t = new Thread(() -> {
                CURRENT.set(this);
                r.run();
            }, this.name);
            t.setDaemon(true);
            return t;
        });
        pool.setKeepAliveTime(1, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
    }

    public RequestProcessor(Class<?> forClass) {
        this(forClass.getName());
    }

    public static RequestProcessor getDefault() {
        return DEFAULT;
    }

    public static Task postRequest(Runnable run) {
        return DEFAULT.post(run);
    }

    public static Task postRequest(Runnable run, int timeToWait) {
        return DEFAULT.post(run, timeToWait);
    }

    public boolean isRequestProcessorThread() {
        return CURRENT.get() == this;
    }

    @Override
    public void execute(Runnable command) {
        post(command);
    }

    public Task post(Runnable run) {
        return post(run, 0);
    }

    public Task post(Runnable run, int timeToWait) {
        Task t = create(run);
        t.schedule(timeToWait);
        return t;
    }

    /**
     * This stub drops the priority, so getPriority keeps Thread.MIN_PRIORITY, while the NetBeans
     * method sets the task's priority to the value given.
     */
    public Task post(Runnable run, int timeToWait, int priority) {
        return post(run, timeToWait);
    }

    public Task create(Runnable run) {
        return new Task(run);
    }

    public Task create(Runnable run, boolean initiallyFinished) {
        Task t = new Task(run);
        if (initiallyFinished) {
            t.notifyFinished();
        }
        return t;
    }

    public void stop() {
        shutdown();
    }

    @Override
    public void shutdown() {
        if (this == DEFAULT) {
            throw new IllegalStateException("The default request processor cannot be shut down");
        }
        pool.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        if (this == DEFAULT) {
            throw new IllegalStateException("The default request processor cannot be shut down");
        }
        return pool.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return pool.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return pool.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return pool.awaitTermination(timeout, unit);
    }

    @Override
    public String toString() {
        return "RequestProcessor[" + name + "]";
    }

    /** A request of this processor: it can be scheduled again, cancelled and waited for. */
    public final class Task extends org.openide.util.Task implements Cancellable {
        private final Runnable run;
        private ScheduledFuture<?> future;
        private int priority = Thread.MIN_PRIORITY;

        /** Not finished until it has run, unless created as initially finished. */
        Task(Runnable run) {
            super();
            this.run = run;
        }

        public synchronized void schedule(int delay) {
            if (future != null && !future.isDone()) {
                future.cancel(false);
            }
            notifyRunning();
            future = pool.schedule(this::execute, Math.max(0, delay), TimeUnit.MILLISECONDS);
        }

        private void execute() {
            try {
                run.run();
            } catch (RuntimeException | Error e) {
                Exceptions.printStackTrace(e);
            } finally {
                notifyFinished();
            }
        }

        @Override
        public void run() {
            notifyRunning();
            execute();
        }

        @Override
        public synchronized boolean cancel() {
            boolean cancelled = future != null && future.cancel(false);
            if (cancelled) {
                notifyFinished();
            }
            return cancelled;
        }

        public synchronized int getDelay() {
            return future == null ? 0 : (int) Math.max(0, future.getDelay(TimeUnit.MILLISECONDS));
        }

        public int getPriority() {
            return priority;
        }

        @Override
        public void waitFinished() {
            if (isRequestProcessorThread() && !isFinished()) {
                synchronized (this) {
                    if (future != null && future.cancel(false)) {
                        run();
                        return;
                    }
                }
            }
            super.waitFinished();
        }
    }
}
