package mb.nabl2.constraints.sets;

import java.util.Optional;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The elements of the set are distinct, compared on the projection when there is one.
 */
@Value.Immutable
public abstract class CDistinct implements IConstraint {

    @Value.Parameter public abstract ITerm getSet();

    @Value.Parameter public abstract Optional<String> getProjection();

}
