// Stand-in of the IDE host's API: a lookup over a changeable content of instances.
package org.openide.util.lookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.openide.util.Lookup;

public class AbstractLookup extends Lookup {

    /** The instances a lookup holds; the lookup tells its results when they change. */
    public static class Content {
        final List<Pair<?>> pairs = new ArrayList<>();
        final List<WeakReference<AbstractLookup>> lookups = new ArrayList<>();
        private final java.util.concurrent.Executor notifyIn;

        public Content() {
            this(null);
        }

        public Content(java.util.concurrent.Executor notifyIn) {
            this.notifyIn = notifyIn;
        }

        public final void addPair(Pair<?> pair) {
            synchronized (pairs) {
                // This stub keeps pairs in a plain list, so adding the same pair twice stores it
                // twice and lookups see it twice. The IDE's AbstractLookup keeps an equal pair
                // only once.
                pairs.add(pair);
            }
            changed();
        }

        public final void removePair(Pair<?> pair) {
            synchronized (pairs) {
                pairs.remove(pair);
            }
            changed();
        }

        public final void setPairs(Collection<? extends Pair<?>> all) {
            synchronized (pairs) {
                pairs.clear();
                pairs.addAll(all);
            }
            changed();
        }

        final List<Pair<?>> snapshot() {
            synchronized (pairs) {
                return new ArrayList<>(pairs);
            }
        }

        final void changed() {
            List<AbstractLookup> ls = new ArrayList<>();
            synchronized (lookups) {
                for (WeakReference<AbstractLookup> r : lookups) {
                    if (r.get() != null) {
                        ls.add(r.get());
                    }
                }
            }
            for (AbstractLookup l : ls) {
                if (notifyIn == null) {
                    l.fireChanged();
                } else {
                    notifyIn.execute(l::fireChanged);
                }
            }
        }
    }

    /** One entry of a content. */
    public abstract static class Pair<T> extends Lookup.Item<T> {
        protected abstract boolean instanceOf(Class<?> c);

        protected abstract boolean creatorOf(Object obj);
    }

    private final Content content;
    private final List<WeakReference<R<?>>> results = new ArrayList<>();

    public AbstractLookup(Content content) {
        this.content = content;
        synchronized (content.lookups) {
            content.lookups.add(new WeakReference<>(this));
        }
    }

    protected AbstractLookup() {
        this(new Content());
    }

    protected final void addPair(Pair<?> pair) {
        content.addPair(pair);
    }

    protected final void removePair(Pair<?> pair) {
        content.removePair(pair);
    }

    protected final void setPairs(Collection<? extends Pair<?>> pairs) {
        content.setPairs(pairs);
    }

    void fireChanged() {
        List<R<?>> rs = new ArrayList<>();
        synchronized (results) {
            for (WeakReference<R<?>> r : results) {
                if (r.get() != null) {
                    rs.add(r.get());
                }
            }
        }
        for (R<?> r : rs) {
            r.changed();
        }
    }

    @Override
    public <T> T lookup(Class<T> clazz) {
        for (Pair<?> p : content.snapshot()) {
            if (p.instanceOf(clazz)) {
                Object o = p.getInstance();
                if (clazz.isInstance(o)) {
                    return clazz.cast(o);
                }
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

    private final class R<T> extends Result<T> {
        private final Template<T> template;
        private List<Item<T>> last;

        R(Template<T> template) {
            this.template = template;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Collection<? extends Item<T>> allItems() {
            List<Item<T>> r = new ArrayList<>();
            for (Pair<?> p : content.snapshot()) {
                if (p.instanceOf(template.getType()) && template.matches(p)) {
                    r.add((Item<T>) p);
                }
            }
            last = r;
            return r;
        }

        void changed() {
            List<Item<T>> before = last;
            if (before == null || !before.equals(allItems())) {
                fireResultChanged();
            }
        }
    }

    @Override
    public String toString() {
        return "AbstractLookup" + content.snapshot();
    }
}
