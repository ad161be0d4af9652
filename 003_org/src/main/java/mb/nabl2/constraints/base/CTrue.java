package mb.nabl2.constraints.base;

import mb.nabl2.constraints.IConstraint;

import org.immutables.value.Value;

/**
 * A constraint that always holds.
 */
@Value.Immutable
public abstract class CTrue implements IConstraint {

}
