/*
 * Carries the basic solver outcome as an immutable value whose of method takes configuration,
 * remaining constraints and unifier as positional arguments, in that order.
 */
package mb.nabl2.solver.solvers;

import java.util.Set;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.SolverConfig;
import mb.nabl2.terms.unification.IUnifier;

import org.immutables.value.Value;

public class BaseSolver {

    /**
     * The configuration solved with, the constraints left and the unifier.
     */
    @Value.Immutable public static abstract class BaseSolution {

        @Value.Parameter public abstract SolverConfig config();

        @Value.Parameter public abstract Set<IConstraint> constraints();

        @Value.Parameter public abstract IUnifier.Immutable unifier();

    }

}
