package mb.nabl2.spoofax.analysis;

import java.util.List;
import java.util.Optional;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.Fresh;
import mb.nabl2.solver.ISolution;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The result of analysing one unit (file) as part of a project: its constraints, their solution, a custom
 * analysis where there is one and the fresh names made.
 */
@Value.Immutable
public abstract class MultiUnitResult {

    @Value.Parameter public abstract List<IConstraint> constraints();

    @Value.Parameter public abstract ISolution solution();

    @Value.Parameter public abstract Optional<ITerm> customAnalysis();

    @Value.Parameter public abstract Fresh.Immutable fresh();

    public abstract MultiUnitResult withSolution(ISolution solution);

    public abstract MultiUnitResult withCustomAnalysis(ITerm customAnalysis);

    public abstract MultiUnitResult withFresh(Fresh.Immutable fresh);

}
