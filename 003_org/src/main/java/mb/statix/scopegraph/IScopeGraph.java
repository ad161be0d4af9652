package mb.statix.scopegraph;

/**
 * A scope graph over scopes of type V, edge labels of type L and relations of type R.
 */
public interface IScopeGraph<V, L, R> {

    interface Immutable<V, L, R> extends IScopeGraph<V, L, R> {

        /**
         * A scope graph with no scope, edge or relation.
         */
        static <V, L, R> Immutable<V, L, R> of() {
            return new Immutable<V, L, R>() {
            };
        }

    }

}
