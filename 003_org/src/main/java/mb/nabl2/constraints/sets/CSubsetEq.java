package mb.nabl2.constraints.sets;

import java.util.Optional;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The left set is a subset of, or equal to, the right one, compared on the projection when there is one.
 */
@Value.Immutable
public abstract class CSubsetEq implements IConstraint {

    @Value.Parameter public abstract ITerm getLeft();

    @Value.Parameter public abstract ITerm getRight();

    @Value.Parameter public abstract Optional<String> getProjection();

}
