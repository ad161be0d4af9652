package mb.nabl2.solver.solvers;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.SolverConfig;
import mb.nabl2.terms.unification.IUnifier;

/**
 * Immutable implementation of {@link BaseSolver.BaseSolution}.
 * <p>
 * Use the static factory method {@code of()} or the {@code copyOf()} method
 * to create immutable instances.
 * <p>
 * Use the {@code with*()} methods to construct a modified clone.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableBaseSolution
        extends BaseSolver.BaseSolution
        implements Serializable {

    private final SolverConfig config;
    private final ImmutableSet<IConstraint> constraints;
    private final IUnifier.Immutable unifier;

    private final int hashCode;

    private static final long serialVersionUID = 0x2a;

    private ImmutableBaseSolution(
            SolverConfig config,
            Iterable<? extends IConstraint> constraints,
            IUnifier.Immutable unifier) {
        this.config = Objects.requireNonNull(config, "config");
        // Duplicate constraints collapse into one entry, and a null element throws.
        this.constraints = ImmutableSet.copyOf(constraints);
        this.unifier = Objects.requireNonNull(unifier, "unifier");
        // This must run last because it reads all three fields. They are final, so the cached
        // value never goes stale.
        this.hashCode = computeHashCode();
    }

    /**
     * Used only by the with* methods, which pass values already null-checked or already immutable,
     * so nothing is checked or copied here. The hash is still recomputed because one field
     * differs.
     */
    private ImmutableBaseSolution(ImmutableBaseSolution original, SolverConfig config, ImmutableSet<IConstraint> constraints, IUnifier.Immutable unifier) {
        this.config = config;
        this.constraints = constraints;
        this.unifier = unifier;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code config} attribute
     */
    @Override
    public SolverConfig config() {
        return config;
    }

    /**
     * @return The value of the {@code constraints} attribute
     */
    @Override
    public ImmutableSet<IConstraint> constraints() {
        return constraints;
    }

    /**
     * @return The value of the {@code unifier} attribute
     */
    @Override
    public IUnifier.Immutable unifier() {
        return unifier;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BaseSolver.BaseSolution#config() config} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for config
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBaseSolution withConfig(SolverConfig value) {
        // Only the identical reference returns this; an equal but distinct config still builds a
        // copy. A null value fails this test and throws just below.
        if (this.config == value) return this;
        SolverConfig newValue = Objects.requireNonNull(value, "config");
        return new ImmutableBaseSolution(this, newValue, this.constraints, this.unifier);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link BaseSolver.BaseSolution#constraints() constraints}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableBaseSolution withConstraints(IConstraint... elements) {
        // The varargs form has no identity shortcut and always builds a new instance.
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableBaseSolution(this, this.config, newValue, this.unifier);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link BaseSolver.BaseSolution#constraints() constraints}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of constraints elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableBaseSolution withConstraints(Iterable<? extends IConstraint> elements) {
        // Returns this only for the very same set instance; any other iterable, even one with
        // equal content, is copied.
        if (this.constraints == elements) return this;
        ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableBaseSolution(this, this.config, newValue, this.unifier);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link BaseSolver.BaseSolution#unifier() unifier} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for unifier
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableBaseSolution withUnifier(IUnifier.Immutable value) {
        if (this.unifier == value) return this;
        IUnifier.Immutable newValue = Objects.requireNonNull(value, "unifier");
        return new ImmutableBaseSolution(this, this.config, this.constraints, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableBaseSolution} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableBaseSolution
            && equalTo((ImmutableBaseSolution) another);
    }

    private boolean equalTo(ImmutableBaseSolution another) {
        // Equal instances always have equal cached hashes, so a mismatch safely rejects before the
        // field-by-field comparison.
        if (hashCode != another.hashCode) return false;

        return config.equals(another.config)
            && constraints.equals(another.constraints)
            && unifier.equals(another.unifier);
    }

    /**
     * Computes a hash code from attributes: {@code config}, {@code constraints}, {@code unifier}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    private int computeHashCode() {
        // Each step computes h = 33*h + fieldHash, so the first step gives 5381*33 + config hash =
        // 177573 + config hash. Overflow wraps silently, as int arithmetic does in Java.
        int h = 5381;
        h += (h << 5) + config.hashCode();
        h += (h << 5) + constraints.hashCode();
        h += (h << 5) + unifier.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code BaseSolution} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BaseSolution")
            .omitNullValues()
                .add("config", config)
                .add("constraints", constraints)
                .add("unifier", unifier)
            .toString();
    }

    /**
     * Construct a new immutable {@code BaseSolution} instance.
     * @param config The value for the {@code config} attribute
     * @param constraints The value for the {@code constraints} attribute
     * @param unifier The value for the {@code unifier} attribute
     * @return An immutable BaseSolution instance
     */
    public static ImmutableBaseSolution of(SolverConfig config, ImmutableSet<IConstraint> constraints, IUnifier.Immutable unifier) {
        // The cast picks the Iterable overload; without it this call would resolve to itself and
        // recurse.
        return of(config, (Iterable<? extends IConstraint>)constraints, unifier);
    }

    /**
     * Construct a new immutable {@code BaseSolution} instance.
     * @param config The value for the {@code config} attribute
     * @param constraints The value for the {@code constraints} attribute
     * @param unifier The value for the {@code unifier} attribute
     * @return An immutable BaseSolution instance
     */
    public static ImmutableBaseSolution of(SolverConfig config, Iterable<? extends IConstraint> constraints, IUnifier.Immutable unifier) {
        return new ImmutableBaseSolution(config, constraints, unifier);
    }

    /**
     * Creates an immutable copy of a {@link BaseSolver.BaseSolution} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable BaseSolution instance
     */
    public static ImmutableBaseSolution copyOf(BaseSolver.BaseSolution instance) {
        // An existing instance is returned unchanged rather than copied, so the result may be the
        // argument itself.
        if (instance instanceof ImmutableBaseSolution) {
            return (ImmutableBaseSolution) instance;
        }
        return ImmutableBaseSolution.of(instance.config(), instance.constraints(), instance.unifier());
    }

}
