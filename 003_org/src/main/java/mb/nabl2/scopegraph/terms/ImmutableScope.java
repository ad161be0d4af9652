package mb.nabl2.scopegraph.terms;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link Scope}.
 * <p>
 * Use the static factory method to create immutable instances: {@code ImmutableScope.of(...)}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({ "all", "ConstantConditions", "MismatchedQueryAndUpdateOfCollection",
        "MismatchedReadAndWriteOfArray" })
@Immutable
public final class ImmutableScope extends Scope implements Serializable {

    private final String resource;
    private final String name;
    private final ImmutableClassToInstanceMap<Object> attachments;

    private final int hashCode;

    private ImmutableScope(String resource, String name) {
        this.resource = Objects.requireNonNull(resource, "resource");
        this.name = Objects.requireNonNull(name, "name");
        // Attachments are not a constructor argument here; they come from Scope's own
        // getAttachments, and null is rejected.
        this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
        // Assigned last, once every field is set, so the inherited hash sees final values. It is
        // fixed for the instance's lifetime.
        this.hashCode = super.hashCode();
    }

    // Skips null checks. Callers must pass non-null values, as the with* methods do.
    private ImmutableScope(String resource, String name, ImmutableClassToInstanceMap<Object> attachments) {
        this.resource = resource;
        this.name = name;
        this.attachments = attachments;
        this.hashCode = super.hashCode();
    }

    /**
     * @return The value of the {@code resource} attribute
     */
    @Override
    public String getResource() {
        return resource;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return The value of the {@code attachments} attribute
     */
    @Override
    public ImmutableClassToInstanceMap<Object> getAttachments() {
        return attachments;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Scope#getResource() resource} attribute. A
     * value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for resource
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableScope withResource(String value) {
        // A null value fails this check because it only calls equals on the current non-null
        // field, then requireNonNull throws. An equal but distinct string returns this.
        if (this.resource.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "resource");
        // Uses the unchecked constructor, so the non-null guard just above is the only check on
        // the new value.
        return new ImmutableScope(newValue, this.name, this.attachments);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Scope#getName() name} attribute. A value
     * equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableScope withName(String value) {
        if (this.name.equals(value)) {
            return this;
        }
        String newValue = Objects.requireNonNull(value, "name");
        return new ImmutableScope(this.resource, newValue, this.attachments);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Scope#getAttachments() attachments}
     * attribute. A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for attachments
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableScope withAttachments(ImmutableClassToInstanceMap<Object> value) {
        // Compares by reference, not equals, so an equal but distinct map still produces a new
        // copy.
        if (this.attachments == value) {
            return this;
        }
        ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
        return new ImmutableScope(this.resource, this.name, newValue);
    }

    /**
     * Returns the hash code precomputed on construction.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Only the hash is cached; equals is not overridden here and comes from Scope.
        return hashCode;
    }

    @Override
    public List<ITerm> getArgs() {
        // Double-checked lazy init. The value is written before its bit is set in the volatile
        // bitmap, so a reader that sees the bit also sees the value. Each bit is set at most once.
        if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
                    this.args = Objects.requireNonNull(super.getArgs(), "args");
                    lazyInitBitmap |= ARGS_LAZY_INIT_BIT;
                }
            }
        }
        return args;
    }

    @Override
    public int getArity() {
        if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
                    // No null check here because arity is a primitive.
                    this.arity = super.getArity();
                    lazyInitBitmap |= ARITY_LAZY_INIT_BIT;
                }
            }
        }
        return arity;
    }

    @Override
    public boolean isGround() {
        if ((lazyInitBitmap & GROUND_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & GROUND_LAZY_INIT_BIT) == 0) {
                    this.ground = super.isGround();
                    lazyInitBitmap |= GROUND_LAZY_INIT_BIT;
                }
            }
        }
        return ground;
    }

    @Override
    public ImmutableMultiset<ITermVar> getVars() {
        if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
                    this.vars = Objects.requireNonNull(super.getVars(), "vars");
                    lazyInitBitmap |= VARS_LAZY_INIT_BIT;
                }
            }
        }
        return vars;
    }

    /**
     * Construct a new immutable {@code Scope} instance.
     *
     * @param resource The value for the {@code resource} attribute
     * @param name The value for the {@code name} attribute
     * @return An immutable Scope instance
     */
    public static ImmutableScope of(String resource, String name) {
        return new ImmutableScope(resource, name);
    }

    /**
     * Creates an immutable copy of a {@link Scope} value. Uses accessors to get values to initialize the new immutable
     * instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable Scope instance
     */
    public static ImmutableScope copyOf(Scope instance) {
        if (instance instanceof ImmutableScope) {
            return (ImmutableScope) instance;
        }
        // of() fills in Scope's default attachments, and withAttachments then swaps in the
        // source's map unless it is the same reference.
        return ImmutableScope.of(instance.getResource(), instance.getName())
                .withAttachments(instance.getAttachments());
    }

    private static final long serialVersionUID = 42L;

    // Bits marking which lazily computed values have been initialized.
    private transient volatile long lazyInitBitmap;

    // Each lazy value needs its own distinct power-of-two bit in lazyInitBitmap. The bitmap and
    // cached values are transient, so a deserialized instance starts at 0 and recomputes on first
    // access.
    private static final long ARGS_LAZY_INIT_BIT = 1L;
    private transient List<ITerm> args;

    private static final long ARITY_LAZY_INIT_BIT = 2L;
    private transient int arity;

    private static final long GROUND_LAZY_INIT_BIT = 4L;
    private transient boolean ground;

    private static final long VARS_LAZY_INIT_BIT = 8L;
    private transient ImmutableMultiset<ITermVar> vars;

}
