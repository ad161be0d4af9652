/*
 * Joins a left and a right scope path, meeting at the left's target and the right's source, into
 * one path. Source, target, size, scopes, scope set and labels are each derived from the two parts
 * on first use and then kept. Either part may itself be composed, so a long path is a binary tree
 * read left to right.
 */
package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.util.Objects;

import javax.annotation.Nullable;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IScopePath;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

@Value.Immutable
@Serial.Version(42L)
/*package*/ abstract class AComposedScopePath<V, L> implements IScopePath<V, L> {

    @Value.Parameter public abstract IScopePath<V, L> getLeft();

    @Value.Parameter public abstract IScopePath<V, L> getRight();

    /**
     * Refuses (null) paths that do not meet: the left one must end where the right one starts.
     */
    @Nullable
    @Value.Check public AComposedScopePath<V, L> check() {
        return getLeft().getTarget().equals(getRight().getSource()) ? this : null;
    }

    @Override
    @Value.Lazy
    public V getSource() {
        return getLeft().getSource();
    }

    @Override
    @Value.Lazy
    public V getTarget() {
        return getRight().getTarget();
    }

    @Override
    @Value.Lazy
    public int size() {
        // Counts edges, not scopes: a left path of 1 edge and a right path of 2 give 3.
        return getLeft().size() + getRight().size();
    }

    /**
     * The scope where the two paths meet stands once.
     */
    @Override
    @Value.Lazy
    public PSequence<V> scopes() {
        // subList(1, ...) drops the right path's first entry, which repeats the left path's last:
        // [a, b] then [b, c] gives [a, b, c].
        return getLeft().scopes().appendAll(getRight().scopes().subList(1, getRight().scopes().size()));
    }

    @Override
    @Value.Lazy
    public Set.Immutable<V> scopeSet() {
        return getLeft().scopeSet().__insertAll(getRight().scopeSet());
    }

    @Override
    @Value.Lazy
    public PSequence<L> labels() {
        return getLeft().labels().appendAll(getRight().labels());
    }

    @Override
    public boolean equals(Object other) {
        // Compares the parts, not the flattened scopes and labels, so the same route split at a
        // different scope is not equal.
        return other instanceof AComposedScopePath<?, ?> that && getLeft().equals(that.getLeft())
                && getRight().equals(that.getRight());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getLeft(), getRight());
    }

}
