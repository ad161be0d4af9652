package mb.nabl2.scopegraph.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.util.collections.PSequence;

/**
 * How a reference resolves to a declaration: the scope path between them.
 */
public interface IResolutionPath<S extends IScope, L extends ILabel, O extends IOccurrence> {

    O getReference();

    IScopePath<S, L, O> getPath();

    O getDeclaration();

    Set.Immutable<O> getImports();

    Set.Immutable<S> getScopes();

    PSequence<L> getLabels();

}
