package mb.nabl2.constraints.equality;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CEqual}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableCEqual.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCEqual
    extends CEqual
    implements Serializable
{
  // Never null: the public constructor checks each field, and the copy constructor only gets
  // values that were checked before.
  private final ITerm left;
  private final ITerm right;
  private final IMessageInfo messageInfo;
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  // A null argument throws NullPointerException naming the field, so the getters and equalTo need
  // no null checks.
  private ImmutableCEqual(
      ITerm left,
      ITerm right,
      IMessageInfo messageInfo) {
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    // Runs after the three assignments because computeHashCode reads them. Caching is sound
    // because every field is final.
    this.hashCode = computeHashCode();
  }

  // No null checks here: callers pass the fields of an existing instance plus one value already
  // checked with requireNonNull.
  private ImmutableCEqual(ImmutableCEqual original,
      ITerm left,
      ITerm right,
      IMessageInfo messageInfo) {
    this.left = left;
    this.right = right;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  @SuppressWarnings("nullness")
  @Override
  public ITerm getLeft() {
    return left;
  }

  @SuppressWarnings("nullness")
  @Override
  public ITerm getRight() {
    return right;
  }

  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEqual#getLeft() left} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEqual withLeft(ITerm value) {
    // This compares references, not equals, so an equal but distinct term still builds a new
    // instance. A null never matches the non-null field, so it falls through and the next line
    // throws.
    if (this.left == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "left");
    return new ImmutableCEqual(this, newValue, this.right, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEqual#getRight() right} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEqual withRight(ITerm value) {
    if (this.right == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "right");
    return new ImmutableCEqual(this, this.left, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEqual#getMessageInfo() messageInfo} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEqual withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCEqual(this, this.left, this.right, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ImmutableCEqual can be equal. Other CEqual implementations compare unequal even
    // when their fields match.
    return another instanceof ImmutableCEqual
        && equalTo((ImmutableCEqual) another);
  }

  private boolean equalTo(ImmutableCEqual another) {
    // Quick rejection. Equal instances always share a cached hash, as long as the field types keep
    // equals and hashCode consistent.
    if (hashCode != another.hashCode) return false;
    return left.equals(another.left)
        && right.equals(another.right)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code left}, {@code right}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step gives h * 33 + the field hash, taking fields in declaration order and wrapping on
    // int overflow. For example, a left hash of 1 gives 5381 * 33 + 1 = 177574 after the first
    // step.
    int h = 5381;
    h += (h << 5) + this.left.hashCode();
    h += (h << 5) + this.right.hashCode();
    h += (h << 5) + this.messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CEqual} value.
   * @param left The value for the {@code left} attribute
   * @param right The value for the {@code right} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CEqual instance
   */
  public static ImmutableCEqual of(ITerm left, ITerm right, IMessageInfo messageInfo) {
    return new ImmutableCEqual(left, right, messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CEqual} instance.
   * @param instance The instance to copy
   * @return A copied immutable CEqual instance
   */
  public static ImmutableCEqual copyOf(CEqual instance) {
    // An existing immutable instance is returned as is, not copied. Any other implementation is
    // read through its getters, and a null from any of them throws.
    if (instance instanceof ImmutableCEqual) {
      return (ImmutableCEqual) instance;
    }
    return ImmutableCEqual.of(instance.getLeft(), instance.getRight(), instance.getMessageInfo());
  }
}
