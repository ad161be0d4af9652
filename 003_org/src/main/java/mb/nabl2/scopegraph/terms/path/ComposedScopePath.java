/*
 * Joins two scope paths into one. Every derived view combines the two parts: source from the left,
 * target from the right, and size, imports, scopes, labels and import paths from both sides in
 * left-then-right order. The derived values are cached, and equality and hashing use only the two
 * parts.
 */
package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.util.Objects;

import javax.annotation.Nullable;

import com.google.common.collect.Iterables;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

import org.immutables.value.Value;

/**
 * The left path followed by the right one.
 */
@Value.Immutable
abstract class ComposedScopePath<S extends IScope, L extends ILabel, O extends IOccurrence> implements IScopePath<S, L, O> {

    @Value.Parameter public abstract IScopePath<S, L, O> getLeft();

    @Value.Parameter public abstract IScopePath<S, L, O> getRight();

    /**
     * Refuses (null) paths that do not meet: the left one must end where the right one starts.
     */
    @Nullable @Value.Check public ComposedScopePath<S, L, O> check() {
        // The check compares the left path's target with the right path's source. For example,
        // joining s1→s2 with s2→s3 passes, while joining s1→s2 with s3→s4 fails because s2 differs
        // from s3.
        return getLeft().getTarget().equals(getRight().getSource()) ? this : null;
    }

    @Value.Lazy @Override public S getSource() {
        return getLeft().getSource();
    }

    @Value.Lazy @Override public S getTarget() {
        return getRight().getTarget();
    }

    @Value.Lazy @Override public int size() {
        // Sizes add, so a two-step left path and a one-step right path give 3. An empty path adds
        // 0.
        return getLeft().size() + getRight().size();
    }

    @Value.Lazy @Override public Set.Immutable<O> getImports() {
        // Imports are merged as a set union, so an import present on both sides is counted once.
        return getLeft().getImports().__insertAll(getRight().getImports());
    }

    @Value.Lazy @Override public Set.Immutable<S> getScopes() {
        // Also a set union, so the junction scope, which is the left target and the right source,
        // appears only once.
        return getLeft().getScopes().__insertAll(getRight().getScopes());
    }

    @Value.Lazy @Override public PSequence<L> getLabels() {
        // Labels keep their order: all labels of the left path, then all of the right. This order
        // is what a path well-formedness check over label sequences would read.
        return getLeft().getLabels().appendAll(getRight().getLabels());
    }

    @Override public Iterable<IResolutionPath<S, L, O>> getImportPaths() {
        // This is a lazy concatenated view rather than a cached copy; each iteration goes through
        // both sides again.
        return Iterables.concat(getLeft().getImportPaths(), getRight().getImportPaths());
    }

    /**
     * Only the two parts are compared, so equal parts give equal paths. Cached derived values play
     * no part.
     */
    @Override public boolean equals(Object other) {
        return other instanceof ComposedScopePath<?, ?, ?> that && getLeft().equals(that.getLeft())
                && getRight().equals(that.getRight());
    }

    @Override public int hashCode() {
        return Objects.hash(getLeft(), getRight());
    }

    /**
     * The parts are printed with a single space between them; each step contributes its own source
     * and target text.
     */
    @Override public String toString() {
        return getLeft() + " " + getRight();
    }

}
