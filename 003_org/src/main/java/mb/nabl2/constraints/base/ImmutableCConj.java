package mb.nabl2.constraints.base;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.constraints.messages.IMessageInfo;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "CConj", generator = "Immutables")
@Immutable
public final class ImmutableCConj extends CConj
    implements java.io.Serializable {
  private final IConstraint left;
  private final IConstraint right;
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCConj(IConstraint left, IConstraint right, IMessageInfo messageInfo) {
    this.left = java.util.Objects.requireNonNull(left, "left");
    this.right = java.util.Objects.requireNonNull(right, "right");
    this.messageInfo = java.util.Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  private ImmutableCConj(
      ImmutableCConj original,
      IConstraint left,
      IConstraint right,
      IMessageInfo messageInfo) {
    this.left = left;
    this.right = right;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code left} attribute
   */
  @Override
  public IConstraint getLeft() {
    return left;
  }

  /**
   * @return The value of the {@code right} attribute
   */
  @Override
  public IConstraint getRight() {
    return right;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CConj#getLeft() left} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCConj withLeft(IConstraint value) {
    if (this.left == value) return this;
    IConstraint newValue = java.util.Objects.requireNonNull(value, "left");
    return new ImmutableCConj(this, newValue, this.right, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CConj#getRight() right} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCConj withRight(IConstraint value) {
    if (this.right == value) return this;
    IConstraint newValue = java.util.Objects.requireNonNull(value, "right");
    return new ImmutableCConj(this, this.left, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CConj#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCConj withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = java.util.Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCConj(this, this.left, this.right, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCConj} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCConj
        && equalTo((ImmutableCConj) another);
  }

  private boolean equalTo(ImmutableCConj another) {
    if (hashCode != another.hashCode) return false;

    return left.equals(another.left)
        && right.equals(another.right)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code left}, {@code right}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + left.hashCode();
    h += (h << 5) + right.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CConj} value.
   * @param left The value for the {@code left} attribute
   * @param right The value for the {@code right} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable ImmutableCConj instance
   */
  public static ImmutableCConj of(IConstraint left, IConstraint right, IMessageInfo messageInfo) {
    return new ImmutableCConj(left, right, messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CConj} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CConj instance
   */
  public static ImmutableCConj copyOf(CConj instance) {
    if (instance instanceof ImmutableCConj) {
      return (ImmutableCConj) instance;
    }
    return ImmutableCConj.of(instance.getLeft(), instance.getRight(), instance.getMessageInfo());
  }

  private static final long serialVersionUID = 42L;
}
