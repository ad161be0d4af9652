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
 * Immutable implementation of {@link Occurrence}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableOccurrence.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableOccurrence extends Occurrence implements Serializable {
  private final Namespace namespace;
  private final ITerm name;
  private final OccurrenceIndex index;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;
  // One bit per lazily computed attribute. It is transient, so a deserialized instance recomputes
  // each attribute on first use.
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

  // Fixed serial version. Changing it makes previously serialized occurrences unreadable.
  private static final long serialVersionUID = 0x2aL;
  private ImmutableOccurrence(Namespace namespace, ITerm name, OccurrenceIndex index) {
    this.namespace = Objects.requireNonNull(namespace, "namespace");
    this.name = Objects.requireNonNull(name, "name");
    this.index = Objects.requireNonNull(index, "index");
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Computed last, after all four fields are assigned, so a superclass hash reading them through
    // the overridden accessors sees the final values.
    this.hashCode = super.hashCode();
  }

  // Takes all four arguments unchecked. Every with method rejects null before calling it.
  private ImmutableOccurrence(
      Namespace namespace,
      ITerm name,
      OccurrenceIndex index,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.namespace = namespace;
    this.name = name;
    this.index = index;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * Gets the namespace of the occurrence.
   * @return the namespace of the occurrence
   */
  @Override
  public Namespace getNamespace() {
    return namespace;
  }

  /**
   * Get the name of the occurrence.
   * @return the name of the occurrence
   */
  @Override
  public ITerm getName() {
    return name;
  }

  /**
   * Get the index of the occurrence.
   * @return the index of the occurrence
   */
  @Override
  public OccurrenceIndex getIndex() {
    return index;
  }

  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object with a different namespace of the occurrence. A reference equality check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for namespace
   */
  public final ImmutableOccurrence withNamespace(Namespace value) {
    // Reference comparison only. An equal but distinct namespace still produces a copy, and null
    // differs from the non-null field so it reaches requireNonNull.
    if (this.namespace == value) return this;
    Namespace newValue = Objects.requireNonNull(value, "namespace");
    return new ImmutableOccurrence(newValue, this.name, this.index, this.attachments);
  }

  /**
   * Copy the current immutable object with a different name of the occurrence. A reference equality check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   */
  public final ImmutableOccurrence withName(ITerm value) {
    // Reference comparison, not equals. Two distinct but equal name terms still produce a new
    // instance.
    if (this.name == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "name");
    return new ImmutableOccurrence(this.namespace, newValue, this.index, this.attachments);
  }

  /**
   * Copy the current immutable object with a different index of the occurrence. A reference equality check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for index
   */
  public final ImmutableOccurrence withIndex(OccurrenceIndex value) {
    // Reference comparison only. A null index differs from the stored one and is rejected on the
    // next line.
    if (this.index == value) return this;
    OccurrenceIndex newValue = Objects.requireNonNull(value, "index");
    return new ImmutableOccurrence(this.namespace, this.name, newValue, this.attachments);
  }

  /**
   * Copy the current immutable object with different attachments. A reference equality check
   * used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for attachments
   */
  @Override
  public final ImmutableOccurrence withAttachments(ImmutableClassToInstanceMap<Object> value) {
    // Only the same map instance short-circuits. An equal but distinct map yields a new instance.
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableOccurrence(this.namespace, this.name, this.index, newValue);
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
    // The bit is written after the field, so a reader that sees the bit sees the value.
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
   * Construct a new immutable {@code Occurrence} instance.
   * @param namespace The value for the {@code namespace} attribute
   * @param name The value for the {@code name} attribute
   * @param index The value for the {@code index} attribute
   * @return An immutable Occurrence instance
   */
  public static ImmutableOccurrence of(Namespace namespace, ITerm name, OccurrenceIndex index) {
    // A null for any of the three arguments is rejected in the constructor. Attachments take the
    // superclass default.
    return new ImmutableOccurrence(namespace, name, index);
  }

  /**
   * Creates an immutable copy of a {@link Occurrence} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Occurrence instance
   */
  public static ImmutableOccurrence copyOf(Occurrence instance) {
    if (instance instanceof ImmutableOccurrence) {
      return (ImmutableOccurrence) instance;
    }
    // Copies the three core attributes first, then attachments. A null from any source accessor
    // throws.
    return ImmutableOccurrence.of(instance.getNamespace(), instance.getName(), instance.getIndex())
        .withAttachments(instance.getAttachments());
  }
}
