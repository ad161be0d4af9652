/*
 * A single edge step from a source scope to a target scope under one label. It counts as size one,
 * passes through no imports, and lists just its two scopes and its one label. Its generated
 * equality covers its three parameters.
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
 * One step along a labelled edge from a scope to another.
 */
@Value.Immutable
abstract class EStep<S extends IScope, L extends ILabel, O extends IOccurrence> implements IScopePath<S, L, O> {

    @Value.Parameter @Override public abstract S getSource();

    @Value.Parameter public abstract L getLabel();

    @Value.Parameter @Override public abstract S getTarget();

    @Value.Lazy @Override public int size() {
        // Always 1, however the scopes are related, even when the source and target are the same
        // scope.
        return 1;
    }

    @Value.Lazy @Override public Set.Immutable<O> getImports() {
        // No import is passed through on a direct edge, so the set is empty and a composed path's
        // imports come only from its N-steps.
        return Set.Immutable.of();
    }

    @Value.Lazy @Override public Set.Immutable<S> getScopes() {
        // Holds both endpoint scopes. If source and target are equal, the set has one element.
        return Set.Immutable.of(getSource(), getTarget());
    }

    @Value.Lazy @Override public PSequence<L> getLabels() {
        // A one-element sequence, so concatenation in composed paths keeps one label per step.
        return PSequence.of(getLabel());
    }

    @Override public Iterable<IResolutionPath<S, L, O>> getImportPaths() {
        // Empty, matching the empty import set above.
        return Iterables2.empty();
    }

    @Override public String toString() {
        // Prints the edge as "source E(label) target".
        return getSource() + " E(" + getLabel() + ") " + getTarget();
    }

}
