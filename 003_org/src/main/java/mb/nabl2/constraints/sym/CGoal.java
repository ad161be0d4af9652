/*
 * Immutable constraint wrapping a single goal term, built through the generated factory of(goal).
 */
package mb.nabl2.constraints.sym;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * A symbolic goal.
 */
@Value.Immutable
public abstract class CGoal implements IConstraint {

    @Value.Parameter public abstract ITerm getGoal();

}
