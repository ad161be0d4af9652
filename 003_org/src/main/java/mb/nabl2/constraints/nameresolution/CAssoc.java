package mb.nabl2.constraints.nameresolution;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The declaration is associated with the scope over the label.
 */
@Value.Immutable
public abstract class CAssoc implements IConstraint {

    @Value.Parameter public abstract ITerm getDeclaration();

    @Value.Parameter public abstract Label getLabel();

    @Value.Parameter public abstract ITerm getScope();

}
