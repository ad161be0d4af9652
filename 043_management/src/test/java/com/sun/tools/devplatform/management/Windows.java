package com.sun.tools.devplatform.management;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** What the showing windows hold, read on the event thread, with waiting for it to come. */
public final class Windows {

    private Windows() {
    }

    public static <T> T edt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        EventQueue.invokeLater(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    /** The first component of the type under root that passes the test, or null. */
    public static <T extends Component> T in(Component root, Class<T> type, Predicate<T> test) {
        Deque<Component> todo = new ArrayDeque<>(Arrays.asList(root));
        while (!todo.isEmpty()) {
            Component c = todo.poll();
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                todo.addAll(Arrays.asList(((Container) c).getComponents()));
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a showing window to hold such a component. */
    public static <T extends Component> T shown(Class<T> type, Predicate<T> test) throws Exception {
        return until(() -> {
            for (Window w : Window.getWindows()) {
                T c = w.isShowing() ? in(w, type, test) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        });
    }

    /** Waits up to ten seconds for the probe, run on the event thread, to give something. */
    public static <T> T until(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T found = edt(probe);
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Not shown in time");
    }
}
