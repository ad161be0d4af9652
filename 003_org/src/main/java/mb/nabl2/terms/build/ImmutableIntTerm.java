package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link IntTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableIntTerm extends IntTerm implements Serializable {
  // A primitive, so no null check is needed, and withValue can compare by value.
  private final int value;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;

  private ImmutableIntTerm(int value) {
    this.value = value;
    // Calls the superclass default, because the overridden getter would return this still-null
    // field.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Kept after the field assignments, so the hash covers the stored value and attachments.
    this.hashCode = super.hashCode();
  }

  // Skips validation; attachments must already be non-null when this is called.
  private ImmutableIntTerm(
      int value,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.value = value;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public int getValue() {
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
   * Copy the current immutable object by setting a value for the {@link IntTerm#getValue() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIntTerm withValue(int value) {
    // Primitive comparison, so any equal int returns this.
    if (this.value == value) return this;
    return new ImmutableIntTerm(value, this.attachments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IntTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableIntTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    // Only the identical map object short-circuits. An equal map still creates a new instance.
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableIntTerm(this.value, newValue);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Only the vars bit (0x1) is used. The field is transient, so vars is rebuilt on first use after
  // deserialization.
  private transient volatile long lazyInitBitmap;

  private static final long VARS_LAZY_INIT_BIT = 0x1L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    // Double-checked: value first, then the bit, under the lock. A null from the superclass throws
    // and leaves the bit clear, so the next call retries.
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
   * Construct a new immutable {@code IntTerm} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable IntTerm instance
   */
  public static ImmutableIntTerm of(int value) {
    return new ImmutableIntTerm(value);
  }

  /**
   * Creates an immutable copy of a {@link IntTerm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IntTerm instance
   */
  public static ImmutableIntTerm copyOf(IntTerm instance) {
    if (instance instanceof ImmutableIntTerm) {
      return (ImmutableIntTerm) instance;
    }
    return ImmutableIntTerm.of(instance.getValue())
        .withAttachments(instance.getAttachments());
  }

  private static final long serialVersionUID = 0x2a;
}
