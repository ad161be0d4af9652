// Stand-in of the IDE host's API: a typed registry of instances; the default one reads META-INF/services.
package org.openide.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public abstract class Lookup {

    public static final Lookup EMPTY = Lookups.fixed();

    private static Lookup defaultLookup;

    public interface Provider {
        Lookup getLookup();
    }

    /**
     * Reads no system property here, unlike NetBeans, whose Lookup.getDefault can take the default
     * lookup's class from the org.openide.util.Lookup property. This stub always joins
     * META-INF/services with the registered lookup.
     */
    public static synchronized Lookup getDefault() {
        if (defaultLookup == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            defaultLookup = new ProxyLookup(Lookups.metaInfServices(loader == null ? Lookup.class.getClassLoader() : loader),
                    org.openide.modules.Main.registered());
        }
        return defaultLookup;
    }

    public abstract <T> T lookup(Class<T> clazz);

    public abstract <T> Result<T> lookup(Template<T> template);

    public <T> Item<T> lookupItem(Template<T> template) {
        Collection<? extends Item<T>> items = lookup(template).allItems();
        return items.isEmpty() ? null : items.iterator().next();
    }

    public <T> Result<T> lookupResult(Class<T> clazz) {
        return lookup(new Template<T>(clazz));
    }

    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        return lookupResult(clazz).allInstances();
    }

    public static final class Template<T> {
        private final Class<T> type;
        private final String id;
        private final T instance;

        @SuppressWarnings("unchecked")
        public Template() {
            this((Class<T>) Object.class);
        }

        public Template(Class<T> type) {
            this(type, null, null);
        }

        @SuppressWarnings("unchecked")
        public Template(Class<T> type, String id, T instance) {
            this.type = type == null ? (Class<T>) Object.class : type;
            this.id = id;
            this.instance = instance;
        }

        public Class<T> getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public T getInstance() {
            return instance;
        }

        public boolean matches(Item<?> item) {
            return type.isAssignableFrom(item.getType()) && (id == null || id.equals(item.getId()))
                    && (instance == null || instance == item.getInstance());
        }
    }

    public abstract static class Result<T> {
        private final List<LookupListener> listeners = new ArrayList<>();

        public void addLookupListener(LookupListener l) {
            synchronized (listeners) {
                listeners.add(l);
            }
        }

        public void removeLookupListener(LookupListener l) {
            synchronized (listeners) {
                listeners.remove(l);
            }
        }

        protected void fireResultChanged() {
            LookupListener[] ls;
            synchronized (listeners) {
                ls = listeners.toArray(new LookupListener[0]);
            }
            LookupEvent ev = new LookupEvent(this);
            for (LookupListener l : ls) {
                l.resultChanged(ev);
            }
        }

        public abstract Collection<? extends Item<T>> allItems();

        public Collection<? extends T> allInstances() {
            List<T> r = new ArrayList<>();
            for (Item<T> i : allItems()) {
                T t = i.getInstance();
                if (t != null) {
                    r.add(t);
                }
            }
            return r;
        }
    }

    public abstract static class Item<T> {
        public abstract T getInstance();

        public abstract Class<? extends T> getType();

        public abstract String getId();

        public abstract String getDisplayName();

        @Override
        public String toString() {
            return getDisplayName();
        }
    }
}
