/*
 * Stand-in for the capsule library's persistent binary relations, which are not served: only the
 * type that the value classes hold.
 */
package io.usethesource.capsule;

public interface BinaryRelation<K, V> {

    interface Immutable<K, V> extends BinaryRelation<K, V> {
    }
}
