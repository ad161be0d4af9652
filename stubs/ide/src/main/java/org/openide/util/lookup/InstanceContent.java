// Stand-in of the IDE host's API: a content of plain instances for an AbstractLookup.
package org.openide.util.lookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class InstanceContent extends AbstractLookup.Content {

    public InstanceContent() {
    }

    /** A content whose lookups tell their listeners of changes through the executor. */
    public InstanceContent(java.util.concurrent.Executor notifyIn) {
        super(notifyIn);
    }

    /** Makes the instance for a key lazily. */
    public interface Convertor<T, R> {
        R convert(T obj);

        Class<? extends R> type(T obj);

        String id(T obj);

        String displayName(T obj);
    }

    public final void add(Object inst) {
        addPair(new SimplePair<>(inst, null));
    }

    public final <T, R> void add(T inst, Convertor<T, R> conv) {
        addPair(new SimplePair<>(inst, conv));
    }

    public final void remove(Object inst) {
        remove(inst, null);
    }

    public final <T, R> void remove(T inst, Convertor<T, R> conv) {
        for (AbstractLookup.Pair<?> p : snapshot()) {
            // This stub checks only the key's identity and ignores conv, so it removes the first
            // pair for inst whatever its convertor. The IDE's InstanceContent removes only the
            // pair made with the same key and convertor.
            if (((SimplePair<?, ?>) p).key == inst) {
                removePair(p);
                return;
            }
        }
    }

    public final <T, R> void set(Collection<T> col, Convertor<T, R> conv) {
        List<AbstractLookup.Pair<?>> ps = new ArrayList<>();
        for (T t : col) {
            ps.add(new SimplePair<>(t, conv));
        }
        setPairs(ps);
    }

    static final class SimplePair<T, R> extends AbstractLookup.Pair<Object> {
        final T key;
        final Convertor<T, R> conv;

        SimplePair(T key, Convertor<T, R> conv) {
            this.key = Objects.requireNonNull(key);
            this.conv = conv;
        }

        @Override
        protected boolean instanceOf(Class<?> c) {
            return c.isAssignableFrom(getType());
        }

        @Override
        protected boolean creatorOf(Object obj) {
            return obj == key;
        }

        @Override
        public Object getInstance() {
            // This stub runs the convertor on every call, so each call gives a new object if
            // convert makes one. The IDE's InstanceContent keeps the converted instance while it
            // is still referenced.
            return conv == null ? key : conv.convert(key);
        }

        @Override
        public Class<?> getType() {
            return conv == null ? key.getClass() : conv.type(key);
        }

        @Override
        public String getId() {
            return conv == null ? key.getClass().getName() + "@" + System.identityHashCode(key) : conv.id(key);
        }

        @Override
        public String getDisplayName() {
            return conv == null ? String.valueOf(key) : conv.displayName(key);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SimplePair && ((SimplePair<?, ?>) o).key == key && ((SimplePair<?, ?>) o).conv == conv;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(key);
        }
    }
}
