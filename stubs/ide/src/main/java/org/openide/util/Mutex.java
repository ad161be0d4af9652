// Stand-in of the IDE host's API: a read/write lock; Mutex.EVENT runs in the AWT event thread.
package org.openide.util;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class Mutex {

    public static final Mutex EVENT = new Mutex(true);

    public interface Action<T> extends ExceptionAction<T> {
        @Override
        T run();
    }

    public interface ExceptionAction<T> {
        T run() throws Exception;
    }

    private final boolean event;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public Mutex() {
        this(false);
    }

    private Mutex(boolean event) {
        this.event = event;
    }

    public <T> T readAccess(Action<T> action) {
        try {
            return run(action, false);
        } catch (MutexException e) {
            throw new IllegalStateException(e.getException());
        }
    }

    public <T> T readAccess(ExceptionAction<T> action) throws MutexException {
        return run(action, false);
    }

    public void readAccess(Runnable r) {
        // On Mutex.EVENT, called outside the event thread, this stub waits until the runnable has
        // run in that thread, while the NetBeans Mutex.EVENT only queues it there and returns at
        // once.
        readAccess((Action<Void>) () -> {
            r.run();
            return null;
        });
    }

    public <T> T writeAccess(Action<T> action) {
        try {
            return run(action, true);
        } catch (MutexException e) {
            throw new IllegalStateException(e.getException());
        }
    }

    public <T> T writeAccess(ExceptionAction<T> action) throws MutexException {
        return run(action, true);
    }

    public void writeAccess(Runnable r) {
        // On Mutex.EVENT, called outside the event thread, this stub waits until the runnable has
        // run in that thread, while the NetBeans Mutex.EVENT only queues it there and returns at
        // once.
        writeAccess((Action<Void>) () -> {
            r.run();
            return null;
        });
    }

    public boolean isReadAccess() {
        return event ? EventQueue.isDispatchThread() : lock.getReadHoldCount() > 0 || lock.isWriteLockedByCurrentThread();
    }

    public boolean isWriteAccess() {
        return event ? EventQueue.isDispatchThread() : lock.isWriteLockedByCurrentThread();
    }

    private <T> T run(ExceptionAction<T> action, boolean write) throws MutexException {
        if (event) {
            if (EventQueue.isDispatchThread()) {
                return call(action);
            }
            Object[] res = new Object[1];
            MutexException[] ex = new MutexException[1];
            try {
                EventQueue.invokeAndWait(() -> {
                    try {
                        res[0] = call(action);
                    } catch (MutexException e) {
                        ex[0] = e;
                    }
                });
            } catch (InterruptedException e) {
                throw new MutexException(e);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException) {
                    throw (RuntimeException) c;
                }
                throw (Error) c;
            }
            if (ex[0] != null) {
                throw ex[0];
            }
            @SuppressWarnings("unchecked")
            T t = (T) res[0];
            return t;
        }
        java.util.concurrent.locks.Lock l = write ? lock.writeLock() : lock.readLock();
        l.lock();
        try {
            return call(action);
        } finally {
            l.unlock();
        }
    }

    private static <T> T call(ExceptionAction<T> action) throws MutexException {
        try {
            return action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new MutexException(e);
        }
    }
}
