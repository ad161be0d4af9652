/*
 * Immutables generates the value class; its factory takes parameters in declaration order: the
 * type, one term variable, then the declaration.
 */
package mb.nabl2.constraints.poly;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

import org.immutables.value.Value;

/**
 * The type instantiates the declaration's type with the variables.
 */
@Value.Immutable
public abstract class CInstantiate implements IConstraint {

    @Value.Parameter public abstract ITerm getType();

    @Value.Parameter public abstract ITermVar getInstVars();

    @Value.Parameter public abstract ITerm getDeclaration();

}
