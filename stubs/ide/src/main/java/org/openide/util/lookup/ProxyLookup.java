// Stand-in of the IDE host's API: a lookup that joins other lookups.
package org.openide.util.lookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

public class ProxyLookup extends Lookup {

    private volatile Lookup[] lookups;
    private final List<WeakReference<R<?>>> results = new ArrayList<>();

    public ProxyLookup(Lookup... lookups) {
        this.lookups = lookups.clone();
    }

    protected ProxyLookup() {
        this(new Lookup[0]);
    }

    protected final void setLookups(Lookup... lookups) {
        this.lookups = lookups.clone();
        List<R<?>> rs = new ArrayList<>();
        synchronized (results) {
            for (WeakReference<R<?>> r : results) {
                if (r.get() != null) {
                    rs.add(r.get());
                }
            }
        }
        for (R<?> r : rs) {
            r.relink();
        }
    }

    @Override
    public <T> T lookup(Class<T> clazz) {
        for (Lookup l : lookups) {
            T t = l.lookup(clazz);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Override
    public <T> Result<T> lookup(Template<T> template) {
        R<T> r = new R<>(template);
        synchronized (results) {
            results.add(new WeakReference<>(r));
        }
        return r;
    }

    private final class R<T> extends Result<T> implements LookupListener {
        private final Template<T> template;
        private List<Result<T>> delegates = new ArrayList<>();

        R(Template<T> template) {
            this.template = template;
            link();
        }

        private void link() {
            List<Result<T>> ds = new ArrayList<>();
            for (Lookup l : lookups) {
                Result<T> r = l.lookup(template);
                r.addLookupListener(this);
                ds.add(r);
            }
            delegates = ds;
        }

        void relink() {
            for (Result<T> r : delegates) {
                r.removeLookupListener(this);
            }
            link();
            fireResultChanged();
        }

        @Override
        public Collection<? extends Item<T>> allItems() {
            List<Item<T>> all = new ArrayList<>();
            for (Result<T> r : delegates) {
                all.addAll(r.allItems());
            }
            return all;
        }

        @Override
        public void resultChanged(LookupEvent ev) {
            fireResultChanged();
        }
    }

    @Override
    public String toString() {
        return "ProxyLookup" + Arrays.toString(lookups);
    }
}
