package mb.nabl2.spoofax.analysis;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.Fresh;
import mb.nabl2.solver.ISolution;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link MultiFinalResult}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMultiFinalResult.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableMultiFinalResult extends MultiFinalResult implements Serializable {
    private final ImmutableList<IConstraint> constraints;
    private final ISolution solution;
    private final @Nullable ITerm customAnalysis;
    private final Fresh.Immutable fresh;
    /**
     * Cached once per instance. hashCode() returns it and equalTo compares it first. Default
     * serialization stores it with the fields instead of recomputing it on read.
     */
    private final int hashCode;
    private static final long serialVersionUID = 42L;

    /**
     * Factory path. It copies the constraints and rejects a null solution or fresh with a
     * NullPointerException naming the field. An empty customAnalysis is stored as null.
     */
    private ImmutableMultiFinalResult(
            Iterable<? extends IConstraint> constraints,
            ISolution solution,
            Optional<? extends ITerm> customAnalysis,
            Fresh.Immutable fresh) {
        // Guava's copyOf rejects null elements, so a constraint list holding null fails here.
        this.constraints = ImmutableList.copyOf(constraints);
        this.solution = Objects.requireNonNull(solution, "solution");
        this.customAnalysis = customAnalysis.orElse(null);
        this.fresh = Objects.requireNonNull(fresh, "fresh");
        // Must stay last, because computeHashCode reads all four fields and would otherwise see
        // unassigned ones.
        this.hashCode = computeHashCode();
    }

    /**
     * Used only by the with* methods. They pass values already held or already checked, so nothing
     * is copied or checked again here.
     */
    private ImmutableMultiFinalResult(
            ImmutableMultiFinalResult original,
            ImmutableList<IConstraint> constraints,
            ISolution solution,
            @Nullable ITerm customAnalysis,
            Fresh.Immutable fresh) {
        this.constraints = constraints;
        this.solution = solution;
        this.customAnalysis = customAnalysis;
        this.fresh = fresh;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code constraints} attribute
     */
    @Override
    public ImmutableList<IConstraint> constraints() {
        return constraints;
    }

    /**
     * @return The value of the {@code solution} attribute
     */
    @Override
    public ISolution solution() {
        return solution;
    }

    /**
     * @return The value of the {@code customAnalysis} attribute
     */
    @Override
    public Optional<ITerm> customAnalysis() {
        return Optional.ofNullable(customAnalysis);
    }

    /**
     * @return The value of the {@code fresh} attribute
     */
    @Override
    public Fresh.Immutable fresh() {
        return fresh;
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MultiFinalResult#constraints() constraints}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiFinalResult withConstraints(IConstraint... elements) {
        // Always builds a new instance, even for the same elements. Null elements are rejected by
        // copyOf.
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ImmutableMultiFinalResult(this, newValue, this.solution, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MultiFinalResult#constraints() constraints}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of constraints elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiFinalResult withConstraints(Iterable<? extends IConstraint> elements) {
        // Only a reference check, so an equal but distinct iterable still produces a new instance.
        if (this.constraints == elements) return this;
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ImmutableMultiFinalResult(this, newValue, this.solution, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MultiFinalResult#solution() solution} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for solution
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMultiFinalResult withSolution(ISolution value) {
        // The stored solution is never null, so a null argument skips this return and is rejected
        // on the next line.
        if (this.solution == value) return this;
        ISolution newValue = Objects.requireNonNull(value, "solution");
        return new ImmutableMultiFinalResult(this, this.constraints, newValue, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link MultiFinalResult#customAnalysis() customAnalysis} attribute.
     * @param value The value for customAnalysis
     * @return A modified copy of {@code this} object
     */
    @Override
    public final ImmutableMultiFinalResult withCustomAnalysis(ITerm value) {
        // Null is rejected before the identity check. Clearing the value goes through the Optional
        // overload.
        ITerm newValue = Objects.requireNonNull(value, "customAnalysis");
        if (this.customAnalysis == newValue) return this;
        return new ImmutableMultiFinalResult(this, this.constraints, this.solution, newValue, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the optional {@link MultiFinalResult#customAnalysis() customAnalysis} attribute.
     * A shallow reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for customAnalysis
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiFinalResult withCustomAnalysis(Optional<? extends ITerm> optional) {
        // An empty Optional clears the value. If it is already absent, this is returned unchanged.
        @Nullable ITerm value = optional.orElse(null);
        if (this.customAnalysis == value) return this;
        return new ImmutableMultiFinalResult(this, this.constraints, this.solution, value, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MultiFinalResult#fresh() fresh} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fresh
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMultiFinalResult withFresh(Fresh.Immutable value) {
        // The stored fresh is never null, so a null argument falls through to requireNonNull and
        // throws.
        if (this.fresh == value) return this;
        Fresh.Immutable newValue = Objects.requireNonNull(value, "fresh");
        return new ImmutableMultiFinalResult(this, this.constraints, this.solution, this.customAnalysis, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableMultiFinalResult} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMultiFinalResult
            && equalTo((ImmutableMultiFinalResult) another);
    }

    private boolean equalTo(ImmutableMultiFinalResult another) {
        // Different cached hashes prove inequality cheaply. Equal hashes still need the full field
        // comparison.
        if (hashCode != another.hashCode) return false;
        return constraints.equals(another.constraints)
            && solution.equals(another.solution)
            && Objects.equals(customAnalysis, another.customAnalysis)
            && fresh.equals(another.fresh);
    }

    /**
     * Computes a hash code from attributes: {@code constraints}, {@code solution}, {@code customAnalysis}, {@code fresh}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    private int computeHashCode() {
        // Each step is h = 33 * h + fieldHash, starting from 5381 and wrapping on int overflow.
        // With a first field hash of 0, h becomes 177573.
        int h = 5381;
        h += (h << 5) + constraints.hashCode();
        h += (h << 5) + solution.hashCode();
        // An absent customAnalysis contributes 0.
        h += (h << 5) + Objects.hashCode(customAnalysis);
        h += (h << 5) + fresh.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code MultiFinalResult} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // omitNullValues leaves customAnalysis out of the text when it is absent.
        return MoreObjects.toStringHelper("MultiFinalResult")
            .omitNullValues()
            .add("constraints", constraints)
            .add("solution", solution)
            .add("customAnalysis", customAnalysis)
            .add("fresh", fresh)
            .toString();
    }

    /**
     * Construct a new immutable {@code MultiFinalResult} instance.
     * @param constraints The value for the {@code constraints} attribute
     * @param solution The value for the {@code solution} attribute
     * @param customAnalysis The value for the {@code customAnalysis} attribute
     * @param fresh The value for the {@code fresh} attribute
     * @return An immutable MultiFinalResult instance
     */
    public static ImmutableMultiFinalResult of(List<IConstraint> constraints, ISolution solution, Optional<ITerm> customAnalysis, Fresh.Immutable fresh) {
        // The cast selects the Iterable overload. Without it, the call resolves to this method and
        // recurses forever.
        return of((Iterable<? extends IConstraint>) constraints, solution, customAnalysis, fresh);
    }

    /**
     * Construct a new immutable {@code MultiFinalResult} instance.
     * @param constraints The value for the {@code constraints} attribute
     * @param solution The value for the {@code solution} attribute
     * @param customAnalysis The value for the {@code customAnalysis} attribute
     * @param fresh The value for the {@code fresh} attribute
     * @return An immutable MultiFinalResult instance
     */
    public static ImmutableMultiFinalResult of(Iterable<? extends IConstraint> constraints, ISolution solution, Optional<? extends ITerm> customAnalysis, Fresh.Immutable fresh) {
        return new ImmutableMultiFinalResult(constraints, solution, customAnalysis, fresh);
    }

    /**
     * Creates an immutable copy of a {@link MultiFinalResult} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MultiFinalResult instance
     */
    public static ImmutableMultiFinalResult copyOf(MultiFinalResult instance) {
        if (instance instanceof ImmutableMultiFinalResult) {
            return (ImmutableMultiFinalResult) instance;
        }
        // Goes through of, so the same null checks and list copy apply to other implementations.
        return ImmutableMultiFinalResult.of(instance.constraints(), instance.solution(), instance.customAnalysis(), instance.fresh());
    }
}
