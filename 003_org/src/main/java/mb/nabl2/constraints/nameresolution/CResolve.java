/*
 * Resolution constraint as an Immutables value; its generated factory takes the reference first,
 * then the declaration it resolves to.
 */
package mb.nabl2.constraints.nameresolution;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The reference resolves to the declaration.
 */
@Value.Immutable
public abstract class CResolve implements IConstraint {

    @Value.Parameter public abstract ITerm getReference();

    @Value.Parameter public abstract ITerm getDeclaration();

}
