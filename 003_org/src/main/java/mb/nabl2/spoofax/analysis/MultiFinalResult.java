package mb.nabl2.spoofax.analysis;

import java.util.List;
import java.util.Optional;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.Fresh;
import mb.nabl2.solver.ISolution;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The result of analysing all units of a project together: the constraints, their solution, a custom analysis
 * where there is one and the fresh names made.
 */
@Value.Immutable
public abstract class MultiFinalResult {

    @Value.Parameter public abstract List<IConstraint> constraints();

    @Value.Parameter public abstract ISolution solution();

    @Value.Parameter public abstract Optional<ITerm> customAnalysis();

    @Value.Parameter public abstract Fresh.Immutable fresh();

    public abstract MultiFinalResult withSolution(ISolution solution);

    public abstract MultiFinalResult withCustomAnalysis(ITerm customAnalysis);

    public abstract MultiFinalResult withFresh(Fresh.Immutable fresh);

}
