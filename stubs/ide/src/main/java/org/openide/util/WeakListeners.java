// Stand-in of the IDE host's API: listeners that hold their target weakly and unhook themselves once it is gone.
package org.openide.util;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public final class WeakListeners {

    private WeakListeners() {
    }

    public static <T extends EventListener> T create(Class<T> type, T l, Object source) {
        return create(type, type, l, source);
    }

    public static <T extends EventListener> T create(Class<T> type, Class<? super T> apiType, T l, Object source) {
        final WeakReference<T> ref = new WeakReference<>(l);
        final String remove = "remove" + apiType.getSimpleName();
        final Object[] self = new Object[1];
        InvocationHandler h = (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "WeakListener[" + ref.get() + "]";
                }
            }
            T target = ref.get();
            if (target == null) {
                // Here a listener unhooks itself only when an event reaches it after its target
                // has been collected, whereas the platform's weak listeners also unhook through a
                // reference queue once the target is collected, with no event needed.
                unhook(source, remove, apiType, self[0]);
                return null;
            }
            return m.invoke(target, args);
        };
        T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h));
        self[0] = proxy;
        return proxy;
    }

    private static void unhook(Object source, String remove, Class<?> apiType, Object listener) {
        if (source == null) {
            return;
        }
        try {
            Method m = source.getClass().getMethod(remove, apiType);
            m.invoke(source, listener);
        } catch (ReflectiveOperationException e) {
            // the source has no such remove method: the dead listener stays, doing nothing
        }
    }

    public static PropertyChangeListener propertyChange(PropertyChangeListener l, Object source) {
        return create(PropertyChangeListener.class, l, source);
    }

    public static VetoableChangeListener vetoableChange(VetoableChangeListener l, Object source) {
        return create(VetoableChangeListener.class, l, source);
    }

    public static ChangeListener change(ChangeListener l, Object source) {
        return create(ChangeListener.class, l, source);
    }

    public static DocumentListener document(DocumentListener l, Object source) {
        return create(DocumentListener.class, l, source);
    }
}
