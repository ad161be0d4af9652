package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link BlobTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableBlobTerm extends BlobTerm implements Serializable {
  // Unlike ImmutableApplTerm, no path in this class calls check(); instances are returned straight
  // from the constructors.
  private final Object value;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;

  private ImmutableBlobTerm(Object value) {
    this.value = Objects.requireNonNull(value, "value");
    // Uses the superclass default because the overridden getter would return this still-null
    // field.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Kept last so the hash sees value and attachments already assigned.
    this.hashCode = super.hashCode();
  }

  // Performs no null checks; only the with-methods call it, and they have already checked their
  // arguments.
  private ImmutableBlobTerm(
      Object value,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.value = value;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public Object getValue() {
    return value;
  }

  /**
   * @return The value of the {@code attachments} attribute
   */
  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BlobTerm#getValue() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBlobTerm withValue(Object value) {
    // Reference comparison: an equal but distinct value still yields a new instance. A null value
    // differs from the non-null field and is rejected by requireNonNull.
    if (this.value == value) return this;
    Object newValue = Objects.requireNonNull(value, "value");
    return new ImmutableBlobTerm(newValue, this.attachments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BlobTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableBlobTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableBlobTerm(this.value, newValue);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Holds only the vars bit. It is transient, so vars is recomputed after deserialization.
  private transient volatile long lazyInitBitmap;

  private static final long VARS_LAZY_INIT_BIT = 0x1L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    // The value is stored before the bit is set, so a thread that sees the bit also sees vars. If
    // the superclass returns null, this throws and leaves the bit clear.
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
   * Construct a new immutable {@code BlobTerm} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable BlobTerm instance
   */
  public static ImmutableBlobTerm of(Object value) {
    return new ImmutableBlobTerm(value);
  }

  /**
   * Creates an immutable copy of a {@link BlobTerm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BlobTerm instance
   */
  public static ImmutableBlobTerm copyOf(BlobTerm instance) {
    if (instance instanceof ImmutableBlobTerm) {
      return (ImmutableBlobTerm) instance;
    }
    // Builds with default attachments and then replaces them, unless the source's map is the same
    // object.
    return ImmutableBlobTerm.of(instance.getValue())
        .withAttachments(instance.getAttachments());
  }

  private static final long serialVersionUID = 0x2a;
}
