/*
 * Immutable constraint wrapping a single fact term, built through the generated factory of(fact).
 */
package mb.nabl2.constraints.sym;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * A symbolic fact.
 */
@Value.Immutable
public abstract class CFact implements IConstraint {

    @Value.Parameter public abstract ITerm getFact();

}
