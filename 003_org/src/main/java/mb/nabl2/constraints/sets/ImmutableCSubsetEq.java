package mb.nabl2.constraints.sets;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Value object with two terms, an optional projection and message info, all fixed at construction.
 * The hash is cached, so every field must be assigned before computeHashCode runs.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCSubsetEq extends CSubsetEq implements Serializable {

  private final ITerm left;
  private final ITerm right;
  /**
   * Stored as a nullable string. An empty Optional becomes null, and getProjection wraps it back.
   */
  private final @Nullable String projection;
  private final IMessageInfo messageInfo;

  private final int hashCode;
  private static final long serialVersionUID = 42;

  /**
   * Entry point for of and copyOf. left, right and messageInfo are null-checked; an empty
   * projection is allowed.
   */
  private ImmutableCSubsetEq(ITerm left, ITerm right, Optional<String> projection, IMessageInfo messageInfo) {
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    this.projection = projection.orElse(null);
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Reached only from the with-methods, which have already null-checked or reused every value, so
   * no checks are repeated here.
   */
  private ImmutableCSubsetEq(ImmutableCSubsetEq original, ITerm left, ITerm right, @Nullable String projection, IMessageInfo messageInfo) {
    this.left = left;
    this.right = right;
    this.projection = projection;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code left} attribute
   */
  @Override
  public ITerm getLeft() {
    return left;
  }

  /**
   * @return The value of the {@code right} attribute
   */
  @Override
  public ITerm getRight() {
    return right;
  }

  /**
   * @return The value of the {@code projection} attribute
   */
  @Override
  public Optional<String> getProjection() {
    return Optional.ofNullable(projection);
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSubsetEq#getLeft() left} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSubsetEq withLeft(ITerm value) {
    // Only an identical reference returns this; an equal but distinct term still yields a new
    // copy. A null argument passes this test because left is never null, and then fails below.
    if (this.left == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "left");
    return new ImmutableCSubsetEq(this, newValue, this.right, this.projection, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSubsetEq#getRight() right} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSubsetEq withRight(ITerm value) {
    // Same reference-only short-circuit as withLeft.
    if (this.right == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "right");
    return new ImmutableCSubsetEq(this, this.left, newValue, this.projection, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link CSubsetEq#getProjection() projection} attribute.
   * @param value The value for projection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCSubsetEq withProjection(String value) {
    // Null is rejected here; use the Optional overload to clear the projection.
    @Nullable String newValue = Objects.requireNonNull(value, "projection");
    if (Objects.equals(this.projection, newValue)) return this;
    return new ImmutableCSubsetEq(this, this.left, this.right, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CSubsetEq#getProjection() projection} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for projection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCSubsetEq withProjection(Optional<String> optional) {
    // An empty Optional clears the projection. An equal string, or a projection already absent,
    // returns this unchanged.
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.projection, value)) return this;
    return new ImmutableCSubsetEq(this, this.left, this.right, value, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSubsetEq#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSubsetEq withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCSubsetEq(this, this.left, this.right, this.projection, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCSubsetEq} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCSubsetEq
        && equalTo((ImmutableCSubsetEq) another);
  }

  private boolean equalTo(ImmutableCSubsetEq another) {
    // Quick reject: equal instances always carry equal cached hashes, because both are computed
    // from the same fields.
    if (hashCode != another.hashCode) return false;
    return left.equals(another.left)
        && right.equals(another.right)
        && Objects.equals(projection, another.projection)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code left}, {@code right}, {@code projection}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + fieldHash, with int overflow wrapping. With left and right
    // hashes of 0, h is 177573 and then 5859909. An absent projection adds 0. Swapping left and
    // right generally changes the hash, matching equalTo, which treats the two sides as ordered.
    int h = 5381;
    h += (h << 5) + left.hashCode();
    h += (h << 5) + right.hashCode();
    h += (h << 5) + Objects.hashCode(projection);
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CSubsetEq} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CSubsetEq instance
   */
  public static ImmutableCSubsetEq copyOf(CSubsetEq instance) {
    // Already-immutable instances are shared, not copied.
    if (instance instanceof ImmutableCSubsetEq) {
      return (ImmutableCSubsetEq) instance;
    }
    // Other implementations are read through their accessors. A null term or messageInfo fails in
    // the constructor, and a null Optional fails on orElse.
    return ImmutableCSubsetEq.of(instance.getLeft(), instance.getRight(), instance.getProjection(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CSubsetEq} instance.
   * @param left The value for the {@code left} attribute
   * @param right The value for the {@code right} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CSubsetEq instance
   */
  public static ImmutableCSubsetEq of(ITerm left, ITerm right, Optional<String> projection, IMessageInfo messageInfo) {
    return new ImmutableCSubsetEq(left, right, projection, messageInfo);
  }
}
