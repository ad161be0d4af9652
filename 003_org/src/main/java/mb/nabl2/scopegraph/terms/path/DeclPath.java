/*
 * Represents a scope path paired with the declaration it reaches. Imports, scopes, labels and
 * import paths all come from the wrapped scope path, and the declaration adds nothing to them.
 */
package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IDeclPath;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

/**
 * The generated subclass stores both parameters and bases equality and hashing on them.
 */
@Value.Immutable
@Serial.Version(42L)
abstract class DeclPath<S extends IScope, L extends ILabel, O extends IOccurrence> implements IDeclPath<S, L, O> {

    @Override
    @Value.Parameter public abstract IScopePath<S, L, O> getPath();

    @Override
    @Value.Parameter public abstract O getDeclaration();


    /**
     * Lazy, so the generated subclass fetches this from the path once and caches it; scopes and
     * labels work the same way.
     */
    @Override
    @Value.Lazy public Set.Immutable<O> getImports() {
        return getPath().getImports();
    }

    @Override
    @Value.Lazy public Set.Immutable<S> getScopes() {
        return getPath().getScopes();
    }

    @Override
    @Value.Lazy public PSequence<L> getLabels() {
        return getPath().getLabels();
    }

    /**
     * Returns the import resolution paths of the scope path.
     */
    @Override public Iterable<IResolutionPath<S, L, O>> getImportPaths() {
        // Not cached: each call asks the path again.
        return getPath().getImportPaths();
    }

    @Override public String toString() {
        // Output is the path's text, a space, then D directly followed by the declaration's text.
        final StringBuilder sb = new StringBuilder();
        sb.append(getPath());
        sb.append(" ");
        sb.append("D");
        sb.append(getDeclaration());
        return sb.toString();
    }
}
