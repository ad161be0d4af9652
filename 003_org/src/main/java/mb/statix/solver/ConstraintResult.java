/*
 * Pairs a solver State with an ordered, immutable list of constraints, which is the outcome of
 * reducing one constraint. Instances come from of(), copyOf() or the Builder, and the with-methods
 * return altered copies. The hash is computed once in each constructor, and equalTo() uses it to
 * reject quickly before comparing both attributes. The Builder adds to its constraint list until
 * build(); only the state is required, and the list may be empty.
 */
package mb.statix.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The result of reducing a constraint.
 *
 * @param state
 *            the state of the constraint solver
 * @param constraints
 *            the constraints to reduce in turn
 *
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ConstraintResult extends IConstraint.AConstraintResult {

    /**
     * The state is never null, and the list is an immutable Guava list whose order matches the
     * input order.
     */
    private final State state;
    private final ImmutableList<IConstraint> constraints;

    /**
     * Used by of(). ImmutableList.copyOf rejects null elements with NullPointerException, so a
     * constraint list never holds null.
     */
    private ConstraintResult(
            State state,
            Iterable<? extends IConstraint> constraints) {
        this.state = Objects.requireNonNull(state, "state");
        this.constraints = ImmutableList.copyOf(constraints);
        this.hashCode = computeHashCode();
    }

    /**
     * Used by the with-methods and the Builder, which pass an already built immutable list and a
     * checked state, so nothing is copied or checked again.
     */
    private ConstraintResult(
            ConstraintResult original,
            State state,
            ImmutableList<IConstraint> constraints) {
        this.state = state;
        this.constraints = constraints;
        this.hashCode = computeHashCode();
    }

    /** @return the state of the constraint solver */
    @Override public State state() {
        return state;
    }

    /** @return the constraints to reduce in turn */
    @Override public ImmutableList<IConstraint> constraints() {
        return constraints;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #state() state} attribute. A shallow
     * reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code state}
     */
    public final ConstraintResult withState(State value) {
        // Identity comparison: an equal but distinct State still produces a new instance; only the
        // same object returns this.
        if (this.state == value) {
            return this;
        }
        State newValue = Objects.requireNonNull(value, "state");
        return new ConstraintResult(
                this,
                newValue,
                this.constraints);
    }

    /**
     * Copy the current immutable object by replacing the {@link #constraints() constraints} elements with the specified
     * elements. Elements are added in the order they appeared in the vararg or iterable parameter.
     *
     * @param elements
     *            The elements to set
     */
    public final ConstraintResult withConstraints(IConstraint... elements) {
        // The varargs form has no identity shortcut and always builds a new instance, even if the
        // elements match the current list.
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ConstraintResult(
                this,
                this.state,
                newValue);
    }

    /**
     * Copy the current immutable object by replacing the {@link #constraints() constraints} elements with the specified
     * elements. Elements are added in the order they appeared in the vararg or iterable parameter.
     *
     * @param elements
     *            The elements to set
     */
    public final ConstraintResult withConstraints(Iterable<? extends IConstraint> elements) {
        // Returns this when the current list object is passed back, for example the value of
        // constraints(); any other iterable is copied.
        if (this.constraints == elements) {
            return this;
        }
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ConstraintResult(
                this,
                this.state,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code ConstraintResult} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ConstraintResult
                && equalTo((ConstraintResult) another);
    }

    private boolean equalTo(ConstraintResult another) {
        // Equal results always have equal cached hashes, so a mismatch proves inequality without
        // comparing the state or the list.
        if (hashCode != another.hashCode) {
            return false;
        }
        return state.equals(another.state)
                && constraints.equals(another.constraints);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code state}, {@code constraints}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Set once in each constructor, after state and constraints are assigned.
     */
    private final transient int hashCode;

    /**
     * h = h * 33 + attributeHash, starting from 5381, with silent int wrap. Example with state
     * hash 1 and list hash 2: 5381*33+1 = 177574, then 177574*33+2 = 5859944. The list hash
     * depends on element order, so reordered constraints hash differently.
     */
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + state.hashCode();
        h += (h << 5) + constraints.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ConstraintResult} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Prints state first, then the constraint list, in that fixed order.
        return MoreObjects.toStringHelper("ConstraintResult")
                .omitNullValues()
                .add("state", state)
                .add("constraints", constraints)
                .toString();
    }

    /**
     * Construct a new immutable {@code ConstraintResult} instance.
     * 
     * @param state
     *            The value for the {@code state} attribute
     * @param constraints
     *            The elements of {@code constraints}
     * @return An immutable ConstraintResult instance
     */
    public static ConstraintResult of(State state, List<IConstraint> constraints) {
        // The cast selects the Iterable overload; without it, this call would resolve to this same
        // method and recurse forever.
        return of(state, (Iterable<? extends IConstraint>) constraints);
    }

    /**
     * Construct a new immutable {@code ConstraintResult} instance.
     * 
     * @param state
     *            The value for the {@code state} attribute
     * @param constraints
     *            The elements of {@code constraints}
     * @return An immutable ConstraintResult instance
     */
    public static ConstraintResult of(State state, Iterable<? extends IConstraint> constraints) {
        // A null state or a null element in constraints throws NullPointerException from the
        // constructor.
        return new ConstraintResult(state, constraints);
    }

    /**
     * Creates an immutable copy of a {@link IConstraint.AConstraintResult} value. Uses accessors to get values to
     * initialize the new immutable instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance
     *            The instance to copy
     * @return A copied immutable ConstraintResult instance
     */
    public static ConstraintResult copyOf(IConstraint.AConstraintResult instance) {
        // An instance that is already a ConstraintResult is returned unchanged. Any other is
        // rebuilt from its accessors, which fails if state() returns null.
        if (instance instanceof ConstraintResult) {
            return (ConstraintResult) instance;
        }
        return builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ConstraintResult ConstraintResult}.
     *
     * <pre>
     * ConstraintResult.builder()
     *        .state(mb.statix.solver.State) // required {@link IConstraint.AConstraintResult#state() state}
     *        .addConstraints|addAllConstraints(mb.statix.solver.IConstraint) // {@link IConstraint.AConstraintResult#constraints() constraints} elements
     *        .build();
     * </pre>
     *
     * @return A new ConstraintResult builder
     */
    public static ConstraintResult.Builder builder() {
        return new ConstraintResult.Builder();
    }

    /**
     * Builds instances of type {@link ConstraintResult ConstraintResult}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     *
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {

        private static final long INIT_BIT_STATE = 0x1L;

        /**
         * Only state is required, so a single bit is enough; an empty constraint list is valid.
         */
        private long initBits = 0x1L;

        private @Nullable State state;
        /**
         * Collects constraints in call order until build(); it is replaced, not cleared, when
         * constraints(...) resets the list.
         */
        private ImmutableList.Builder<IConstraint> constraints = ImmutableList.builder();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AConstraintResult} instance. Regular attribute
         * values will be replaced with those from the given instance. Collection elements will be added, not replaced.
         *
         * @param instance
         *            The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(IConstraint.AConstraintResult instance) {
            // The state is overwritten, but the constraints are appended, so calling from() twice
            // concatenates both lists.
            Objects.requireNonNull(instance, "instance");
            state(instance.state());
            addAllConstraints(instance.constraints());
            return this;
        }

        /**
         * Initializes the value for the {@link IConstraint.AConstraintResult#state() state} attribute.
         *
         * @param state
         *            The value for state
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder state(State state) {
            this.state = Objects.requireNonNull(state, "state");
            initBits &= ~INIT_BIT_STATE;
            return this;
        }

        /**
         * Adds one element to {@link IConstraint.AConstraintResult#constraints() constraints} list.
         *
         * @param element
         *            A constraints element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addConstraints(IConstraint element) {
            // Guava's list builder rejects null with NullPointerException, so a null element fails
            // here instead of in build().
            this.constraints.add(element);
            return this;
        }

        /**
         * Adds elements to {@link IConstraint.AConstraintResult#constraints() constraints} list.
         *
         * @param elements
         *            An array of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addConstraints(IConstraint... elements) {
            this.constraints.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link IConstraint.AConstraintResult#constraints() constraints} list.
         *
         * @param elements
         *            An iterable of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder constraints(Iterable<? extends IConstraint> elements) {
            // A fresh builder discards everything added so far, which gives set semantics as
            // opposed to the appending of addAllConstraints.
            this.constraints = ImmutableList.builder();
            return addAllConstraints(elements);
        }

        /**
         * Adds elements to {@link IConstraint.AConstraintResult#constraints() constraints} list.
         *
         * @param elements
         *            An iterable of constraints elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllConstraints(Iterable<? extends IConstraint> elements) {
            this.constraints.addAll(elements);
            return this;
        }

        /**
         * Builds a new {@link ConstraintResult ConstraintResult}.
         *
         * @return An immutable instance of ConstraintResult
         * @throws IllegalStateException
         *             if any required attributes are missing
         */
        public ConstraintResult build() {
            // Fails only when state() was never called, with a message naming the missing
            // attribute.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The constraint list is frozen here, so further adds to this builder do not affect
            // the returned instance.
            return new ConstraintResult(
                    null,
                    state,
                    constraints.build());
        }

        /**
         * With a single required attribute, the message can only list [state].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_STATE) != 0) {
                attributes.add("state");
            }
            return "Cannot build ConstraintResult, some of required attributes are not set " + attributes;
        }
    }

}
