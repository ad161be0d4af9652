package mb.nabl2.constraints.base;

import java.util.Set;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITermVar;

import org.immutables.value.Value;

/**
 * The constraint holds for some values of the variables.
 */
@Value.Immutable
public abstract class CExists implements IConstraint {

    @Value.Parameter public abstract Set<ITermVar> getEVars();

    @Value.Parameter public abstract IConstraint getConstraint();

}
