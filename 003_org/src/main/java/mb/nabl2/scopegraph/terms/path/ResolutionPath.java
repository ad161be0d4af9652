/*
 * Describes one name resolution: a reference, the scope path walked from it, and the declaration
 * reached. Imports, scopes and labels are read from the path, and @Value.Lazy has the Immutables
 * implementation compute each of them at most once per instance.
 */
package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

import org.immutables.value.Value;

@Value.Immutable
abstract class ResolutionPath<S extends IScope, L extends ILabel, O extends IOccurrence> implements IResolutionPath<S, L, O> {

    @Value.Parameter @Override public abstract O getReference();

    @Value.Parameter @Override public abstract IScopePath<S, L, O> getPath();

    @Value.Parameter @Override public abstract O getDeclaration();

    @Value.Check public ResolutionPath<S, L, O> check() {
        return this;
    }

    /**
     * Only imports along the path count; the reference and the declaration are not added here.
     */
    @Value.Lazy @Override public Set.Immutable<O> getImports() {
        return getPath().getImports();
    }

    @Value.Lazy @Override public Set.Immutable<S> getScopes() {
        return getPath().getScopes();
    }

    @Value.Lazy @Override public PSequence<L> getLabels() {
        return getPath().getLabels();
    }

    @Override public String toString() {
        // Example: reference x, path p and declaration y print as Rx p Dy.
        return "R" + getReference() + " " + getPath() + " D" + getDeclaration();
    }

}
