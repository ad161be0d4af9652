/*
 * Packs the outcome of name resolution as one immutable value, built positionally from the scope
 * graph, the declaration properties and the optional cache, in that order.
 */
package mb.nabl2.solver.components;

import java.util.Optional;

import mb.nabl2.scopegraph.esop.IEsopNameResolution;
import mb.nabl2.scopegraph.esop.IEsopScopeGraph;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.collections.IProperties;

import org.immutables.value.Value;

public class NameResolutionComponent {

    /**
     * The scope graph and declaration properties that name resolution ends with, and the resolutions it kept.
     */
    @Value.Immutable public static abstract class NameResolutionResult {

        @Value.Parameter public abstract IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph();

        @Value.Parameter public abstract IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties();

        /**
         * Empty when there is no cache to hand on; the declaration order of these parameters fixes
         * the argument order of the of method.
         */
        @Value.Parameter public abstract Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> resolutionCache();

    }

}
