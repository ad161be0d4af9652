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
 * Immutable implementation of {@link MultiUnitResult}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMultiUnitResult.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableMultiUnitResult extends MultiUnitResult implements Serializable {
    private final ImmutableList<IConstraint> constraints;
    private final ISolution solution;
    private final @Nullable ITerm customAnalysis;
    private final Fresh.Immutable fresh;
    /**
     * Computed once per instance. hashCode() returns it, and equalTo checks it before the fields.
     * Default serialization writes it out with the fields rather than recomputing it.
     */
    private final int hashCode;
    private static final long serialVersionUID = 42L;

    /**
     * Factory path. It copies the constraints and throws a NullPointerException naming the field
     * for a null solution or fresh. An absent customAnalysis is kept as null.
     */
    private ImmutableMultiUnitResult(
            Iterable<? extends IConstraint> constraints,
            ISolution solution,
            Optional<? extends ITerm> customAnalysis,
            Fresh.Immutable fresh) {
        // Guava's copyOf throws on null elements, so a constraint list containing null fails here.
        this.constraints = ImmutableList.copyOf(constraints);
        this.solution = Objects.requireNonNull(solution, "solution");
        this.customAnalysis = customAnalysis.orElse(null);
        this.fresh = Objects.requireNonNull(fresh, "fresh");
        // Keep this last, because computeHashCode reads every field and would otherwise see
        // unassigned ones.
        this.hashCode = computeHashCode();
    }

    /**
     * Called only from the with* methods. They hand over values that are already stored or already
     * checked, so nothing is copied or validated again.
     */
    private ImmutableMultiUnitResult(
            ImmutableMultiUnitResult original,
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
     * Copy the current immutable object with elements that replace the content of {@link MultiUnitResult#constraints() constraints}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiUnitResult withConstraints(IConstraint... elements) {
        // Always creates a new instance, even for identical elements. copyOf throws on null
        // elements.
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ImmutableMultiUnitResult(this, newValue, this.solution, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MultiUnitResult#constraints() constraints}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of constraints elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiUnitResult withConstraints(Iterable<? extends IConstraint> elements) {
        // Reference comparison only, so an equal list held in another object still yields a new
        // instance.
        if (this.constraints == elements) return this;
        ImmutableList<IConstraint> newValue = ImmutableList.copyOf(elements);
        return new ImmutableMultiUnitResult(this, newValue, this.solution, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MultiUnitResult#solution() solution} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for solution
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMultiUnitResult withSolution(ISolution value) {
        // The stored solution is never null, so a null argument passes this check and is rejected
        // just below.
        if (this.solution == value) return this;
        ISolution newValue = Objects.requireNonNull(value, "solution");
        return new ImmutableMultiUnitResult(this, this.constraints, newValue, this.customAnalysis, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link MultiUnitResult#customAnalysis() customAnalysis} attribute.
     * @param value The value for customAnalysis
     * @return A modified copy of {@code this} object
     */
    @Override
    public final ImmutableMultiUnitResult withCustomAnalysis(ITerm value) {
        // The null check runs before the identity check. To clear the value, use the Optional
        // overload.
        ITerm newValue = Objects.requireNonNull(value, "customAnalysis");
        if (this.customAnalysis == newValue) return this;
        return new ImmutableMultiUnitResult(this, this.constraints, this.solution, newValue, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the optional {@link MultiUnitResult#customAnalysis() customAnalysis} attribute.
     * A shallow reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for customAnalysis
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMultiUnitResult withCustomAnalysis(Optional<? extends ITerm> optional) {
        // An empty Optional clears the value. When it is already absent, this is returned
        // unchanged.
        @Nullable ITerm value = optional.orElse(null);
        if (this.customAnalysis == value) return this;
        return new ImmutableMultiUnitResult(this, this.constraints, this.solution, value, this.fresh);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MultiUnitResult#fresh() fresh} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fresh
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMultiUnitResult withFresh(Fresh.Immutable value) {
        // The stored fresh is never null, so a null argument reaches requireNonNull and throws.
        if (this.fresh == value) return this;
        Fresh.Immutable newValue = Objects.requireNonNull(value, "fresh");
        return new ImmutableMultiUnitResult(this, this.constraints, this.solution, this.customAnalysis, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableMultiUnitResult} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMultiUnitResult
            && equalTo((ImmutableMultiUnitResult) another);
    }

    private boolean equalTo(ImmutableMultiUnitResult another) {
        // Unequal cached hashes settle inequality without comparing fields. Equal hashes still
        // require the full comparison.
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
        // Each step computes h = 33 * h + fieldHash from a start of 5381, with int overflow
        // wrapping. A first field hash of 0 gives 177573.
        int h = 5381;
        h += (h << 5) + constraints.hashCode();
        h += (h << 5) + solution.hashCode();
        // Contributes 0 when customAnalysis is absent.
        h += (h << 5) + Objects.hashCode(customAnalysis);
        h += (h << 5) + fresh.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code MultiUnitResult} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // omitNullValues drops customAnalysis from the output when it is absent.
        return MoreObjects.toStringHelper("MultiUnitResult")
            .omitNullValues()
            .add("constraints", constraints)
            .add("solution", solution)
            .add("customAnalysis", customAnalysis)
            .add("fresh", fresh)
            .toString();
    }

    /**
     * Construct a new immutable {@code MultiUnitResult} instance.
     * @param constraints The value for the {@code constraints} attribute
     * @param solution The value for the {@code solution} attribute
     * @param customAnalysis The value for the {@code customAnalysis} attribute
     * @param fresh The value for the {@code fresh} attribute
     * @return An immutable MultiUnitResult instance
     */
    public static ImmutableMultiUnitResult of(List<IConstraint> constraints, ISolution solution, Optional<ITerm> customAnalysis, Fresh.Immutable fresh) {
        // The cast picks the Iterable overload. Without it, this method would call itself forever.
        return of((Iterable<? extends IConstraint>) constraints, solution, customAnalysis, fresh);
    }

    /**
     * Construct a new immutable {@code MultiUnitResult} instance.
     * @param constraints The value for the {@code constraints} attribute
     * @param solution The value for the {@code solution} attribute
     * @param customAnalysis The value for the {@code customAnalysis} attribute
     * @param fresh The value for the {@code fresh} attribute
     * @return An immutable MultiUnitResult instance
     */
    public static ImmutableMultiUnitResult of(Iterable<? extends IConstraint> constraints, ISolution solution, Optional<? extends ITerm> customAnalysis, Fresh.Immutable fresh) {
        return new ImmutableMultiUnitResult(constraints, solution, customAnalysis, fresh);
    }

    /**
     * Creates an immutable copy of a {@link MultiUnitResult} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MultiUnitResult instance
     */
    public static ImmutableMultiUnitResult copyOf(MultiUnitResult instance) {
        if (instance instanceof ImmutableMultiUnitResult) {
            return (ImmutableMultiUnitResult) instance;
        }
        // Routed through of, so other implementations get the same null checks and list copy.
        return ImmutableMultiUnitResult.of(instance.constraints(), instance.solution(), instance.customAnalysis(), instance.fresh());
    }
}
