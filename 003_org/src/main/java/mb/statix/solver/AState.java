package mb.statix.solver;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;
import mb.nabl2.terms.unification.IUnifier;
import mb.statix.scopegraph.IScopeGraph;
import mb.statix.spec.Spec;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

/**
 * What the solver knows: the spec it solves for, the variables and scopes made so far, the unifier and the scope
 * graph. A new state has made nothing and knows nothing.
 */
@Value.Immutable
@Serial.Version(42L)
public abstract class AState {

    @Value.Parameter public abstract Spec spec();

    @Value.Default int __varCounter() {
        return 0;
    }

    @Value.Default Set<ITermVar> __vars() {
        return ImmutableSet.of();
    }

    @Value.Default int __scopeCounter() {
        return 0;
    }

    @Value.Default Set<ITerm> __scopes() {
        return ImmutableSet.of();
    }

    @Value.Default public IUnifier.Immutable unifier() {
        return IUnifier.Immutable.of();
    }

    @Value.Default public IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph() {
        return IScopeGraph.Immutable.of();
    }

}
