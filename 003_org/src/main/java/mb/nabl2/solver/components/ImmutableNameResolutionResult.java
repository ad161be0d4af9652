package mb.nabl2.solver.components;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.esop.IEsopNameResolution;
import mb.nabl2.scopegraph.esop.IEsopScopeGraph;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.collections.IProperties;

@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableNameResolutionResult extends NameResolutionComponent.NameResolutionResult
        implements Serializable {
    private final IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph;
    private final @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> resolutionCache;
    private final IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties;
    // Computed once in each constructor. That is sound only because every field is final and set
    // before computeHashCode runs.
    private final int hashCode;
    private static final long serialVersionUID = 0x2aL;

    // The public factory path always starts with no cache. One can only be attached through
    // withResolutionCache.
    private ImmutableNameResolutionResult(
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties) {
        this.scopeGraph = Objects.requireNonNull(scopeGraph, "scopeGraph");
        this.declProperties = Objects.requireNonNull(declProperties, "declProperties");
        this.resolutionCache = null;
        this.hashCode = computeHashCode();
    }

    // This constructor does no null checks. Callers must already have checked scopeGraph and
    // declProperties. resolutionCache may be null, which means no cache.
    private ImmutableNameResolutionResult(
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> resolutionCache,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties) {
        this.scopeGraph = scopeGraph;
        this.resolutionCache = resolutionCache;
        this.declProperties = declProperties;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code scopeGraph} attribute
     */
    @Override
    public IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph() {
        return scopeGraph;
    }

    /**
     * @return The value of the {@code resolutionCache} attribute
     */
    @Override
    public Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> resolutionCache() {
        // A missing cache comes out as Optional.empty(), never as null.
        return Optional.ofNullable(resolutionCache);
    }

    /**
     * @return The value of the {@code declProperties} attribute
     */
    @Override
    public IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties() {
        return declProperties;
    }

    /**
     * Copy the current immutable object with a value for the {@link NameResolutionComponent.NameResolutionResult#scopeGraph() scopeGraph} attribute.
     *
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value a new value for scopeGraph
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNameResolutionResult withScopeGraph(
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> value) {
        // The identity check runs before the null check. Because this.scopeGraph is never null, a
        // null argument still reaches requireNonNull and throws.
        if (this.scopeGraph == value)
            return this;
        IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> newValue = Objects.requireNonNull(value, "scopeGraph");
        return new ImmutableNameResolutionResult(newValue, this.resolutionCache, this.declProperties);
    }

    /**
     * Copy the current immutable object with a value for the {@link NameResolutionComponent.NameResolutionResult#resolutionCache() resolutionCache} attribute.
     *
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value a new value for resolutionCache
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNameResolutionResult withResolutionCache(
            IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> value) {
        // Here null is rejected before the identity check. To clear the cache, use the Optional
        // overload with an empty value.
        IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> newValue = Objects.requireNonNull(value, "resolutionCache");
        if (this.resolutionCache == newValue)
            return this;
        return new ImmutableNameResolutionResult(this.scopeGraph, newValue, this.declProperties);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link NameResolutionComponent.NameResolutionResult#resolutionCache() resolutionCache} attribute.
     * An empty optional clears the attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for resolutionCache
     * @return A modified copy of {@code this} object
     */
    public final ImmutableNameResolutionResult withResolutionCache(
            Optional<? extends IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> optional) {
        // An empty Optional clears the cache. A null Optional itself throws on orElse.
        @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> value = optional.orElse(null);
        if (this.resolutionCache == value)
            return this;
        return new ImmutableNameResolutionResult(this.scopeGraph, value, this.declProperties);
    }

    /**
     * Copy the current immutable object with a value for the {@link NameResolutionComponent.NameResolutionResult#declProperties() declProperties} attribute.
     *
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value a new value for declProperties
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNameResolutionResult withDeclProperties(
            IProperties.Immutable<Occurrence, ITerm, ITerm> value) {
        if (this.declProperties == value)
            return this;
        IProperties.Immutable<Occurrence, ITerm, ITerm> newValue = Objects.requireNonNull(value, "declProperties");
        return new ImmutableNameResolutionResult(this.scopeGraph, this.resolutionCache, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableNameResolutionResult} that have equal
     * {@code scopeGraph} and {@code declProperties} values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableNameResolutionResult
                && equalTo((ImmutableNameResolutionResult) another);
    }

    private boolean equalTo(ImmutableNameResolutionResult another) {
        // This is a cheap early exit. Both hashes come from the same two attributes, so different
        // hashes mean the values differ.
        if (hashCode != another.hashCode)
            return false;
        // resolutionCache is left out on purpose. Two results that differ only in their cache are
        // equal and hash alike.
        return scopeGraph.equals(another.scopeGraph)
                && declProperties.equals(another.declProperties);
    }

    /**
     * Computes a hash code from attributes: {@code scopeGraph}, {@code declProperties}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    // Same recurrence as h = h * 33 + x, started at 5381. For example, if both attribute hashes
    // are 0, the result is 5381 * 33 = 177573, then 177573 * 33 = 5859909. Any overflow just
    // wraps, as int arithmetic does.
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + scopeGraph.hashCode();
        h += (h << 5) + declProperties.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NameResolutionResult} with its {@code scopeGraph} and
     * {@code declProperties} values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // The cache is not printed, which matches its exclusion from equals and hashCode.
        return MoreObjects.toStringHelper("NameResolutionResult")
                .omitNullValues()
                .add("scopeGraph", scopeGraph)
                .add("declProperties", declProperties)
                .toString();
    }

    /**
     * Construct a new immutable {@code NameResolutionResult} instance.
     *
     * @param scopeGraph The value for the {@code scopeGraph} attribute
     * @param declProperties The value for the {@code declProperties} attribute
     * @return An immutable NameResolutionResult instance
     */
    public static ImmutableNameResolutionResult of(
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties) {
        return new ImmutableNameResolutionResult(scopeGraph, declProperties);
    }

    /**
     * Creates an immutable copy of a {@link NameResolutionComponent.NameResolutionResult} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable NameResolutionResult instance
     */
    public static ImmutableNameResolutionResult copyOf(NameResolutionComponent.NameResolutionResult instance) {
        // An existing immutable instance is shared rather than copied, cache included.
        if (instance instanceof ImmutableNameResolutionResult) {
            return (ImmutableNameResolutionResult) instance;
        }
        // The cache is carried over through the Optional overload, so a source with no cache gives
        // a copy with no cache.
        return ImmutableNameResolutionResult.of(instance.scopeGraph(), instance.declProperties())
                .withResolutionCache(instance.resolutionCache());
    }
}
