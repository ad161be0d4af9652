package mb.statix.solver;

import java.util.List;

import org.immutables.value.Value;

/**
 * A constraint of a spec.
 */
public interface IConstraint {

    /**
     * The state after solving a constraint, with the constraints it leaves to solve.
     */
    @Value.Immutable abstract class AConstraintResult {

        @Value.Parameter public abstract State state();

        @Value.Parameter public abstract List<IConstraint> constraints();

    }

}
