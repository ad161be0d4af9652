// Stand-in of the IDE host's API: the cookies of a node, given directly or made on demand by factories.
package org.openide.nodes;

import java.util.Arrays;
import javax.swing.event.ChangeListener;
import org.openide.util.ChangeSupport;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Keeps a node's cookies in a lookup: plain cookies are added directly, a class registered with a
 * factory is made only when looked up, and each change notifies the listeners.
 */
public final class CookieSet implements Lookup.Provider {

    /** Makes a cookie of a class the first time it is asked for. */
    public interface Factory {
        <T extends Node.Cookie> T createCookie(Class<T> klass);
    }

    private final InstanceContent content = new InstanceContent();
    private final Lookup lookup = new AbstractLookup(content);
    private final ChangeSupport changes = new ChangeSupport(this);
    private final java.util.Map<Class<?>, Object> made = new java.util.HashMap<>();

    public CookieSet() {
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    public void add(Node.Cookie cookie) {
        content.add(cookie);
        changes.fireChange();
    }

    public void remove(Node.Cookie cookie) {
        content.remove(cookie);
        changes.fireChange();
    }

    public <T extends Node.Cookie> T getCookie(Class<T> clazz) {
        return lookup.lookup(clazz);
    }

    public void add(Class<? extends Node.Cookie> cookieClass, Factory factory) {
        content.add(cookieClass, new Maker(factory));
        changes.fireChange();
    }

    public void add(Class<? extends Node.Cookie>[] cookieClass, Factory factory) {
        for (Class<?> c : cookieClass) {
            content.add(c, new Maker(factory));
        }
        changes.fireChange();
    }

    public void remove(Class<? extends Node.Cookie> cookieClass, Factory factory) {
        content.remove(cookieClass, new Maker(factory));
        synchronized (made) {
            made.remove(cookieClass);
        }
        changes.fireChange();
    }

    @SafeVarargs
    public final <T> void assign(Class<? extends T> clazz, T... instances) {
        for (Object o : lookup.lookupAll(clazz).toArray()) {
            content.remove(o);
        }
        for (T t : instances) {
            content.add(t);
        }
        changes.fireChange();
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changes.removeChangeListener(l);
    }

    private final class Maker implements InstanceContent.Convertor<Class<?>, Object> {
        private final Factory factory;

        Maker(Factory factory) {
            this.factory = factory;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object convert(Class<?> c) {
            // Made cookies are cached per class until remove(Class, Factory) clears them; a null
            // result is not cached, so the factory is asked again.
            synchronized (made) {
                Object o = made.get(c);
                if (o == null) {
                    o = factory.createCookie((Class<Node.Cookie>) c);
                    if (o != null) {
                        made.put(c, o);
                    }
                }
                return o;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public Class<?> type(Class<?> c) {
            return c;
        }

        @Override
        public String id(Class<?> c) {
            return c.getName();
        }

        @Override
        public String displayName(Class<?> c) {
            return c.getName();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Maker && ((Maker) o).factory == factory;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(factory);
        }

        @Override
        public String toString() {
            return "Maker" + Arrays.asList(factory);
        }
    }
}
