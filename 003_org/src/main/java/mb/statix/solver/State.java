package mb.statix.solver;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;
import mb.nabl2.terms.unification.IUnifier;
import mb.statix.scopegraph.IScopeGraph;
import mb.statix.spec.Spec;

/**
 * Immutable implementation of {@link AState}.
 * <p>
 * Use the builder to create immutable instances: {@code State.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class State extends AState implements Serializable {
  private final Spec spec;

  private final int __varCounter;
  private final com.google.common.collect.ImmutableSet<ITermVar> __vars;
  private final int __scopeCounter;
  private final com.google.common.collect.ImmutableSet<ITerm> __scopes;
  private final IUnifier.Immutable unifier;
  private final IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph;
  private final int hashCode;

  // Only spec is supplied; every other attribute comes from its AState default through the shim.
  private State(Spec spec) {
    this.spec = Objects.requireNonNull(spec, "spec");
    this.__varCounter = initShim.__varCounter();
    this.__vars = initShim.__vars();
    this.__scopeCounter = initShim.__scopeCounter();
    this.__scopes = initShim.__scopes();
    this.unifier = initShim.unifier();
    this.scopeGraph = initShim.scopeGraph();
    // This must follow all field assignments, because computeHashCode reads the fields, not the
    // accessors.
    this.hashCode = computeHashCode();
    this.initShim = null;
  }

  // Explicit builder values are pushed into the shim before any attribute is read. A default that
  // reads another attribute then sees that explicit value, not that attribute's own default.
  private State(
      Builder builder) {
    // No null check is needed: build() calls this constructor only after spec has been set, and
    // the setter rejects null.
    this.spec = builder.spec;
    if (builder.__varCounterIsSet()) {
      initShim.__varCounter(builder.__varCounter);
    }
    if (builder.__varsIsSet()) {
      initShim.__vars(builder.__vars.build());
    }
    if (builder.__scopeCounterIsSet()) {
      initShim.__scopeCounter(builder.__scopeCounter);
    }
    if (builder.__scopesIsSet()) {
      initShim.__scopes(builder.__scopes.build());
    }
    if (builder.unifier != null) {
      initShim.unifier(builder.unifier);
    }
    if (builder.scopeGraph != null) {
      initShim.scopeGraph(builder.scopeGraph);
    }
    this.__varCounter = initShim.__varCounter();
    this.__vars = initShim.__vars();
    this.__scopeCounter = initShim.__scopeCounter();
    this.__scopes = initShim.__scopes();
    this.unifier = initShim.unifier();
    this.scopeGraph = initShim.scopeGraph();
    this.hashCode = computeHashCode();
    this.initShim = null;
  }

  // Used by the with-methods. Values are stored as given, without copying or null checks, so
  // callers must pass immutable, non-null values.
  private State(
      Spec spec,
      int __varCounter,
      com.google.common.collect.ImmutableSet<ITermVar> __vars,
      int __scopeCounter,
      com.google.common.collect.ImmutableSet<ITerm> __scopes,
      IUnifier.Immutable unifier,
      IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph) {
    this.spec = spec;
    this.__varCounter = __varCounter;
    this.__vars = __vars;
    this.__scopeCounter = __scopeCounter;
    this.__scopes = __scopes;
    this.unifier = unifier;
    this.scopeGraph = scopeGraph;
    this.hashCode = computeHashCode();
    this.initShim = null;
  }

  // Non-null only while a constructor runs, so every accessor called during construction goes
  // through the shim, including calls made from default methods in AState. This field initializer
  // runs before any constructor body. Each constructor sets the field to null as its last step.
  // After that, and after deserialization (the field is transient), accessors read the final
  // fields directly.
  private transient volatile InitShim initShim = new InitShim();
  // An attribute is marked initializing while its default is computed. Reentry into the same
  // attribute is then detected as a cycle.
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private final class InitShim {
    private byte __varCounterBuildStage = STAGE_UNINITIALIZED;
    private int __varCounter;

    int __varCounter() {
      // Getting here again while this attribute's default is still being computed means defaults
      // depend on each other in a loop. Failing here, with the attributes in progress listed,
      // stops endless recursion.
      if (__varCounterBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (__varCounterBuildStage == STAGE_UNINITIALIZED) {
        __varCounterBuildStage = STAGE_INITIALIZING;
        // The attribute was not set explicitly, so the AState default is taken; it is computed at
        // most once per construction.
        this.__varCounter = State.super.__varCounter();
        __varCounterBuildStage = STAGE_INITIALIZED;
      }
      return this.__varCounter;
    }

    /**
     * Marking the explicit value as initialized means the AState default is never evaluated for
     * this attribute.
     */
    void __varCounter(int __varCounter) {
      this.__varCounter = __varCounter;
      __varCounterBuildStage = STAGE_INITIALIZED;
    }

    private byte __varsBuildStage = STAGE_UNINITIALIZED;
    private com.google.common.collect.ImmutableSet<ITermVar> __vars;

    com.google.common.collect.ImmutableSet<ITermVar> __vars() {
      if (__varsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (__varsBuildStage == STAGE_UNINITIALIZED) {
        __varsBuildStage = STAGE_INITIALIZING;
        // The default is copied into an ImmutableSet, so the stored value cannot change
        // afterwards.
        this.__vars = com.google.common.collect.ImmutableSet.copyOf(State.super.__vars());
        __varsBuildStage = STAGE_INITIALIZED;
      }
      return this.__vars;
    }

    void __vars(com.google.common.collect.ImmutableSet<ITermVar> __vars) {
      this.__vars = __vars;
      __varsBuildStage = STAGE_INITIALIZED;
    }

    private byte __scopeCounterBuildStage = STAGE_UNINITIALIZED;
    private int __scopeCounter;

    int __scopeCounter() {
      if (__scopeCounterBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (__scopeCounterBuildStage == STAGE_UNINITIALIZED) {
        __scopeCounterBuildStage = STAGE_INITIALIZING;
        this.__scopeCounter = State.super.__scopeCounter();
        __scopeCounterBuildStage = STAGE_INITIALIZED;
      }
      return this.__scopeCounter;
    }

    void __scopeCounter(int __scopeCounter) {
      this.__scopeCounter = __scopeCounter;
      __scopeCounterBuildStage = STAGE_INITIALIZED;
    }

    private byte __scopesBuildStage = STAGE_UNINITIALIZED;
    private com.google.common.collect.ImmutableSet<ITerm> __scopes;

    com.google.common.collect.ImmutableSet<ITerm> __scopes() {
      if (__scopesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (__scopesBuildStage == STAGE_UNINITIALIZED) {
        __scopesBuildStage = STAGE_INITIALIZING;
        this.__scopes = com.google.common.collect.ImmutableSet.copyOf(State.super.__scopes());
        __scopesBuildStage = STAGE_INITIALIZED;
      }
      return this.__scopes;
    }

    void __scopes(com.google.common.collect.ImmutableSet<ITerm> __scopes) {
      this.__scopes = __scopes;
      __scopesBuildStage = STAGE_INITIALIZED;
    }

    private byte unifierBuildStage = STAGE_UNINITIALIZED;
    private IUnifier.Immutable unifier;

    IUnifier.Immutable unifier() {
      if (unifierBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (unifierBuildStage == STAGE_UNINITIALIZED) {
        unifierBuildStage = STAGE_INITIALIZING;
        // A null default is rejected, so a constructed State never holds a null unifier from a
        // default.
        this.unifier = Objects.requireNonNull(State.super.unifier(), "unifier");
        unifierBuildStage = STAGE_INITIALIZED;
      }
      return this.unifier;
    }

    void unifier(IUnifier.Immutable unifier) {
      this.unifier = unifier;
      unifierBuildStage = STAGE_INITIALIZED;
    }

    private byte scopeGraphBuildStage = STAGE_UNINITIALIZED;
    private IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph;

    IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph() {
      if (scopeGraphBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (scopeGraphBuildStage == STAGE_UNINITIALIZED) {
        scopeGraphBuildStage = STAGE_INITIALIZING;
        // As with unifier, a null default graph fails construction here.
        this.scopeGraph = Objects.requireNonNull(State.super.scopeGraph(), "scopeGraph");
        scopeGraphBuildStage = STAGE_INITIALIZED;
      }
      return this.scopeGraph;
    }

    void scopeGraph(IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph) {
      this.scopeGraph = scopeGraph;
      scopeGraphBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Several attributes can be initializing at once when defaults call each other; all of them
     * are listed.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (__varCounterBuildStage == STAGE_INITIALIZING) attributes.add("__varCounter");
      if (__varsBuildStage == STAGE_INITIALIZING) attributes.add("__vars");
      if (__scopeCounterBuildStage == STAGE_INITIALIZING) attributes.add("__scopeCounter");
      if (__scopesBuildStage == STAGE_INITIALIZING) attributes.add("__scopes");
      if (unifierBuildStage == STAGE_INITIALIZING) attributes.add("unifier");
      if (scopeGraphBuildStage == STAGE_INITIALIZING) attributes.add("scopeGraph");
      return "Cannot build State, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  public Spec spec() {
    return spec;
  }

  /**
   * @return The computed-at-construction value of the {@code __varCounter} attribute
   */
  @Override
  int __varCounter() {
    // The volatile field is read once, so the null check and the use see the same value.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.__varCounter()
        : this.__varCounter;
  }

  /**
   * @return The computed-at-construction value of the {@code __vars} attribute
   */
  @Override
  com.google.common.collect.ImmutableSet<ITermVar> __vars() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.__vars()
        : this.__vars;
  }

  /**
   * @return The computed-at-construction value of the {@code __scopeCounter} attribute
   */
  @Override
  int __scopeCounter() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.__scopeCounter()
        : this.__scopeCounter;
  }

  /**
   * @return The computed-at-construction value of the {@code __scopes} attribute
   */
  @Override
  com.google.common.collect.ImmutableSet<ITerm> __scopes() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.__scopes()
        : this.__scopes;
  }

  @Override
  public IUnifier.Immutable unifier() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.unifier()
        : this.unifier;
  }

  /**
   * @return The computed-at-construction value of the {@code scopeGraph} attribute
   */
  @Override
  public IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.scopeGraph()
        : this.scopeGraph;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AState#spec() spec} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for spec
   * @return A modified copy of the {@code this} object
   */
  public final State withSpec(Spec value) {
    // Reference comparison only, so an equal but distinct spec still yields a new instance. The
    // held spec is never null, so a null argument falls through and is rejected below.
    if (this.spec == value) return this;
    Spec newValue = Objects.requireNonNull(value, "spec");
    return new State(newValue, this.__varCounter, this.__vars, this.__scopeCounter, this.__scopes, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AState#__varCounter() __varCounter} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for __varCounter
   * @return A modified copy of the {@code this} object
   */
  public final State with__varCounter(int value) {
    // Plain int comparison, so passing the current count returns this unchanged.
    if (this.__varCounter == value) return this;
    return new State(this.spec, value, this.__vars, this.__scopeCounter, this.__scopes, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AState#__vars() __vars}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final State with__vars(ITermVar... elements) {
    // There is no identity shortcut, so a new State is always returned. Duplicate elements are
    // dropped.
    com.google.common.collect.ImmutableSet<ITermVar> newValue = com.google.common.collect.ImmutableSet.copyOf(elements);
    return new State(this.spec, this.__varCounter, newValue, this.__scopeCounter, this.__scopes, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AState#__vars() __vars}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of __vars elements to set
   * @return A modified copy of {@code this} object
   */
  public final State with__vars(Iterable<? extends ITermVar> elements) {
    // Returns this only for the very ImmutableSet instance already held. An equal but distinct
    // collection still produces a new State.
    if (this.__vars == elements) return this;
    com.google.common.collect.ImmutableSet<ITermVar> newValue = com.google.common.collect.ImmutableSet.copyOf(elements);
    return new State(this.spec, this.__varCounter, newValue, this.__scopeCounter, this.__scopes, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AState#__scopeCounter() __scopeCounter} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for __scopeCounter
   * @return A modified copy of the {@code this} object
   */
  public final State with__scopeCounter(int value) {
    if (this.__scopeCounter == value) return this;
    return new State(this.spec, this.__varCounter, this.__vars, value, this.__scopes, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AState#__scopes() __scopes}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final State with__scopes(ITerm... elements) {
    com.google.common.collect.ImmutableSet<ITerm> newValue = com.google.common.collect.ImmutableSet.copyOf(elements);
    return new State(this.spec, this.__varCounter, this.__vars, this.__scopeCounter, newValue, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AState#__scopes() __scopes}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of __scopes elements to set
   * @return A modified copy of {@code this} object
   */
  public final State with__scopes(Iterable<? extends ITerm> elements) {
    if (this.__scopes == elements) return this;
    com.google.common.collect.ImmutableSet<ITerm> newValue = com.google.common.collect.ImmutableSet.copyOf(elements);
    return new State(this.spec, this.__varCounter, this.__vars, this.__scopeCounter, newValue, this.unifier, this.scopeGraph);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AState#unifier() unifier} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unifier
   * @return A modified copy of the {@code this} object
   */
  public final State withUnifier(IUnifier.Immutable value) {
    if (this.unifier == value) return this;
    IUnifier.Immutable newValue = Objects.requireNonNull(value, "unifier");
    return new State(this.spec, this.__varCounter, this.__vars, this.__scopeCounter, this.__scopes, newValue, this.scopeGraph);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AState#scopeGraph() scopeGraph} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scopeGraph
   * @return A modified copy of the {@code this} object
   */
  public final State withScopeGraph(IScopeGraph.Immutable<ITerm, ITerm, ITerm> value) {
    if (this.scopeGraph == value) return this;
    IScopeGraph.Immutable<ITerm, ITerm, ITerm> newValue = Objects.requireNonNull(value, "scopeGraph");
    return new State(this.spec, this.__varCounter, this.__vars, this.__scopeCounter, this.__scopes, this.unifier, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // instanceof is false for null, so null compares unequal without an explicit check.
    return another instanceof State
        && equalTo((State) another);
  }

  private boolean equalTo(State another) {
    // The cached hash codes come from the same fields compared below. Unequal hashes therefore
    // prove inequality, and the field comparisons are skipped.
    if (hashCode != another.hashCode) return false;
    return spec.equals(another.spec)
        && __varCounter == another.__varCounter
        && __vars.equals(another.__vars)
        && __scopeCounter == another.__scopeCounter
        && __scopes.equals(another.__scopes)
        && unifier.equals(another.unifier)
        && scopeGraph.equals(another.scopeGraph);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code spec}, {@code __varCounter}, {@code __vars}, {@code __scopeCounter}, {@code __scopes}, {@code unifier}, {@code scopeGraph}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h * 33 + value, with int overflow wrapping silently. For example, the
    // first step gives 5381 * 33 = 177573 plus the spec's hash.
    int h = 5381;
    h += (h << 5) + spec.hashCode();
    h += (h << 5) + __varCounter;
    h += (h << 5) + __vars.hashCode();
    h += (h << 5) + __scopeCounter;
    h += (h << 5) + __scopes.hashCode();
    h += (h << 5) + unifier.hashCode();
    h += (h << 5) + scopeGraph.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code State} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("State")
        .omitNullValues()
        .add("spec", spec)
        .add("__varCounter", __varCounter)
        .add("__vars", __vars)
        .add("__scopeCounter", __scopeCounter)
        .add("__scopes", __scopes)
        .add("unifier", unifier)
        .add("scopeGraph", scopeGraph)
        .toString();
  }

  /**
   * Construct a new immutable {@code State} instance.
   *
   * @param spec The value for the {@code spec} attribute
   * @return An immutable State instance
   */
  public static State of(Spec spec) {
    return new State(spec);
  }

  /**
   * Creates an immutable copy of a {@link AState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable State instance
   */
  public static State copyOf(AState instance) {
    // A State is already immutable, so it is returned without a copy.
    if (instance instanceof State) {
      return (State) instance;
    }
    return State.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link State State}.
   * @return A new State builder
   */
  public static State.Builder builder() {
    return new State.Builder();
  }

  /**
   * Builds instances of type {@link State State}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * spec is the only required attribute and is tracked in initBits, where a set bit means it is
     * still missing. The optional counters and sets are tracked in optBits, because 0 and an empty
     * set are valid explicit values that would otherwise look unset. INIT_BIT_SPEC and
     * OPT_BIT___VAR_COUNTER share the value 1 but live in different masks.
     */
    private static final long INIT_BIT_SPEC = 0x1L;
    private static final long OPT_BIT___VAR_COUNTER = 0x1L;
    private static final long OPT_BIT___VARS = 0x2L;
    private static final long OPT_BIT___SCOPE_COUNTER = 0x4L;
    private static final long OPT_BIT___SCOPES = 0x8L;
    private long initBits = 0x1L;

    private long optBits;

    private @Nullable Spec spec;
    private int __varCounter;
    private com.google.common.collect.ImmutableSet.Builder<ITermVar> __vars = com.google.common.collect.ImmutableSet.builder();
    private int __scopeCounter;
    private com.google.common.collect.ImmutableSet.Builder<ITerm> __scopes = com.google.common.collect.ImmutableSet.builder();
    private @Nullable IUnifier.Immutable unifier;
    private @Nullable IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AState instance) {
      // Every attribute is copied, so the built State keeps the instance's current values instead
      // of recomputing defaults. The sets are appended to, so calling this twice merges elements.
      Objects.requireNonNull(instance, "instance");
      spec(instance.spec());
      __varCounter(instance.__varCounter());
      addAll__vars(instance.__vars());
      __scopeCounter(instance.__scopeCounter());
      addAll__scopes(instance.__scopes());
      unifier(instance.unifier());
      scopeGraph(instance.scopeGraph());
      return this;
    }

    /**
     * Initializes the value for the {@link AState#spec() spec} attribute.
     * @param spec The value for spec 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder spec(Spec spec) {
      this.spec = Objects.requireNonNull(spec, "spec");
      initBits &= ~INIT_BIT_SPEC;
      return this;
    }

    /**
     * Initializes the value for the {@link AState#__varCounter() __varCounter} attribute.
     * @param __varCounter The value for __varCounter 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder __varCounter(int __varCounter) {
      this.__varCounter = __varCounter;
      optBits |= OPT_BIT___VAR_COUNTER;
      return this;
    }

    /**
     * Adds one element to {@link AState#__vars() __vars} set.
     * @param element A __vars element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder add__vars(ITermVar element) {
      this.__vars.add(element);
      optBits |= OPT_BIT___VARS;
      return this;
    }

    /**
     * Adds elements to {@link AState#__vars() __vars} set.
     * @param elements An array of __vars elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder add__vars(ITermVar... elements) {
      this.__vars.add(elements);
      optBits |= OPT_BIT___VARS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AState#__vars() __vars} set.
     * @param elements An iterable of __vars elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder __vars(Iterable<? extends ITermVar> elements) {
      // Starts a fresh set builder, discarding earlier elements. The bit is still set, so even an
      // empty iterable overrides the default with an empty set.
      this.__vars = com.google.common.collect.ImmutableSet.builder();
      return addAll__vars(elements);
    }

    /**
     * Adds elements to {@link AState#__vars() __vars} set.
     * @param elements An iterable of __vars elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAll__vars(Iterable<? extends ITermVar> elements) {
      // Elements accumulate; the ImmutableSet builder drops duplicates and keeps first-insertion
      // order.
      this.__vars.addAll(elements);
      optBits |= OPT_BIT___VARS;
      return this;
    }

    /**
     * Initializes the value for the {@link AState#__scopeCounter() __scopeCounter} attribute.
     * @param __scopeCounter The value for __scopeCounter 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder __scopeCounter(int __scopeCounter) {
      this.__scopeCounter = __scopeCounter;
      optBits |= OPT_BIT___SCOPE_COUNTER;
      return this;
    }

    /**
     * Adds one element to {@link AState#__scopes() __scopes} set.
     * @param element A __scopes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder add__scopes(ITerm element) {
      this.__scopes.add(element);
      optBits |= OPT_BIT___SCOPES;
      return this;
    }

    /**
     * Adds elements to {@link AState#__scopes() __scopes} set.
     * @param elements An array of __scopes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder add__scopes(ITerm... elements) {
      this.__scopes.add(elements);
      optBits |= OPT_BIT___SCOPES;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AState#__scopes() __scopes} set.
     * @param elements An iterable of __scopes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder __scopes(Iterable<? extends ITerm> elements) {
      this.__scopes = com.google.common.collect.ImmutableSet.builder();
      return addAll__scopes(elements);
    }

    /**
     * Adds elements to {@link AState#__scopes() __scopes} set.
     * @param elements An iterable of __scopes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAll__scopes(Iterable<? extends ITerm> elements) {
      this.__scopes.addAll(elements);
      optBits |= OPT_BIT___SCOPES;
      return this;
    }

    /**
     * Initializes the value for the {@link AState#unifier() unifier} attribute.
     * @param unifier The value for unifier 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder unifier(IUnifier.Immutable unifier) {
      // unifier and scopeGraph use null to mean unset, so they need no bit. Null is rejected here
      // so that this meaning holds.
      this.unifier = Objects.requireNonNull(unifier, "unifier");
      return this;
    }

    /**
     * Initializes the value for the {@link AState#scopeGraph() scopeGraph} attribute.
     * @param scopeGraph The value for scopeGraph 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder scopeGraph(IScopeGraph.Immutable<ITerm, ITerm, ITerm> scopeGraph) {
      this.scopeGraph = Objects.requireNonNull(scopeGraph, "scopeGraph");
      return this;
    }

    /**
     * Builds a new {@link State State}.
     * @return An immutable instance of State
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public State build() {
      // Only spec is checked; every other attribute falls back to its AState default.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new State(this);
    }

    private boolean __varCounterIsSet() {
      return (optBits & OPT_BIT___VAR_COUNTER) != 0;
    }

    private boolean __varsIsSet() {
      return (optBits & OPT_BIT___VARS) != 0;
    }

    private boolean __scopeCounterIsSet() {
      return (optBits & OPT_BIT___SCOPE_COUNTER) != 0;
    }

    private boolean __scopesIsSet() {
      return (optBits & OPT_BIT___SCOPES) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPEC) != 0) attributes.add("spec");
      return "Cannot build State, some of required attributes are not set " + attributes;
    }
  }

  // initShim is transient, so a deserialized instance reads its stored fields directly.
  private static final long serialVersionUID = 42L;
}
