/*
 * Holds everything one solver run produces, together with the configuration it was solved with, so
 * later steps read a single value. Each accessor gives one part. Each with-method gives a solution
 * in which only that part is replaced. Solution lets Immutables supply the implementation.
 */
package mb.nabl2.solver;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.controlflow.terms.IFlowSpecSolution;
import mb.nabl2.relations.variants.IVariantRelation;
import mb.nabl2.scopegraph.esop.IEsopNameResolution;
import mb.nabl2.scopegraph.esop.IEsopScopeGraph;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.solver.messages.IMessages;
import mb.nabl2.stratego.TermIndex;
import mb.nabl2.symbolic.ISymbolicConstraints;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.unification.IUnifier;
import mb.nabl2.util.collections.IProperties;

/**
 * What solving the constraints of a program gave: its scope graph, properties, relations, unifier, flow-analysis
 * solution and messages, with the constraints left unsolved.
 */
public interface ISolution {

    SolverConfig config();

    IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties();

    IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph();

    /**
     * Empty when no resolution cache was kept, so callers must handle the absent case.
     */
    Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> nameResolutionCache();

    IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties();

    /**
     * Keyed by relation name.
     */
    Map<String, IVariantRelation.Immutable<ITerm>> relations();

    IUnifier.Immutable unifier();

    ISymbolicConstraints symbolic();

    IFlowSpecSolution<CFGNode> flowSpecSolution();

    IMessages.Immutable messages();

    Set<IConstraint> constraints();

    ISolution withAstProperties(IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties);

    ISolution withScopeGraph(IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph);

    ISolution withDeclProperties(IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties);

    /**
     * Accepts a map of any subtype of the relation type, so callers need not widen their map
     * first.
     */
    ISolution withRelations(Map<String, ? extends IVariantRelation.Immutable<ITerm>> relations);

    ISolution withUnifier(IUnifier.Immutable unifier);

    ISolution withSymbolic(ISymbolicConstraints symbolic);

    ISolution withFlowSpecSolution(IFlowSpecSolution<CFGNode> flowSpecSolution);

    ISolution withMessages(IMessages.Immutable messages);

    /**
     * Takes any Iterable of constraints rather than only a set.
     */
    ISolution withConstraints(Iterable<? extends IConstraint> constraints);

}
