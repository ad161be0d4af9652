/*
 * A single step through an import: from a source scope, along a labelled edge, to a target scope
 * reached via a resolution path. Unlike a plain edge step, it reports imports and import paths
 * taken from that resolution path, so they are carried up into any path built from it. Its size
 * still counts as one.
 */
package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.util.Collections;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

import org.immutables.value.Value;

/**
 * One step through an import: the labelled edge of an import reference, resolved by the import path,
 * to the scope that the import's declaration names.
 */
@Value.Immutable
abstract class NStep<S extends IScope, L extends ILabel, O extends IOccurrence> implements IScopePath<S, L, O> {

    @Value.Parameter @Override public abstract S getSource();

    @Value.Parameter public abstract L getLabel();

    @Value.Parameter public abstract IResolutionPath<S, L, O> getImportPath();

    @Value.Parameter @Override public abstract S getTarget();

    @Value.Lazy @Override public int size() {
        // One step regardless of how long the import's own resolution path is; that inner length
        // is not added.
        return 1;
    }

    @Value.Lazy @Override public Set.Immutable<O> getImports() {
        // The imports already used by the resolution path plus the import reference itself. For
        // example, if the resolution path used import a and its reference is b, the result is {a,
        // b}.
        return getImportPath().getImports().__insert(getImportPath().getReference());
    }

    @Value.Lazy @Override public Set.Immutable<S> getScopes() {
        // Holds only the two endpoint scopes; scopes visited inside the import resolution are not
        // included here.
        return Set.Immutable.of(getSource(), getTarget());
    }

    @Value.Lazy @Override public PSequence<L> getLabels() {
        return PSequence.of(getLabel());
    }

    @Override public Iterable<IResolutionPath<S, L, O>> getImportPaths() {
        // A one-element list, so a composed path lists one import path for each N-step it
        // contains.
        return Collections.singletonList(getImportPath());
    }

    @Override public String toString() {
        // Prints the step as "source N(label,importPath) target", with the import path written out
        // in full.
        return getSource() + " N(" + getLabel() + "," + getImportPath() + ") " + getTarget();
    }

}
