package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link NilTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableNilTerm extends NilTerm implements Serializable {
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;

  // Runs once per class initialization to build INSTANCE, and again only through deserialization.
  private ImmutableNilTerm() {
    // Uses the superclass default, because the override would return this still-null field.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Assigned after attachments, so the hash includes it.
    this.hashCode = super.hashCode();
  }

  private ImmutableNilTerm(ImmutableClassToInstanceMap<Object> attachments) {
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code attachments} attribute
   */
  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NilTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableNilTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    // A new attachments map produces a separate instance, unless it holds the shared INSTANCE's attachments.
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return validate(new ImmutableNilTerm(newValue));
  }

  private boolean equalTo(ImmutableNilTerm another) {
    return super.equals(another);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Only the vars bit (0x1) is used. The field is transient, so vars is rebuilt after
  // deserialization.
  private transient volatile long lazyInitBitmap;

  private static final long VARS_LAZY_INIT_BIT = 0x1L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    // The value is stored before the bit is set, so a reader that sees the bit also sees vars.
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

  // Every call to of() returns this same object, so its vars are computed at most once.
  private static final ImmutableNilTerm INSTANCE = validate(new ImmutableNilTerm());

  /**
   * Returns the shared immutable {@code NilTerm} instance.
   * @return An immutable NilTerm instance
   */
  public static ImmutableNilTerm of() {
    return INSTANCE;
  }
  private static ImmutableNilTerm validate(ImmutableNilTerm instance) {
    // Returns INSTANCE when the argument equals it and holds the same attachments, so readResolve
    // substitutes the shared object and withAttachments keeps a new map.
    return INSTANCE != null && INSTANCE.equalTo(instance) && INSTANCE.attachments.equals(instance.attachments)
        ? INSTANCE : instance;
  }

  @SuppressWarnings("unused") // readResolve() gets invoked via reflection
  private Object readResolve() throws ObjectStreamException {
    return validate(this);
  }

  private static final long serialVersionUID = 0x2a;
}
