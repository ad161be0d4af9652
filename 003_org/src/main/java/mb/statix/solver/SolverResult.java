/*
 * Gathers the outcome of a solver run: the final State, its Completeness, a set of constraints
 * that produced errors, and a map from each unresolved constraint to its Delay. Instances come
 * from of(), copyOf() or the Builder, and the with-methods return altered copies. The hash is
 * computed once per constructor and serves both hashCode() and the fast reject in equalTo().
 * Errors are held as an immutable set, so duplicates collapse. Delays are held as an immutable
 * map, so each constraint has at most one delay.
 */
package mb.statix.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The result of running the solver.
 *
 */
@ParametersAreNonnullByDefault
@Immutable
public final class SolverResult extends Solver.ASolverResult {

    /**
     * state and completeness are never null. errors keeps first-insertion order without
     * duplicates, and delays has one entry per constraint.
     */
    private final State state;
    private final Completeness completeness;
    private final ImmutableSet<IConstraint> errors;
    private final ImmutableMap<IConstraint, Delay> delays;

    private SolverResult(
            State state,
            Completeness completeness,
            Iterable<? extends IConstraint> errors,
            Map<? extends IConstraint, ? extends Delay> delays) {
        // Used by of(). ImmutableSet.copyOf drops repeated errors, keeping the first occurrence,
        // and both copies reject null elements, keys or values.
        this.state = Objects.requireNonNull(state, "state");
        this.completeness = Objects.requireNonNull(completeness, "completeness");
        this.errors = ImmutableSet.copyOf(errors);
        this.delays = ImmutableMap.copyOf(delays);
        this.hashCode = computeHashCode();
    }

    /**
     * Used by the with-methods and the Builder, which hand over checked, already immutable values,
     * so nothing is copied or checked here.
     */
    private SolverResult(
            SolverResult original,
            State state,
            Completeness completeness,
            ImmutableSet<IConstraint> errors,
            ImmutableMap<IConstraint, Delay> delays) {
        this.state = state;
        this.completeness = completeness;
        this.errors = errors;
        this.delays = delays;
        this.hashCode = computeHashCode();
    }

    /** @return the final state of the solver */
    @Override public State state() {
        return state;
    }

    /** @return the completeness */
    @Override public Completeness completeness() {
        return completeness;
    }

    /** @return the errors encountered during solving */
    @Override public ImmutableSet<IConstraint> errors() {
        return errors;
    }

    /** @return the residual constraints */
    @Override public ImmutableMap<IConstraint, Delay> delays() {
        return delays;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #state() state} attribute. A shallow
     * reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code state}
     */
    public final SolverResult withState(State value) {
        // Identity comparison: only the same State object returns this, and an equal but distinct
        // one yields a copy.
        if (this.state == value) {
            return this;
        }
        State newValue = Objects.requireNonNull(value, "state");
        return new SolverResult(
                this,
                newValue,
                this.completeness,
                this.errors,
                this.delays);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #completeness() completeness} attribute. A
     * shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code completeness}
     */
    public final SolverResult withCompleteness(Completeness value) {
        // Same identity shortcut as withState, applied to completeness.
        if (this.completeness == value) {
            return this;
        }
        Completeness newValue = Objects.requireNonNull(value, "completeness");
        return new SolverResult(
                this,
                this.state,
                newValue,
                this.errors,
                this.delays);
    }

    /**
     * Copy the current immutable object by replacing the {@link #errors() errors} elements with the specified elements.
     * Elements are added in the order they appeared in the vararg or iterable parameter.
     *
     * @param elements
     *            The elements to set
     */
    public final SolverResult withErrors(IConstraint... elements) {
        // No identity shortcut, so a new instance is always built. Repeated elements collapse; for
        // example, (a, b, a) gives the set {a, b}.
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new SolverResult(
                this,
                this.state,
                this.completeness,
                newValue,
                this.delays);
    }

