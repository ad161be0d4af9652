package mb.nabl2.solver;

import java.util.Map;

import mb.nabl2.relations.variants.VariantRelationDescription;
import mb.nabl2.scopegraph.terms.ResolutionParameters;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;
import org.metaborg.util.functions.PartialFunction1;

/**
 * What the solver is set up with: how names resolve, the relations by name and the functions by name.
 */
@Value.Immutable
public abstract class SolverConfig {

    @Value.Parameter public abstract ResolutionParameters getResolutionParams();

    @Value.Parameter public abstract Map<String, VariantRelationDescription<ITerm>> getRelations();

    @Value.Parameter public abstract Map<String, PartialFunction1<ITerm, ITerm>> getFunctions();

}
