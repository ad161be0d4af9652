/*
 * Relation-building constraint; Immutables generates the value, whose factory takes the left term,
 * the relation name, then the right term, in declaration order.
 */
package mb.nabl2.constraints.relations;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.relations.terms.RelationName;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * Adds the pair of terms to the relation.
 */
@Value.Immutable
public abstract class CBuildRelation implements IConstraint {

    @Value.Parameter public abstract ITerm getLeft();

    @Value.Parameter public abstract RelationName getRelation();

    @Value.Parameter public abstract ITerm getRight();

}
