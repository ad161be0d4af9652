package mb.nabl2.scopegraph.esop;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;

/**
 * A scope graph: scopes, occurrences and the labelled edges between them, with data of type V.
 */
public interface IEsopScopeGraph<S extends IScope, L extends ILabel, O extends IOccurrence, V> {

    interface Immutable<S extends IScope, L extends ILabel, O extends IOccurrence, V>
            extends IEsopScopeGraph<S, L, O, V> {
    }

}
