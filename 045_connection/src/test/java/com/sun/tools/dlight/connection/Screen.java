/*
 * Static helpers for UI tests. onEdt runs code on the AWT event thread and hands its result or
 * exception back to the caller. find walks a component tree, and waitFor and waitUntil poll
 * through onEdt every 100 ms for about ten seconds.
 */
package com.sun.tools.dlight.connection;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** Finds what the tests' windows show and works on them on the event thread. */
public final class Screen {

    private Screen() {
    }

    /**
     * Must not be called from the event thread itself, where invokeAndWait refuses to run. A
     * checked exception from the task is carried back in the same reference and thrown again on
     * the caller's thread.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                result.set(e);
            }
        });
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked")
        T t = (T) result.get();
        return t;
    }

    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        // Depth-first: the root is tested before its children and the children in container order,
        // so the first match wins; null when nothing matches.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                T found = find(c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds until a showing window holds such a component. */
    public static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
        // 100 tries with 100 ms pauses give the ten seconds, plus whatever time the searches take.
        for (int i = 0; i < 100; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Windows that aren't showing are skipped.
                    T c = w.isShowing() ? find(w, type, test) : null;
                    if (c != null) {
                        return c;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " is shown");
    }

    /** Waits up to ten seconds until the condition, read on the event thread, holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is read before each pause; the read after the loop gives a last chance
        // after the final pause and decides whether the wait failed.
        for (int i = 0; i < 100 && !onEdt(condition); i++) {
            Thread.sleep(100);
        }
        if (!onEdt(condition)) {
            throw new AssertionError("The condition did not come true");
        }
    }
}