    /**
     * Copy the current immutable object by replacing the {@link #errors() errors} elements with the specified elements.
     * Elements are added in the order they appeared in the vararg or iterable parameter.
     *
     * @param elements
     *            The elements to set
     */
    public final SolverResult withErrors(Iterable<? extends IConstraint> elements) {
        // Returns this when the current set object is passed back, for example errors(); any other
        // iterable is copied and deduplicated.
        if (this.errors == elements) {
            return this;
        }
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new SolverResult(
                this,
                this.state,
                this.completeness,
                newValue,
                this.delays);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link #delays() delays} map.
     *
     * @param entries
     *            The entries to be added to the {@link #delays() delays} map
     */
    public final SolverResult withDelays(Map<? extends IConstraint, ? extends Delay> entries) {
        // Replaces the whole map. Only the identical map object returns this; an equal but
        // distinct map is copied into a new instance.
        if (this.delays == entries) {
            return this;
        }
        ImmutableMap<IConstraint, Delay> newValue = ImmutableMap.copyOf(entries);
        return new SolverResult(
                this,
                this.state,
                this.completeness,
                this.errors,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code SolverResult} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof SolverResult
                && equalTo((SolverResult) another);
    }

    private boolean equalTo(SolverResult another) {
        // Equal results always share the cached hash, so a mismatch proves inequality before the
        // four attribute comparisons run.
        if (hashCode != another.hashCode) {
            return false;
        }
        return state.equals(another.state)
                && completeness.equals(another.completeness)
                && errors.equals(another.errors)
                && delays.equals(another.delays);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code state}, {@code completeness},
     * {@code errors}, {@code delays}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Set once in each constructor, after all four attributes are assigned.
     */
    private final transient int hashCode;

    /**
     * h = h * 33 + attributeHash from 5381, and int overflow wraps. With hashes 1, 2, 3, 4:
     * 177574, 5859944, 193378155, then 193378155*33+4 = 6381479119, which wraps to 6381479119 -
     * 4294967296 = 2086511823.
     */
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + state.hashCode();
        h += (h << 5) + completeness.hashCode();
        h += (h << 5) + errors.hashCode();
        h += (h << 5) + delays.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code SolverResult} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Attributes print in the fixed order state, completeness, errors, delays.
        return MoreObjects.toStringHelper("SolverResult")
                .omitNullValues()
                .add("state", state)
                .add("completeness", completeness)
                .add("errors", errors)
                .add("delays", delays)
                .toString();
    }

    /**
     * Construct a new immutable {@code SolverResult} instance.
     * 
     * @param state
     *            The value for the {@code state} attribute
     * @param completeness
     *            The value for the {@code completeness} attribute
     * @param errors
     *            The value for the {@code errors} attribute
     * @param residual
     *            The value for the {@code delays} attribute
     * @return An immutable SolverResult instance
     */
    public static SolverResult of(State state, Completeness completeness, Set<IConstraint> errors, Map<IConstraint, Delay> residual) {
        // The casts select the Iterable/Map overload; without them this call would resolve to this
        // same method and recurse forever.
        return of(state, completeness, (Iterable<? extends IConstraint>) errors, (Map<? extends IConstraint, ? extends Delay>) residual);
    }

    /**
     * Construct a new immutable {@code SolverResult} instance.
     * 
     * @param state
     *            The value for the {@code state} attribute
     * @param completeness
     *            The value for the {@code completeness} attribute
     * @param errors
     *            The value for the {@code errors} attribute
     * @param delays
     *            The value for the {@code delays} attribute
     * @return An immutable SolverResult instance
     */
    public static SolverResult of(State state, Completeness completeness, Iterable<? extends IConstraint> errors, Map<? extends IConstraint, ? extends Delay> delays) {
        // Null state or completeness, or a null error, key or value, makes the constructor throw
        // NullPointerException.
        return new SolverResult(state, completeness, errors, delays);
    }

    /**
     * Creates an immutable copy of a {@link Solver.ASolverResult} value. Uses accessors to get values to initialize the
     * new immutable instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance
     *            The instance to copy
     * @return A copied immutable SolverResult instance
     */
    public static SolverResult copyOf(Solver.ASolverResult instance) {
        // An instance that is already a SolverResult is returned unchanged. Any other is rebuilt
        // from its four accessors, so null state or completeness fails in the builder.
        if (instance instanceof SolverResult) {
            return (SolverResult) instance;
        }
        return builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link SolverResult SolverResult}.
     *
     * <pre>
     * SolverResult.builder()
     *        .state(mb.statix.solver.State) // required {@link Solver.ASolverResult#state() state}
     *        .completeness(mb.statix.solver.Completeness) // required {@link Solver.ASolverResult#completeness() completeness}
     *        .addErrors|addAllErrors(mb.statix.solver.IConstraint) // {@link Solver.ASolverResult#errors() errors} elements
     *        .putDelays|putAllDelays(mb.statix.solver.IConstraint =&gt; mb.statix.solver.Delay) // {@link Solver.ASolverResult#delays() delays} mappings
     *        .build();
     * </pre>
     *
     * @return A new SolverResult builder
     */
    public static SolverResult.Builder builder() {
        return new SolverResult.Builder();
    }

    /**
     * Builds instances of type {@link SolverResult SolverResult}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     *
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {

        /**
         * One bit per required attribute; errors and delays are optional and default to empty.
         */
        private static final long INIT_BIT_STATE = 0x1L;
        private static final long INIT_BIT_COMPLETENESS = 0x2L;

        /**
         * 0x3 marks both state and completeness as missing until their setters clear the bits.
         */
        private long initBits = 0x3L;

