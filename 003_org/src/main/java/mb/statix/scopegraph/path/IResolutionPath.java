package mb.statix.scopegraph.path;

import io.usethesource.capsule.Set;

import java.util.List;
import java.util.Optional;

import mb.nabl2.util.collections.PSequence;

/**
 * A path that resolves a reference, with the relation and the datum found at its end.
 */
public interface IResolutionPath<V, L, R> {

    IScopePath<V, L> getPath();

    Optional<R> getRelation();

    List<V> getDatum();

    PSequence<V> scopes();

    Set.Immutable<V> scopeSet();

    PSequence<L> labels();

}
