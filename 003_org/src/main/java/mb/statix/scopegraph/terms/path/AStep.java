/*
 * One labelled edge from a source scope to a target scope, a path of size 1; its sequences and set
 * are built on first use and then kept.
 */
package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IStep;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

@Value.Immutable
@Serial.Version(42L)
/*package*/ abstract class AStep<S, L> implements IStep<S, L> {

    @Override
    @Value.Parameter public abstract S getSource();

    @Override
    @Value.Parameter public abstract L getLabel();

    @Override
    @Value.Parameter public abstract S getTarget();

    @Override
    @Value.Lazy
    public int size() {
        return 1;
    }

    @Override
    @Value.Lazy
    public PSequence<S> scopes() {
        // Lists both ends even when they are one scope, so a step from a to a gives [a, a].
        return PSequence.of(getSource(), getTarget());
    }

    @Override
    @Value.Lazy
    public Set.Immutable<S> scopeSet() {
        return Set.Immutable.of(getSource(), getTarget());
    }

    @Override
    @Value.Lazy
    public PSequence<L> labels() {
        return PSequence.of(getLabel());
    }

}
