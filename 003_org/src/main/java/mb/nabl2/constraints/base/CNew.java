/*
 * Terms are held as a set, so duplicates collapse; Immutables generates the value with that set as
 * its sole parameter.
 */
package mb.nabl2.constraints.base;

import java.util.Set;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The variables stand for new scopes.
 */
@Value.Immutable
public abstract class CNew implements IConstraint {

    @Value.Parameter public abstract Set<ITerm> getNVars();

}
