package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link And}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableAnd<S> extends And<S>
    implements Serializable {
  private final IRegExp<S> left;
  private final IRegExp<S> right;
  private final IRegExpBuilder<S> builder;
  private final int hashCode;
  private transient volatile long lazyInitBitmap;
  private static final long NULLABLE_LAZY_INIT_BIT = 0x1L;
  private transient boolean nullable;

  // Rejects null attributes up front, so every instance holds non-null left, right and builder.
  private ImmutableAnd(IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null checks; the with methods check the new value before calling this. The
  // original argument is not read.
  private ImmutableAnd(ImmutableAnd<S> original, IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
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
   * Copy the current immutable object by setting a value for the {@link And#getLeft() left} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAnd<S> withLeft(IRegExp<S> value) {
    // Compares by reference, so an equal but distinct value still yields a new instance. Null
    // fails only past this check, which left never passes.
    if (this.left == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "left");
    return new ImmutableAnd<>(this, newValue, this.right, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link And#getRight() right} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAnd<S> withRight(IRegExp<S> value) {
    if (this.right == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "right");
    return new ImmutableAnd<>(this, this.left, newValue, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link And#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAnd<S> withBuilder(IRegExpBuilder<S> value) {
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableAnd<>(this, this.left, this.right, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAnd} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableAnd instances can be equal, never another And implementation.
    return another instanceof ImmutableAnd
        && equalTo((ImmutableAnd<?>) another);
  }

  private boolean equalTo(ImmutableAnd<?> another) {
    // Hashes are precomputed, so a mismatch rejects cheaply; equal attributes always produce equal
    // hashes.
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
   * Construct a new immutable {@code And} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable And instance
   */
  public static <S> ImmutableAnd<S> of(IRegExp<S> left, IRegExp<S> right, IRegExpBuilder<S> builder) {
    return new ImmutableAnd<>(left, right, builder);
  }

  /**
   * Creates an immutable copy of a {@link And} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable And instance
   */
  public static <S> ImmutableAnd<S> copyOf(And<S> instance) {
    if (instance instanceof ImmutableAnd<?>) {
      return (ImmutableAnd<S>) instance;
    }
    // Attributes read through accessors must be non-null, or construction throws
    // NullPointerException.
    return ImmutableAnd.of(instance.getLeft(), instance.getRight(), instance.getBuilder());
  }

  // Changing this value makes previously serialized instances fail to deserialize.
  private static final long serialVersionUID = 0x2a;
}
