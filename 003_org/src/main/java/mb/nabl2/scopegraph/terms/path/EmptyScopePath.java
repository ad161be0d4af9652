/*
 * The zero-length path that stays in one scope, used as a neutral part of composed paths. Its
 * source and target are both that scope, its size is 0, and it has no imports, labels or import
 * paths. Equality and hashing depend on the scope alone.
 */
package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

import org.immutables.value.Value;
import org.metaborg.util.iterators.Iterables2;

/**
 * The path that stays in one scope.
 */
@Value.Immutable
abstract class EmptyScopePath<S extends IScope, L extends ILabel, O extends IOccurrence> implements IScopePath<S, L, O> {

    @Value.Parameter public abstract S getScope();

    /**
     * Source and target are the same scope, so any composition check against this path compares
     * with that scope.
     */
    @Override public S getSource() {
        return getScope();
    }

    @Override public S getTarget() {
        return getScope();
    }

    @Value.Lazy @Override public int size() {
        // Zero, so composing with this path leaves the other path's size unchanged; for example 0
        // + 2 = 2.
        return 0;
    }

    @Value.Lazy @Override public Set.Immutable<O> getImports() {
        return Set.Immutable.of();
    }

    @Value.Lazy @Override public Set.Immutable<S> getScopes() {
        // Holds the single scope, so it adds nothing new when unioned with a path that starts or
        // ends there.
        return Set.Immutable.of(getScope());
    }

    @Value.Lazy @Override public PSequence<L> getLabels() {
        // Empty, so it contributes no labels when concatenated and leaves a composed path's label
        // sequence unchanged.
        return PSequence.of();
    }

    @Override public Iterable<IResolutionPath<S, L, O>> getImportPaths() {
        return Iterables2.empty();
    }

    @Override public boolean equals(Object other) {
        // Two empty paths are equal exactly when their scopes are equal, so the hash is the
        // scope's hash to stay consistent with this.
        return other instanceof EmptyScopePath<?, ?, ?> that && getScope().equals(that.getScope());
    }

    @Override public int hashCode() {
        return getScope().hashCode();
    }

    @Override public String toString() {
        // Prints just the scope, which fits the space-joined output of composed paths.
        return getScope().toString();
    }

}
