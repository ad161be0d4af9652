/*
 * Immutable constraint value holding a result term, a function name and the argument term, built
 * through the generated factory of(result, function, term).
 */
package mb.nabl2.constraints.relations;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.relations.terms.FunctionName;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The result is the function applied to the term.
 */
@Value.Immutable
public abstract class CEvalFunction implements IConstraint {

    @Value.Parameter public abstract ITerm getResult();

    @Value.Parameter public abstract FunctionName getFunction();

    @Value.Parameter public abstract ITerm getTerm();

}
