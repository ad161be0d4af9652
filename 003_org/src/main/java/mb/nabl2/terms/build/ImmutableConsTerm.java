package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.IListTerm;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link ConsTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableConsTerm extends ConsTerm implements Serializable {
  // Both head and tail are non-null in every instance: the first constructor checks them, and the
  // with-methods check before using the second constructor.
  private final ITerm head;
  private final IListTerm tail;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;

  private ImmutableConsTerm(
      ITerm head,
      IListTerm tail) {
    this.head = Objects.requireNonNull(head, "head");
    this.tail = Objects.requireNonNull(tail, "tail");
    // Reads the superclass default, since the override would return this field, which is still
    // null.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Assigned last so the hash is taken from head, tail and attachments.
    this.hashCode = super.hashCode();
  }

  // Performs no null checks; callers must pass non-null values.
  private ImmutableConsTerm(
      ITerm head,
      IListTerm tail,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.head = head;
    this.tail = tail;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code head} attribute
   */
  @Override
  public ITerm getHead() {
    return head;
  }

  /**
   * @return The value of the {@code tail} attribute
   */
  @Override
  public IListTerm getTail() {
    return tail;
  }

  /**
   * @return The value of the {@code attachments} attribute
   */
  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ConsTerm#getHead() head} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for head
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConsTerm withHead(ITerm value) {
    // Compared by reference, so structurally equal heads still produce a new instance. Null never
    // matches the non-null field, so it reaches requireNonNull and throws.
    if (this.head == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "head");
    return new ImmutableConsTerm(newValue, this.tail, this.attachments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ConsTerm#getTail() tail} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tail
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConsTerm withTail(IListTerm value) {
    // Same rule as withHead: only the very same tail object returns this.
    if (this.tail == value) return this;
    IListTerm newValue = Objects.requireNonNull(value, "tail");
    return new ImmutableConsTerm(this.head, newValue, this.attachments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ConsTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableConsTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableConsTerm(this.head, this.tail, newValue);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Bit layout for this class: ground 0x1, vars 0x2. It is transient, so both are recomputed after
  // deserialization.
  private transient volatile long lazyInitBitmap;

  private static final long GROUND_LAZY_INIT_BIT = 0x1L;
  private transient boolean ground;

  /** @return The lazily computed and cached value of the {@code ground} attribute */
  @Override
  public boolean isGround() {
    // The volatile read is the fast path. Recheck under the lock so that only one thread stores
    // the value before the bit is set.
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

  private static final long VARS_LAZY_INIT_BIT = 0x2L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    // The bit is set after the value is stored, so an unsynchronized reader that sees the bit also
    // sees vars. If the superclass returns null, this throws and leaves the bit clear.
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
   * Construct a new immutable {@code ConsTerm} instance.
     * @param head The value for the {@code head} attribute
     * @param tail The value for the {@code tail} attribute
     * @return An immutable ConsTerm instance
   */
  public static ImmutableConsTerm of(ITerm head, IListTerm tail) {
    return new ImmutableConsTerm(head, tail);
  }

  /**
   * Creates an immutable copy of a {@link ConsTerm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ConsTerm instance
   */
  public static ImmutableConsTerm copyOf(ConsTerm instance) {
    if (instance instanceof ImmutableConsTerm) {
      return (ImmutableConsTerm) instance;
    }
    // When the source's attachments are the same object as the defaults, withAttachments returns
    // the instance from of() unchanged.
    return ImmutableConsTerm.of(instance.getHead(), instance.getTail())
        .withAttachments(instance.getAttachments());
  }

  private static final long serialVersionUID = 0x2a;
}
