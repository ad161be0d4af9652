/*
 * Stand-in for the capsule library's persistent sets, which are not served. An immutable set is a
 * copy of its keys in insertion order; each insert gives a new copy and leaves the old one as it was.
 */
package io.usethesource.capsule;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public interface Set<K> extends java.util.Set<K> {

    interface Immutable<K> extends Set<K> {

        Immutable<K> __insert(K key);

        Immutable<K> __insertAll(java.util.Set<? extends K> keys);

        @SafeVarargs
        static <K> Immutable<K> of(K... keys) {
            return new Copy<>(Arrays.asList(keys));
        }
    }

    final class Copy<K> extends AbstractSet<K> implements Immutable<K> {

        private final LinkedHashSet<K> keys;

        private Copy(Collection<? extends K> keys) {
            this.keys = new LinkedHashSet<>(keys);
        }

        @Override
        public Immutable<K> __insert(K key) {
            return __insertAll(Collections.singleton(key));
        }

        @Override
        public Immutable<K> __insertAll(java.util.Set<? extends K> more) {
            Copy<K> copy = new Copy<>(keys);
            copy.keys.addAll(more);
            return copy;
        }

        @Override
        public boolean contains(Object key) {
            return keys.contains(key);
        }

        @Override
        public Iterator<K> iterator() {
            return Collections.unmodifiableSet(keys).iterator();
        }

        @Override
        public int size() {
            return keys.size();
        }
    }
}
