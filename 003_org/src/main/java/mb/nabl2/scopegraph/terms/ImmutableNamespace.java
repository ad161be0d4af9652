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
 * Immutable implementation of {@link Namespace}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableNamespace.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableNamespace extends Namespace implements Serializable {
  private final String name;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;
  // One bit per lazily computed attribute. It is transient and there is no readResolve, so after
  // deserialization every cache is rebuilt on first use.
  private transient volatile long lazyInitBitmap;

  private static final long OP_LAZY_INIT_BIT = 0x1L;
  private transient String op;

  private static final long ARGS_LAZY_INIT_BIT = 0x2L;
  private transient List<ITerm> args;

  private static final long ARITY_LAZY_INIT_BIT = 0x4L;
  private transient int arity;

  private static final long GROUND_LAZY_INIT_BIT = 0x8L;
  private transient boolean ground;

  private static final long VARS_LAZY_INIT_BIT = 0x10L;
  private transient ImmutableMultiset<ITermVar> vars;

  // Fixed serial version. Changing it makes previously serialized namespaces unreadable.
  private static final long serialVersionUID = 0x2aL;
  private ImmutableNamespace(String name) {
    this.name = Objects.requireNonNull(name, "name");
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Computed only after both fields are assigned, so a superclass hash that reads them through
    // the overridden accessors sees the final values.
    this.hashCode = super.hashCode();
  }

  // Takes its arguments unchecked. The with methods reject null before calling it.
  private ImmutableNamespace(String name, ImmutableClassToInstanceMap<Object> attachments) {
    this.name = name;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * Get the name of the namespace.
   * @return the name of the namespace
   */
  @Override
  public String getName() {
    return name;
  }

  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object with a different name of the namespace. An equals check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   */
  public final ImmutableNamespace withName(String value) {
    // A null value fails this equals test and then reaches requireNonNull, so null still throws.
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    // The copy is returned directly, with no check step.
    return new ImmutableNamespace(newValue, this.attachments);
  }

  /**
   * Copy the current immutable object with different attachments. A reference equality check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for attachments
   */
  @Override
  public final ImmutableNamespace withAttachments(ImmutableClassToInstanceMap<Object> value) {
    // Only the same map instance short-circuits. An equal but distinct map yields a new instance.
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableNamespace(this.name, newValue);
  }

  /**
   * Returns the hash code computed by the superclass at construction.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * @return The computed op
   */
  @Override
  public String getOp() {
    // Double-checked: the unlocked read of the volatile bitmap skips the lock once the bit is set.
    // The bit is set after the field is written, so a reader that sees it also sees the value.
    if ((lazyInitBitmap & OP_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OP_LAZY_INIT_BIT) == 0) {
          this.op = Objects.requireNonNull(super.getOp(), "op");
          lazyInitBitmap |= OP_LAZY_INIT_BIT;
        }
      }
    }
    return op;
  }

  /**
   * @return The computed args
   */
  @Override
  public List<ITerm> getArgs() {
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

  /**
   * @return The computed arity
   */
  @Override
  public int getArity() {
    if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
          // No null check here, since arity is a primitive.
          this.arity = super.getArity();
          lazyInitBitmap |= ARITY_LAZY_INIT_BIT;
        }
      }
    }
    return arity;
  }

  /**
   * @return The computed ground
   */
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

  /**
   * @return The computed vars
   */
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
   * Construct a new immutable {@code Namespace} instance.
   * @param name The value for the {@code name} attribute
   * @return An immutable Namespace instance
   */
  public static ImmutableNamespace of(String name) {
    // A null name is rejected by requireNonNull in the constructor. Attachments take the
    // superclass default.
    return new ImmutableNamespace(name);
  }

  /**
   * Creates an immutable copy of a {@link Namespace} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Namespace instance
   */
  public static ImmutableNamespace copyOf(Namespace instance) {
    if (instance instanceof ImmutableNamespace) {
      return (ImmutableNamespace) instance;
    }
    // A null from the source's getAttachments is rejected by withAttachments.
    return ImmutableNamespace.of(instance.getName())
        .withAttachments(instance.getAttachments());
  }
}
