/*
 * Stand-in for the capsule library's persistent maps, which are not served. A transient map is
 * filled in place; freeze() gives an immutable copy of its entries in insertion order.
 */
package io.usethesource.capsule;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;

public interface Map<K, V> extends java.util.Map<K, V> {

    interface Immutable<K, V> extends Map<K, V> {
    }

    interface Transient<K, V> extends Map<K, V> {

        V __put(K key, V value);

        Immutable<K, V> freeze();

        static <K, V> Transient<K, V> of() {
            return new Table<>();
        }
    }

    final class Table<K, V> extends LinkedHashMap<K, V> implements Transient<K, V> {

        @Override
        public V __put(K key, V value) {
            return put(key, value);
        }

        @Override
        public Immutable<K, V> freeze() {
            return new Frozen<>(this);
        }
    }

    final class Frozen<K, V> extends AbstractMap<K, V> implements Immutable<K, V> {

        private final java.util.Map<K, V> entries;

        private Frozen(java.util.Map<K, V> entries) {
            this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
        }

        @Override
        public java.util.Set<Entry<K, V>> entrySet() {
            return entries.entrySet();
        }
    }
}
