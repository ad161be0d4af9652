package mb.statix.scopegraph.path;

import io.usethesource.capsule.Set;

import mb.nabl2.util.collections.PSequence;

/**
 * A path through the scope graph from a source scope to a target scope, over labelled edges.
 */
public interface IScopePath<V, L> {

    V getSource();

    V getTarget();

    int size();

    /**
     * The scopes along the path, in order and with repeats.
     */
    PSequence<V> scopes();

    Set.Immutable<V> scopeSet();

    PSequence<L> labels();

}
