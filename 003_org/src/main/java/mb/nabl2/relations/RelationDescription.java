package mb.nabl2.relations;

import org.immutables.value.Value;

/**
 * The properties a relation is declared with.
 */
@Value.Immutable
public abstract class RelationDescription {

    @Value.Parameter public abstract Reflexivity getReflexivity();

    @Value.Parameter public abstract Symmetry getSymmetry();

    @Value.Parameter public abstract Transitivity getTransitivity();

}
