package mb.nabl2.scopegraph.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.util.collections.PSequence;

/**
 * A path through the scope graph from a source scope to a target scope, with the labels of its
 * edges and the imports it goes through, with the resolution paths of those imports.
 */
public interface IScopePath<S extends IScope, L extends ILabel, O extends IOccurrence> {

    S getSource();

    S getTarget();

    int size();

    Set.Immutable<O> getImports();

    Set.Immutable<S> getScopes();

    PSequence<L> getLabels();

    Iterable<IResolutionPath<S, L, O>> getImportPaths();

}
