/*
 * Interface for a scope-graph path ending at a declaration. It exposes the underlying scope path
 * and the declaration reached, together with the imports, scopes, labels and import resolution
 * paths collected along the way.
 */
package mb.nabl2.scopegraph.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.util.collections.PSequence;

/**
 * A scope path that ends in a declaration.
 */
public interface IDeclPath<S extends IScope, L extends ILabel, O extends IOccurrence> {

    IScopePath<S, L, O> getPath();

    O getDeclaration();

    Set.Immutable<O> getImports();

    Set.Immutable<S> getScopes();

    PSequence<L> getLabels();

    Iterable<IResolutionPath<S, L, O>> getImportPaths();

}
