package mb.nabl2.scopegraph.esop;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;

/**
 * Resolution of references in a scope graph.
 */
public interface IEsopNameResolution<S extends IScope, L extends ILabel, O extends IOccurrence> {

    /**
     * Resolutions kept from an earlier run.
     */
    interface ResolutionCache<S extends IScope, L extends ILabel, O extends IOccurrence> {
    }

}
