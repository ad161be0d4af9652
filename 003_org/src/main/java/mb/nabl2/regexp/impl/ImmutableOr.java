package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link Or}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableOr<S> extends Or<S>
    implements Serializable {
  private final IRegExp<S> left;
  private final IRegExp<S> right;
  private final IRegExpBuilder<S> builder;
  private final int hashCode;
  private transient volatile long lazyInitBitmap;
  private static final long NULLABLE_LAZY_INIT_BIT = 0x1L;
  private transient boolean nullable;

  private ImmutableOr(IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
    // Rejects null attributes, so every instance holds non-null left, right and builder.
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null checks; the with methods check the new value before calling this. The
  // original argument is not read.
  private ImmutableOr(ImmutableOr<S> original, IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
    this.left = left;
    this.right = right;
    this.builder = builder;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code left} attribute
   */
  @Override
  public IRegExp<S> getLeft() {
    return left;
  }

  /**
   * @return The value of the {@code right} attribute
   */
  @Override
  public IRegExp<S> getRight() {
    return right;
  }

  /**
   * @return The value of the {@code builder} attribute
   */
  @Override
  public IRegExpBuilder<S> getBuilder() {
    return builder;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Or#getLeft() left} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOr<S> withLeft(IRegExp<S> value) {
    // Compares by reference, so an equal but distinct value still yields a new instance. Null
    // fails only past this check, which left never passes.
    if (this.left == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "left");
    return new ImmutableOr<>(this, newValue, this.right, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Or#getRight() right} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOr<S> withRight(IRegExp<S> value) {
    if (this.right == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "right");
    return new ImmutableOr<>(this, this.left, newValue, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Or#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOr<S> withBuilder(IRegExpBuilder<S> value) {
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableOr<>(this, this.left, this.right, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOr} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableOr instances can be equal; operand order matters, so a or b differs from
    // b or a.
    return another instanceof ImmutableOr
        && equalTo((ImmutableOr<?>) another);
  }

  private boolean equalTo(ImmutableOr<?> another) {
    // Hashes are precomputed, so a mismatch rejects cheaply.
    if (hashCode != another.hashCode) return false;
    return left.equals(another.left)
        && right.equals(another.right)
        && builder.equals(another.builder);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code left}, {@code right}, {@code builder}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Equivalent to h = h * 33 + x per attribute, with int overflow wrapping. For instance, hashes
    // 1, 2, 3 give 6240321.
    int h = 5381;
    h += (h << 5) + left.hashCode();
    h += (h << 5) + right.hashCode();
    h += (h << 5) + builder.hashCode();
    return h;
  }

  /**
   * Returns a value calculated on first call to this method and cached for later calls.
   * @return a cached value calculated on first call
   */
  @Override
  public boolean isNullable() {
    // Double-checked lazy init. The bit is set only after nullable is written, and the volatile
    // write publishes nullable to readers that see the bit.
    if ((lazyInitBitmap & NULLABLE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & NULLABLE_LAZY_INIT_BIT) == 0) {
          // Computed at most once per instance. Transient fields reset on deserialization, so the
          // value is recomputed then.
          nullable = super.isNullable();
          
          lazyInitBitmap |= NULLABLE_LAZY_INIT_BIT;
        }
      }
    }
    return nullable;
  }

  /**
   * Construct a new immutable {@code Or} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable Or instance
   */
  public static <S> ImmutableOr<S> of(IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
    return new ImmutableOr<>(left, right, builder);
  }

  /**
   * Creates an immutable copy of a {@link Or} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Or instance
   */
  public static <S> ImmutableOr<S> copyOf(Or<S> instance) {
    if (instance instanceof ImmutableOr<?>) {
      return (ImmutableOr<S>) instance;
    }
    // Attributes read through accessors must be non-null, or construction throws
    // NullPointerException.
    return ImmutableOr.of(instance.getLeft(), instance.getRight(), instance.getBuilder());
  }

  // Changing this value makes previously serialized instances fail to deserialize.
  private static final long serialVersionUID = 0x2a;
}
