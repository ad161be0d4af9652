/*
 * Defines an immutable resolution result from which the Immutables library generates
 * ResolutionPath: a scope path, an optional relation and a list of datum values. Scope and label
 * queries delegate to the wrapped path.
 */
package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IResolutionPath;
import mb.statix.scopegraph.path.IScopePath;

import org.immutables.serial.Serial;
import org.immutables.value.Value;

@Value.Immutable
@Serial.Version(42L)
/*package*/ abstract class AResolutionPath<V, L, R> implements IResolutionPath<V, L, R> {

    @Override
    @Value.Parameter public abstract IScopePath<V, L> getPath();

    @Override
    @Value.Parameter public abstract Optional<R> getRelation();

    @Override
    @Value.Parameter public abstract List<V> getDatum();

    /**
     * Generated code calls this after each construction and on deserialization, and uses its
     * result as the instance.
     */
    @Nullable
    @Value.Check public AResolutionPath<V, L, R> check() {
        return this;
    }

    @Override
    @Value.Lazy
    public PSequence<V> scopes() {
        return getPath().scopes();
    }

    @Override
    @Value.Lazy
    public Set.Immutable<V> scopeSet() {
        return getPath().scopeSet();
    }

    @Override
    @Value.Lazy
    public PSequence<L> labels() {
        return getPath().labels();
    }

    /**
     * Prints path, relation and datum separated by spaces; an absent relation prints as
     * Optional.empty.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getPath());
        sb.append(" ");
        sb.append(getRelation());
        sb.append(" ");
        sb.append(getDatum());
        return sb.toString();
    }

}
