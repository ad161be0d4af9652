/*
 * Declares a resolver that maps a reference to its set of resolution paths and may throw any
 * exception.
 */
package mb.statix.scopegraph;

import java.util.Set;

import mb.statix.scopegraph.path.IResolutionPath;

public interface INameResolution<V, L, R> {

    Set<IResolutionPath<V, L, R>> resolve(V ref) throws Exception;

}
