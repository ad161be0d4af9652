package mb.nabl2.constraints.base;

import mb.nabl2.constraints.IConstraint;

import org.immutables.value.Value;

/**
 * A constraint that never holds.
 */
@Value.Immutable
public abstract class CFalse implements IConstraint {

}
