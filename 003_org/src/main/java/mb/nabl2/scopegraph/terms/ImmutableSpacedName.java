package mb.nabl2.scopegraph.terms;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.INamespace;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link SpacedName}.
 * <p>
 * Use the static factory method to create immutable instances: {@code ImmutableSpacedName.of(...)}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({ "all", "ConstantConditions", "MismatchedQueryAndUpdateOfCollection",
        "MismatchedReadAndWriteOfArray" })
@Immutable
public final class ImmutableSpacedName extends SpacedName implements Serializable {

    private final INamespace namespace;
    private final ITerm name;

    private final int hashCode;

    private ImmutableSpacedName(INamespace namespace, ITerm name) {
        this.namespace = Objects.requireNonNull(namespace, "namespace");
        this.name = Objects.requireNonNull(name, "name");
        this.hashCode = computeHashCode();
    }

    // Skips null checks. Callers must pass non-null values, as withNamespace and withName do.
    private ImmutableSpacedName(ImmutableSpacedName original, INamespace namespace, ITerm name) {
        this.namespace = namespace;
        this.name = name;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code namespace} attribute
     */
    @Override
    public INamespace getNamespace() {
        return namespace;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public ITerm getName() {
        return name;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SpacedName#getNamespace() namespace}
     * attribute. A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for namespace
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSpacedName withNamespace(INamespace value) {
        // Reference check only, so an equal but distinct namespace still produces a new copy.
        if (this.namespace == value) {
            return this;
        }
        INamespace newValue = Objects.requireNonNull(value, "namespace");
        return new ImmutableSpacedName(this, newValue, this.name);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SpacedName#getName() name} attribute. A
     * shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSpacedName withName(ITerm value) {
        // Reference check only, so an equal but distinct term still produces a new copy.
        if (this.name == value) {
            return this;
        }
        ITerm newValue = Objects.requireNonNull(value, "name");
        return new ImmutableSpacedName(this, this.namespace, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSpacedName} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        // Only ImmutableSpacedName instances can be equal. Another SpacedName with the same
        // values, or null, gives false.
        return another instanceof ImmutableSpacedName && equalTo((ImmutableSpacedName) another);
    }

    private boolean equalTo(ImmutableSpacedName another) {
        // Cheap early reject: equal objects always have equal precomputed hashes, so a mismatch
        // can never hide a match.
        if (hashCode != another.hashCode) {
            return false;
        }
        return namespace.equals(another.namespace) && name.equals(another.name);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code namespace}, {@code name}
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    private int computeHashCode() {
        // Each step computes h * 33 + part, with int overflow wrapping. For example, namespace
        // hash 1 and name hash 2 give 5381*33+1 = 177574, then 177574*33+2 = 5859944.
        int h = 5381;
        h += (h << 5) + namespace.hashCode();
        h += (h << 5) + name.hashCode();
        return h;
    }

    /**
     * Construct a new immutable {@code SpacedName} instance.
     *
     * @param namespace The value for the {@code namespace} attribute
     * @param name The value for the {@code name} attribute
     * @return An immutable SpacedName instance
     */
    public static ImmutableSpacedName of(INamespace namespace, ITerm name) {
        return new ImmutableSpacedName(namespace, name);
    }

    /**
     * Creates an immutable copy of a {@link SpacedName} value. Uses accessors to get values to initialize the new
     * immutable instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable SpacedName instance
     */
    public static ImmutableSpacedName copyOf(SpacedName instance) {
        if (instance instanceof ImmutableSpacedName) {
            return (ImmutableSpacedName) instance;
        }
        // Goes through of(), so a null namespace or name from the source instance throws.
        return ImmutableSpacedName.of(instance.getNamespace(), instance.getName());
    }

    private static final long serialVersionUID = 42L;

}
