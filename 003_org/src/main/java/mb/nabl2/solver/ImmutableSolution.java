package mb.nabl2.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.controlflow.terms.IFlowSpecSolution;
import mb.nabl2.relations.variants.IVariantRelation;
import mb.nabl2.scopegraph.esop.IEsopNameResolution;
import mb.nabl2.scopegraph.esop.IEsopScopeGraph;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.solver.messages.IMessages;
import mb.nabl2.stratego.TermIndex;
import mb.nabl2.symbolic.ISymbolicConstraints;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.unification.IUnifier;
import mb.nabl2.util.collections.IProperties;

/**
 * Immutable implementation of {@link Solution}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSolution.builder()}.
 */
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableSolution extends Solution implements Serializable {

    private final SolverConfig config;
    private final IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties;
    private final IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph;
    /**
     * This is the only attribute that may be null. Readers see it as an Optional.
     */
    private final @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> nameResolutionCache;
    private final IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties;
    private final ImmutableMap<String, IVariantRelation.Immutable<ITerm>> relations;
    private final IUnifier.Immutable unifier;
    private final ISymbolicConstraints symbolic;
    private final IFlowSpecSolution<CFGNode> flowSpecSolution;
    private final IMessages.Immutable messages;
    private final ImmutableSet<IConstraint> constraints;
    /**
     * Changing this makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This constructor backs of(), which has no cache parameter, so a solution built this way
     * never holds a cache. relations and constraints are copied into Guava immutable collections.
     * Guava rejects null keys, values or elements with a NullPointerException, and the set drops
     * duplicates.
     */
    private ImmutableSolution(SolverConfig config,
            IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties,
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties,
            java.util.Map<String, ? extends IVariantRelation.Immutable<ITerm>> relations,
            IUnifier.Immutable unifier,
            ISymbolicConstraints symbolic,
            IFlowSpecSolution<CFGNode> flowSpecSolution,
            IMessages.Immutable messages,
            Iterable<? extends IConstraint> constraints) {
        this.config = Objects.requireNonNull(config, "config");
        this.astProperties = Objects.requireNonNull(astProperties, "astProperties");
        this.scopeGraph = Objects.requireNonNull(scopeGraph, "scopeGraph");
        this.declProperties = Objects.requireNonNull(declProperties, "declProperties");
        this.relations = ImmutableMap.copyOf(relations);
        this.unifier = Objects.requireNonNull(unifier, "unifier");
        this.symbolic = Objects.requireNonNull(symbolic, "symbolic");
        this.flowSpecSolution = Objects.requireNonNull(flowSpecSolution, "flowSpecSolution");
        this.messages = Objects.requireNonNull(messages, "messages");
        this.constraints = ImmutableSet.copyOf(constraints);
        this.nameResolutionCache = null;
    }

    /**
     * No null checks or copies here. Every caller passes values that were already checked and
     * collections that are already immutable. The one exception is nameResolutionCache, which may
     * be null.
     */
    private ImmutableSolution(
            SolverConfig config,
            IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties,
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> nameResolutionCache,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties,
            ImmutableMap<String, IVariantRelation.Immutable<ITerm>> relations,
            IUnifier.Immutable unifier,
            ISymbolicConstraints symbolic,
            IFlowSpecSolution<CFGNode> flowSpecSolution,
            IMessages.Immutable messages,
            ImmutableSet<IConstraint> constraints) {
        this.config = config;
        this.astProperties = astProperties;
        this.scopeGraph = scopeGraph;
        this.nameResolutionCache = nameResolutionCache;
        this.declProperties = declProperties;
        this.relations = relations;
        this.unifier = unifier;
        this.symbolic = symbolic;
        this.flowSpecSolution = flowSpecSolution;
        this.messages = messages;
        this.constraints = constraints;
    }

    /**
     * @return The value of the {@code config} attribute
     */
    @Override
    public SolverConfig config() {
        return config;
    }

    /**
     * @return The value of the {@code astProperties} attribute
     */
    @Override
    public IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties() {
        return astProperties;
    }

    /**
     * @return The value of the {@code scopeGraph} attribute
     */
    @Override
    public IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph() {
        return scopeGraph;
    }

    /**
     * @return The value of the {@code nameResolutionCache} attribute
     */
    @Override
    public Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> nameResolutionCache() {
        // Absence of a cache is represented by a null field and surfaces here as Optional.empty().
        return Optional.ofNullable(nameResolutionCache);
    }

    /**
     * @return The value of the {@code declProperties} attribute
     */
    @Override
    public IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties() {
        return declProperties;
    }

    /**
     * @return The value of the {@code relations} attribute
     */
    @Override
    public ImmutableMap<String, IVariantRelation.Immutable<ITerm>> relations() {
        return relations;
    }

    /**
     * @return The value of the {@code unifier} attribute
     */
    @Override
    public IUnifier.Immutable unifier() {
        return unifier;
    }

    /**
     * @return The value of the {@code symbolic} attribute
     */
    @Override
    public ISymbolicConstraints symbolic() {
        return symbolic;
    }

    /**
     * @return The value of the {@code flowSpecSolution} attribute
     */
    @Override
    public IFlowSpecSolution<CFGNode> flowSpecSolution() {
        return flowSpecSolution;
    }

    /**
     * @return The value of the {@code messages} attribute
     */
    @Override
    public IMessages.Immutable messages() {
        return messages;
    }

    /**
     * @return The value of the {@code constraints} attribute
     */
    @Override
    public ImmutableSet<IConstraint> constraints() {
        return constraints;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#config() config} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for config
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSolution withConfig(SolverConfig value) {
        // The identity check runs before the null check. A null value therefore never matches a
        // stored value, since stored values are never null, and it reaches requireNonNull and
        // throws.
        if (this.config == value) return this;
        SolverConfig newValue = Objects.requireNonNull(value, "config");
        return new ImmutableSolution(
                newValue,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#astProperties() astProperties} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for astProperties
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withAstProperties(IProperties.Immutable<TermIndex, ITerm, ITerm> value) {
        if (this.astProperties == value) return this;
        IProperties.Immutable<TermIndex, ITerm, ITerm> newValue = Objects.requireNonNull(value, "astProperties");
        return new ImmutableSolution(
                this.config,
                newValue,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#scopeGraph() scopeGraph} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for scopeGraph
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withScopeGraph(IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> value) {
        if (this.scopeGraph == value) return this;
        IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> newValue = Objects.requireNonNull(value, "scopeGraph");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                newValue,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Solution#nameResolutionCache() nameResolutionCache} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for nameResolutionCache
     * @return A modified copy of {@code this} object
     */
    public final ImmutableSolution withNameResolutionCache(IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> value) {
        // The null check comes before the reference check, so passing null always throws. To clear
        // the cache, use the Optional overload with an empty value.
        IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> newValue = Objects.requireNonNull(value, "nameResolutionCache");
        if (this.nameResolutionCache == newValue) return this;
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                newValue,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link Solution#nameResolutionCache() nameResolutionCache} attribute.
     * A reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for nameResolutionCache
     * @return A modified copy of {@code this} object
     */
    public final ImmutableSolution withNameResolutionCache(Optional<? extends IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> optional) {
        // An empty Optional yields a copy without a cache, unless this instance already has none.
        // In that case this instance is returned.
        IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> value = optional.orElse(null);
        if (this.nameResolutionCache == value) return this;
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                value,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#declProperties() declProperties} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for declProperties
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withDeclProperties(IProperties.Immutable<Occurrence, ITerm, ITerm> value) {
        if (this.declProperties == value) return this;
        IProperties.Immutable<Occurrence, ITerm, ITerm> newValue = Objects.requireNonNull(value, "declProperties");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                newValue,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by replacing the {@link Solution#relations() relations} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the relations map
     * @return A modified copy of {@code this} object
     */
    @Override
    public final ImmutableSolution withRelations(java.util.Map<String, ? extends IVariantRelation.Immutable<ITerm>> entries) {
        // Only the identical map instance short-circuits. An equal but distinct map still produces
        // a new copy.
        if (this.relations == entries) return this;
        // Guava rejects null keys or values here with a NullPointerException.
        ImmutableMap<String, IVariantRelation.Immutable<ITerm>> newValue = ImmutableMap.copyOf(entries);
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                newValue,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#unifier() unifier} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for unifier
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withUnifier(IUnifier.Immutable value) {
        if (this.unifier == value) return this;
        IUnifier.Immutable newValue = Objects.requireNonNull(value, "unifier");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                newValue,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#symbolic() symbolic} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for symbolic
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withSymbolic(ISymbolicConstraints value) {
        if (this.symbolic == value) return this;
        ISymbolicConstraints newValue = Objects.requireNonNull(value, "symbolic");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                newValue,
                this.flowSpecSolution,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#flowSpecSolution() flowSpecSolution} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for flowSpecSolution
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withFlowSpecSolution(IFlowSpecSolution<CFGNode> value) {
        if (this.flowSpecSolution == value) return this;
        IFlowSpecSolution<CFGNode> newValue = Objects.requireNonNull(value, "flowSpecSolution");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                newValue,
                this.messages,
                this.constraints);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Solution#messages() messages} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for messages
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableSolution withMessages(IMessages.Immutable value) {
        if (this.messages == value) return this;
        IMessages.Immutable newValue = Objects.requireNonNull(value, "messages");
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                newValue,
                this.constraints);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Solution#constraints() constraints}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableSolution withConstraints(IConstraint... elements) {
        // Unlike the Iterable overload, this always builds a new instance, even when the elements
        // equal the current set. Null elements throw a NullPointerException.
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Solution#constraints() constraints}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of constraints elements to set
     * @return A modified copy of {@code this} object
     */
    @Override
    public final ImmutableSolution withConstraints(Iterable<? extends IConstraint> elements) {
        // Only the very set instance held by this solution returns this. Any other iterable is
        // copied, even one with equal contents.
        if (this.constraints == elements) return this;
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableSolution(
                this.config,
                this.astProperties,
                this.scopeGraph,
                this.nameResolutionCache,
                this.declProperties,
                this.relations,
                this.unifier,
                this.symbolic,
                this.flowSpecSolution,
                this.messages,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSolution} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        // Only ImmutableSolution instances can be equal. Another Solution with the same attribute
        // values is unequal.
        return another instanceof ImmutableSolution
            && equalTo((ImmutableSolution) another);
    }

    /**
     * nameResolutionCache takes no part in equality. Two solutions that differ only in whether or
     * which cache they carry compare equal, and hashCode and toString leave it out as well.
     */
    private boolean equalTo(ImmutableSolution another) {
        return config.equals(another.config)
            && astProperties.equals(another.astProperties)
            && scopeGraph.equals(another.scopeGraph)
            && declProperties.equals(another.declProperties)
            && relations.equals(another.relations)
            && unifier.equals(another.unifier)
            && symbolic.equals(another.symbolic)
            && flowSpecSolution.equals(another.flowSpecSolution)
            && messages.equals(another.messages)
            && constraints.equals(another.constraints);
    }

    /**
     * Computes a hash code from attributes: {@code config}, {@code astProperties}, {@code scopeGraph}, {@code declProperties}, {@code relations}, {@code unifier}, {@code symbolic}, {@code flowSpecSolution}, {@code messages}, {@code constraints}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = h * 33 + hash, with int overflow wrapping silently. For example,
        // a config hash of 0 turns 5381 into 177573. Reordering the attributes changes every hash
        // value, but it does not change equality.
        int h = 5381;
        h += (h << 5) + config.hashCode();
        h += (h << 5) + astProperties.hashCode();
        h += (h << 5) + scopeGraph.hashCode();
        h += (h << 5) + declProperties.hashCode();
        h += (h << 5) + relations.hashCode();
        h += (h << 5) + unifier.hashCode();
        h += (h << 5) + symbolic.hashCode();
        h += (h << 5) + flowSpecSolution.hashCode();
        h += (h << 5) + messages.hashCode();
        h += (h << 5) + constraints.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code Solution} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Solution")
            .omitNullValues()
                .add("config", config)
                .add("astProperties", astProperties)
                .add("scopeGraph", scopeGraph)
                .add("declProperties", declProperties)
                .add("relations", relations)
                .add("unifier", unifier)
                .add("symbolic", symbolic)
                .add("flowSpecSolution", flowSpecSolution)
                .add("messages", messages)
                .add("constraints", constraints)
            .toString();
    }

    public static ImmutableSolution of(SolverConfig config,
            IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties,
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties,
            java.util.Map<String, IVariantRelation.Immutable<ITerm>> relations,
            IUnifier.Immutable unifier,
            ISymbolicConstraints symbolic,
            IFlowSpecSolution<CFGNode> flowSpecSolution,
            IMessages.Immutable messages,
            java.util.Set<IConstraint> constraints) {
        // The cast is needed to reach the Iterable overload. Without it, the Set argument would
        // make this same method the most specific match, and the call would recurse until the
        // stack overflows.
        return of(config, astProperties, scopeGraph, declProperties, relations, unifier, symbolic, flowSpecSolution, messages, (Iterable<IConstraint>) constraints);
    }

    public static ImmutableSolution of(SolverConfig config,
            IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties,
            IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph,
            IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties,
            java.util.Map<String, ? extends IVariantRelation.Immutable<ITerm>> relations,
            IUnifier.Immutable unifier,
            ISymbolicConstraints symbolic,
            IFlowSpecSolution<CFGNode> flowSpecSolution,
            IMessages.Immutable messages,
            Iterable<? extends IConstraint> constraints) {
        // Every required argument is checked for null. The solution it returns never carries a
        // name resolution cache.
        return new ImmutableSolution(config, astProperties, scopeGraph, declProperties, relations, unifier, symbolic, flowSpecSolution, messages, constraints);
    }

    /**
     * Creates an immutable copy of a {@link Solution} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Solution instance
     */
    public static ImmutableSolution copyOf(Solution instance) {
        // An existing ImmutableSolution is returned as the same instance, with no copy made.
        if (instance instanceof ImmutableSolution) {
            return (ImmutableSolution) instance;
        }
        // The builder throws IllegalStateException if the instance leaves a required attribute
        // unset. An attribute can also throw NullPointerException if its accessor returns null.
        return ImmutableSolution.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableSolution ImmutableSolution}.
     * @return A new ImmutableSolution builder
     */
    public static ImmutableSolution.Builder builder() {
        // Each call returns an independent builder with no attributes set.
        return new ImmutableSolution.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableSolution ImmutableSolution}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_CONFIG = 0x1L;
        private static final long INIT_BIT_AST_PROPERTIES = 0x2L;
        private static final long INIT_BIT_SCOPE_GRAPH = 0x4L;
        private static final long INIT_BIT_DECL_PROPERTIES = 0x8L;
        private static final long INIT_BIT_UNIFIER = 0x10L;
        private static final long INIT_BIT_SYMBOLIC = 0x20L;
        private static final long INIT_BIT_FLOW_SPEC_SOLUTION = 0x40L;
        private static final long INIT_BIT_MESSAGES = 0x80L;
        /**
         * The eight required attributes start as set bits, and each required setter clears its own
         * bit. build() demands zero. Suppose only config (0x1) and messages (0x80) were set: 0xff
         * leaves 0x7e, and the error names the six missing attributes. The cache, relations and
         * constraints have no bit, so they may stay absent or empty.
         */
        private long initBits = 0xffL;

        private @Nullable SolverConfig config;
        private @Nullable IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties;
        private @Nullable IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph;
        private @Nullable IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> nameResolutionCache;
        private @Nullable IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties;
        /**
         * This field starts empty rather than null, so a built solution always has a map, possibly
         * an empty one.
         */
        private ImmutableMap.Builder<String, IVariantRelation.Immutable<ITerm>> relations = ImmutableMap.builder();
        private @Nullable IUnifier.Immutable unifier;
        private @Nullable ISymbolicConstraints symbolic;
        private @Nullable IFlowSpecSolution<CFGNode> flowSpecSolution;
        private @Nullable IMessages.Immutable messages;
        /**
         * This field starts empty rather than null, so a built solution always has a set, possibly
         * an empty one.
         */
        private ImmutableSet.Builder<IConstraint> constraints = ImmutableSet.builder();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code Solution} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Solution instance) {
            // This overload and the ISolution one funnel into the same private copy. Both reject a
            // null instance before any attribute is touched.
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code ISolution} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(ISolution instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Copies each attribute from whichever view the object offers. The local bits record which
         * attributes have already been taken, so an object that is both a Solution and an
         * ISolution is read only once, through the Solution block. These bits are unrelated to the
         * INIT_BIT constants: 0x100 here is config and 0x1 is symbolic.
         */
        private void from(Object object) {
            long bits = 0;
            if (object instanceof Solution) {
                Solution instance = (Solution) object;
                if ((bits & 0x1L) == 0) {
                    symbolic(instance.symbolic());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0) {
                    scopeGraph(instance.scopeGraph());
                    bits |= 0x2L;
                }
                if ((bits & 0x4L) == 0) {
                    flowSpecSolution(instance.flowSpecSolution());
                    bits |= 0x4L;
                }
                if ((bits & 0x8L) == 0) {
                    Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> nameResolutionCacheOptional = instance.nameResolutionCache();
                    // An absent cache leaves any cache already set on this builder in place. It is
                    // never cleared here.
                    if (nameResolutionCacheOptional.isPresent()) {
                        nameResolutionCache(nameResolutionCacheOptional);
                    }
                    bits |= 0x8L;
                }
                if ((bits & 0x10L) == 0) {
                    unifier(instance.unifier());
                    bits |= 0x10L;
                }
                if ((bits & 0x20L) == 0) {
                    astProperties(instance.astProperties());
                    bits |= 0x20L;
                }
                if ((bits & 0x40L) == 0) {
                    messages(instance.messages());
                    bits |= 0x40L;
                }
                if ((bits & 0x80L) == 0) {
                    // This appends to the relations already in the builder. If a key is already
                    // present, Guava's ImmutableMap.Builder throws from build(). So calling from()
                    // twice with overlapping relations fails at build time, not here.
                    putAllRelations(instance.relations());
                    bits |= 0x80L;
                }
                if ((bits & 0x100L) == 0) {
                    config(instance.config());
                    bits |= 0x100L;
                }
                if ((bits & 0x200L) == 0) {
                    // This appends to any constraints already in the builder. ImmutableSet.Builder
                    // drops duplicates and keeps the first occurrence's position.
                    addAllConstraints(instance.constraints());
                    bits |= 0x200L;
                }
                if ((bits & 0x400L) == 0) {
                    declProperties(instance.declProperties());
                    bits |= 0x400L;
                }
            }
            if (object instanceof ISolution) {
                ISolution instance = (ISolution) object;
                if ((bits & 0x1L) == 0) {
                    symbolic(instance.symbolic());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0) {
                    scopeGraph(instance.scopeGraph());
                    bits |= 0x2L;
                }
                if ((bits & 0x4L) == 0) {
                    flowSpecSolution(instance.flowSpecSolution());
                    bits |= 0x4L;
                }
                if ((bits & 0x8L) == 0) {
                    Optional<IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> nameResolutionCacheOptional = instance.nameResolutionCache();
                    if (nameResolutionCacheOptional.isPresent()) {
                        nameResolutionCache(nameResolutionCacheOptional);
                    }
                    bits |= 0x8L;
                }
                if ((bits & 0x10L) == 0) {
                    unifier(instance.unifier());
                    bits |= 0x10L;
                }
                if ((bits & 0x20L) == 0) {
                    astProperties(instance.astProperties());
                    bits |= 0x20L;
                }
                if ((bits & 0x40L) == 0) {
                    messages(instance.messages());
                    bits |= 0x40L;
                }
                if ((bits & 0x80L) == 0) {
                    putAllRelations(instance.relations());
                    bits |= 0x80L;
                }
                if ((bits & 0x100L) == 0) {
                    config(instance.config());
                    bits |= 0x100L;
                }
                if ((bits & 0x200L) == 0) {
                    addAllConstraints(instance.constraints());
                    bits |= 0x200L;
                }
                if ((bits & 0x400L) == 0) {
                    declProperties(instance.declProperties());
                    bits |= 0x400L;
                }
            }
        }

        /**
         * Initializes the value for the {@link Solution#config() config} attribute.
         * @param config The value for config 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder config(SolverConfig config) {
            this.config = Objects.requireNonNull(config, "config");
            // Setting the value again leaves the bit cleared. Later calls simply overwrite earlier
            // ones.
            initBits &= ~INIT_BIT_CONFIG;
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#astProperties() astProperties} attribute.
         * @param astProperties The value for astProperties 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder astProperties(IProperties.Immutable<TermIndex, ITerm, ITerm> astProperties) {
            this.astProperties = Objects.requireNonNull(astProperties, "astProperties");
            initBits &= ~INIT_BIT_AST_PROPERTIES;
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#scopeGraph() scopeGraph} attribute.
         * @param scopeGraph The value for scopeGraph 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder scopeGraph(IEsopScopeGraph.Immutable<Scope, Label, Occurrence, ITerm> scopeGraph) {
            this.scopeGraph = Objects.requireNonNull(scopeGraph, "scopeGraph");
            initBits &= ~INIT_BIT_SCOPE_GRAPH;
            return this;
        }

        /**
         * Initializes the optional value {@link Solution#nameResolutionCache() nameResolutionCache} to nameResolutionCache.
         * @param nameResolutionCache The value for nameResolutionCache
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder nameResolutionCache(IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence> nameResolutionCache) {
            // This setter clears no init bit because the cache is optional.
            this.nameResolutionCache = Objects.requireNonNull(nameResolutionCache, "nameResolutionCache");
            return this;
        }

        /**
         * Initializes the optional value {@link Solution#nameResolutionCache() nameResolutionCache} to nameResolutionCache.
         * @param nameResolutionCache The value for nameResolutionCache
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder nameResolutionCache(Optional<? extends IEsopNameResolution.ResolutionCache<Scope, Label, Occurrence>> nameResolutionCache) {
            // Unlike from(), an empty Optional here clears a cache that was set earlier.
            this.nameResolutionCache = nameResolutionCache.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#declProperties() declProperties} attribute.
         * @param declProperties The value for declProperties 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder declProperties(IProperties.Immutable<Occurrence, ITerm, ITerm> declProperties) {
            this.declProperties = Objects.requireNonNull(declProperties, "declProperties");
            initBits &= ~INIT_BIT_DECL_PROPERTIES;
            return this;
        }

        /**
         * Put one entry to the {@link Solution#relations() relations} map.
         * Nulls are not permitted
         * @param key The key in the relations map
         * @param value The associated value in the relations map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putRelations(String key, IVariantRelation.Immutable<ITerm> value) {
            // Guava rejects a null key or value immediately. A duplicate key is only detected when
            // build() runs.
            this.relations.put(key, value);
            return this;
        }

        /**
         * Put one entry to the {@link Solution#relations() relations} map.
         * Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putRelations(java.util.Map.Entry<String, ? extends IVariantRelation.Immutable<ITerm>> entry) {
            this.relations.put(entry);
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link Solution#relations() relations} map.
         * Nulls are not permitted
         * @param entries The entries that will be used for the relations map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder relations(java.util.Map<String, ? extends IVariantRelation.Immutable<ITerm>> entries) {
            // Starting a fresh builder discards every relation added before, including those
            // copied by from().
            this.relations = ImmutableMap.builder();
            return putAllRelations(entries);
        }

        /**
         * Put all mappings from the specified map as entries to the {@link Solution#relations() relations} map.
         * Nulls are not permitted
         * @param entries The entries that will be added to the relations map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllRelations(java.util.Map<String, ? extends IVariantRelation.Immutable<ITerm>> entries) {
            // This adds to the existing entries. A key that appears twice across calls makes
            // build() throw.
            this.relations.putAll(entries);
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#unifier() unifier} attribute.
         * @param unifier The value for unifier 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder unifier(IUnifier.Immutable unifier) {
            this.unifier = Objects.requireNonNull(unifier, "unifier");
            initBits &= ~INIT_BIT_UNIFIER;
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#symbolic() symbolic} attribute.
         * @param symbolic The value for symbolic 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder symbolic(ISymbolicConstraints symbolic) {
            this.symbolic = Objects.requireNonNull(symbolic, "symbolic");
            initBits &= ~INIT_BIT_SYMBOLIC;
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#flowSpecSolution() flowSpecSolution} attribute.
         * @param flowSpecSolution The value for flowSpecSolution 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder flowSpecSolution(IFlowSpecSolution<CFGNode> flowSpecSolution) {
            this.flowSpecSolution = Objects.requireNonNull(flowSpecSolution, "flowSpecSolution");
            initBits &= ~INIT_BIT_FLOW_SPEC_SOLUTION;
            return this;
        }

        /**
         * Initializes the value for the {@link Solution#messages() messages} attribute.
         * @param messages The value for messages 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder messages(IMessages.Immutable messages) {
            this.messages = Objects.requireNonNull(messages, "messages");
            initBits &= ~INIT_BIT_MESSAGES;
            return this;
        }

        /**
         * Adds one element to {@link Solution#constraints() constraints} set.
         * @param element A constraints element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addConstraints(IConstraint element) {
            // A null element is rejected. An element that is already present is ignored without
            // error.
            this.constraints.add(element);
            return this;
        }

        /**
         * Adds elements to {@link Solution#constraints() constraints} set.
         * @param elements An array of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addConstraints(IConstraint... elements) {
            this.constraints.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for {@link Solution#constraints() constraints} set.
         * @param elements An iterable of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder constraints(Iterable<? extends IConstraint> elements) {
            // A fresh builder discards all constraints added before, including those copied by
            // from().
            this.constraints = ImmutableSet.builder();
            return addAllConstraints(elements);
        }

        /**
         * Adds elements to {@link Solution#constraints() constraints} set.
         * @param elements An iterable of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllConstraints(Iterable<? extends IConstraint> elements) {
            this.constraints.addAll(elements);
            return this;
        }

        /**
         * Builds a new {@link ImmutableSolution ImmutableSolution}.
         * @return An immutable instance of Solution
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableSolution build() {
            // Any remaining bit means a required attribute was never set. The message lists those
            // attributes in a fixed order.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // relations.build() can still throw here if the same key was put twice.
            return new ImmutableSolution(
                    config,
                    astProperties,
                    scopeGraph,
                    nameResolutionCache,
                    declProperties,
                    relations.build(),
                    unifier,
                    symbolic,
                    flowSpecSolution,
                    messages,
                    constraints.build());
        }

        /**
         * The check order matches the bit order, so the listed names always come out in the same
         * sequence.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
            if ((initBits & INIT_BIT_AST_PROPERTIES) != 0) attributes.add("astProperties");
            if ((initBits & INIT_BIT_SCOPE_GRAPH) != 0) attributes.add("scopeGraph");
            if ((initBits & INIT_BIT_DECL_PROPERTIES) != 0) attributes.add("declProperties");
            if ((initBits & INIT_BIT_UNIFIER) != 0) attributes.add("unifier");
            if ((initBits & INIT_BIT_SYMBOLIC) != 0) attributes.add("symbolic");
            if ((initBits & INIT_BIT_FLOW_SPEC_SOLUTION) != 0) attributes.add("flowSpecSolution");
            if ((initBits & INIT_BIT_MESSAGES) != 0) attributes.add("messages");
            return "Cannot build Solution, some of required attributes are not set " + attributes;
        }
    }
}
