/*
 * Immutables generates the value class; its factory takes parameters in declaration order: the
 * declaration, one term variable, then the type being generalized.
 */
package mb.nabl2.constraints.poly;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

import org.immutables.value.Value;

/**
 * The declaration's type generalizes the type over the variables.
 */
@Value.Immutable
public abstract class CGeneralize implements IConstraint {

    @Value.Parameter public abstract ITerm getDeclaration();

    @Value.Parameter public abstract ITermVar getGenVars();

    @Value.Parameter public abstract ITerm getType();

}
