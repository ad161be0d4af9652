package mb.nabl2.constraints.sets;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The result is the value of the set expression.
 */
@Value.Immutable
public abstract class CEvalSet implements IConstraint {

    @Value.Parameter public abstract ITerm getResult();

    @Value.Parameter public abstract ITerm getSet();

}
