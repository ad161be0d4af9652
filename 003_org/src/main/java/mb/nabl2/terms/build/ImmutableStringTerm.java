package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link StringTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableStringTerm extends StringTerm implements Serializable {
  private final String value;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;

  // Null-checks value here; the second constructor relies on withValue having done so.
  private ImmutableStringTerm(String value) {
    this.value = Objects.requireNonNull(value, "value");
    // Reads the superclass default, because the override would return this field, which is still
    // null.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Kept last so the hash covers value and attachments.
    this.hashCode = super.hashCode();
  }

  private ImmutableStringTerm(
      String value,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.value = value;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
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
   * Copy the current immutable object by setting a value for the {@link StringTerm#getValue() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStringTerm withValue(String value) {
    // Value comparison: an equal string returns this. A null argument compares unequal, reaches
    // requireNonNull and throws.
    if (this.value.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "value");
    return new ImmutableStringTerm(newValue, this.attachments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StringTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableStringTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    // Reference comparison only: an equal but distinct map still creates a new instance.
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableStringTerm(this.value, newValue);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Only the vars bit (0x1) is used. The field is transient, so vars is recomputed after
  // deserialization.
  private transient volatile long lazyInitBitmap;

  private static final long VARS_LAZY_INIT_BIT = 0x1L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    // Double-checked locking: volatile fast path, then a recheck under the lock. The value is
    // stored before the bit is set, and a null from the superclass throws without setting the bit.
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
   * Construct a new immutable {@code StringTerm} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable StringTerm instance
   */
  public static ImmutableStringTerm of(String value) {
    return new ImmutableStringTerm(value);
  }

  /**
   * Creates an immutable copy of a {@link StringTerm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StringTerm instance
   */
  public static ImmutableStringTerm copyOf(StringTerm instance) {
    if (instance instanceof ImmutableStringTerm) {
      return (ImmutableStringTerm) instance;
    }
    // of() sets default attachments, which are then replaced unless the source's map is the same
    // object.
    return ImmutableStringTerm.of(instance.getValue())
        .withAttachments(instance.getAttachments());
  }

  private static final long serialVersionUID = 0x2a;
}
