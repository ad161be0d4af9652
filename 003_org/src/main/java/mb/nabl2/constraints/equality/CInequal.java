/*
 * Disequality constraint; Immutables generates its value class, whose factory takes the left term
 * first, then the right.
 */
package mb.nabl2.constraints.equality;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The two terms differ.
 */
@Value.Immutable
public abstract class CInequal implements IConstraint {

    @Value.Parameter public abstract ITerm getLeft();

    @Value.Parameter public abstract ITerm getRight();

}