        private @Nullable State state;
        private @Nullable Completeness completeness;
        /**
         * Guava's set builder ignores repeated elements and keeps first-seen order.
         */
        private ImmutableSet.Builder<IConstraint> errors = ImmutableSet.builder();
        /**
         * Guava's map builder accepts the same key twice here, but build() then throws
         * IllegalArgumentException for the duplicate key.
         */
        private ImmutableMap.Builder<IConstraint, Delay> delays = ImmutableMap.builder();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ASolverResult} instance. Regular attribute
         * values will be replaced with those from the given instance. Collection elements and entries will be added,
         * not replaced.
         *
         * @param instance
         *            The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Solver.ASolverResult instance) {
            // The scalars are overwritten, but errors and delays are added. If this builder
            // already holds a delay for one of the instance's keys, build() will fail on the
            // duplicate.
            Objects.requireNonNull(instance, "instance");
            state(instance.state());
            completeness(instance.completeness());
            addAllErrors(instance.errors());
            putAllDelays(instance.delays());
            return this;
        }

        /**
         * Initializes the value for the {@link Solver.ASolverResult#state() state} attribute.
         *
         * @param state
         *            The value for state
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder state(State state) {
            // Clears the state bit. Repeated calls are allowed, and the last value wins.
            this.state = Objects.requireNonNull(state, "state");
            initBits &= ~INIT_BIT_STATE;
            return this;
        }

        /**
         * Initializes the value for the {@link Solver.ASolverResult#completeness() completeness} attribute.
         *
         * @param completeness
         *            The value for completeness
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder completeness(Completeness completeness) {
            this.completeness = Objects.requireNonNull(completeness, "completeness");
            initBits &= ~INIT_BIT_COMPLETENESS;
            return this;
        }

        /**
         * Adds one element to {@link Solver.ASolverResult#errors() errors} set.
         *
         * @param element
         *            A errors element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addErrors(IConstraint element) {
            // A repeated error is kept once, and a null element throws NullPointerException
            // immediately.
            this.errors.add(element);
            return this;
        }

        /**
         * Adds elements to {@link Solver.ASolverResult#errors() errors} set.
         *
         * @param elements
         *            An array of errors elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addErrors(IConstraint... elements) {
            this.errors.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link Solver.ASolverResult#errors() errors} set.
         *
         * @param elements
         *            An iterable of errors elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder errors(Iterable<? extends IConstraint> elements) {
            // Starts a fresh set builder, discarding earlier errors, then adds the given ones.
            this.errors = ImmutableSet.builder();
            return addAllErrors(elements);
        }

        /**
         * Adds elements to {@link Solver.ASolverResult#errors() errors} set.
         *
         * @param elements
         *            An iterable of errors elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllErrors(Iterable<? extends IConstraint> elements) {
            this.errors.addAll(elements);
            return this;
        }

        /**
         * Put one entry to the {@link Solver.ASolverResult#delays() delays} map.
         *
         * @param key
         *            The key in the delays map
         * @param value
         *            The associated value in the delays map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDelays(IConstraint key, Delay value) {
            // Putting the same key twice does not fail here; it fails later, in build().
            this.delays.put(key, value);
            return this;
        }

        /**
         * Put one entry to the {@link Solver.ASolverResult#delays() delays} map.
         *
         * @param entry
         *            The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDelays(Map.Entry<? extends IConstraint, ? extends Delay> entry) {
            // Same as the key/value form, with key and value taken from the entry.
            this.delays.put(entry);
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for
         * {@link Solver.ASolverResult#delays() delays} map.
         *
         * @param entries
         *            The entries that will be put into the delays map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder delays(Map<? extends IConstraint, ? extends Delay> entries) {
            // Starts a fresh map builder, so previously put delays cannot clash with the new
            // entries.
            this.delays = ImmutableMap.builder();
            return putAllDelays(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link Solver.ASolverResult#delays() delays} map.
         *
         * @param entries
         *            The entries that will be added to the delays map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllDelays(Map<? extends IConstraint, ? extends Delay> entries) {
            // Adds to the existing entries. A key already put earlier leads build() to throw for
            // the duplicate key.
            this.delays.putAll(entries);
            return this;
        }

        /**
         * Builds a new {@link SolverResult SolverResult}.
         *
         * @return An immutable instance of SolverResult
         * @throws IllegalStateException
         *             if any required attributes are missing
         */
        public SolverResult build() {
            // Throws when state or completeness was never set. Example: with only state() called,
            // initBits is 0x2 and the message lists [completeness].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The set and the map are frozen here; duplicate delay keys surface as an exception
            // from delays.build().
            return new SolverResult(
                    null,
                    state,
                    completeness,
                    errors.build(),
                    delays.build());
        }

        /**
         * Missing names are listed in the fixed order state, completeness.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_STATE) != 0) {
                attributes.add("state");
            }
            if ((initBits & INIT_BIT_COMPLETENESS) != 0) {
                attributes.add("completeness");
            }
            return "Cannot build SolverResult, some of required attributes are not set " + attributes;
        }
    }

}
