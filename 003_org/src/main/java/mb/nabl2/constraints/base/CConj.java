/*
 * Conjunction of two constraints, left and right; Immutables generates the value class with both
 * as positional parameters.
 */
package mb.nabl2.constraints.base;

import mb.nabl2.constraints.IConstraint;

import org.immutables.value.Value;

/**
 * Both constraints hold.
 */
@Value.Immutable
public abstract class CConj implements IConstraint {

    @Value.Parameter public abstract IConstraint getLeft();

    @Value.Parameter public abstract IConstraint getRight();

}
