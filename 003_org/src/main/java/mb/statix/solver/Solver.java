package mb.statix.solver;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

public class Solver {

    /**
     * The final state, how complete it is, the constraints that failed and those that stay delayed.
     */
    @Value.Immutable public static abstract class ASolverResult {

        @Value.Parameter public abstract State state();

        @Value.Parameter public abstract Completeness completeness();

        @Value.Parameter public abstract Set<IConstraint> errors();

        @Value.Parameter public abstract Map<IConstraint, Delay> delays();

    }

}
