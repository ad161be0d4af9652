/*
 * A path of no edges that stands at one scope, which is both its source and its target; composing
 * it adds no edge and no label.
 */
package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.util.Objects;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IScopePath;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

@Value.Immutable
@Serial.Version(42L)
/*package*/ abstract class AEmptyScopePath<V, L> implements IScopePath<V, L> {

    @Value.Parameter public abstract V getScope();

    @Override
    public V getSource() {
        return getScope();
    }

    @Override
    public V getTarget() {
        return getScope();
    }

    @Override
    @Value.Lazy
    public int size() {
        return 0;
    }

    @Override
    @Value.Lazy
    public PSequence<V> scopes() {
        // One entry, so composing it on the right adds no scope: the composed path drops this
        // first entry, and [a, b] then [b] gives [a, b].
        return PSequence.of(getScope());
    }

    @Override
    @Value.Lazy
    public Set.Immutable<V> scopeSet() {
        return Set.Immutable.of(getScope());
    }

    @Override
    @Value.Lazy
    public PSequence<L> labels() {
        return PSequence.of();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AEmptyScopePath<?, ?> that && getScope().equals(that.getScope());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getScope());
    }

}
