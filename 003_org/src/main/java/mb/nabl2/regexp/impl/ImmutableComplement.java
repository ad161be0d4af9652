package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link Complement}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableComplement<S> extends Complement<S>
    implements Serializable {
  private final IRegExp<S> rE;
  private final IRegExpBuilder<S> builder;
  private final int hashCode;
  private transient volatile long lazyInitBitmap;
  private static final long NULLABLE_LAZY_INIT_BIT = 0x1L;
  private transient boolean nullable;

  private ImmutableComplement(IRegExp<S> rE, IRegExpBuilder<S> builder) {
    // Rejects null attributes, so rE and builder are never null in instances built here.
    this.rE = Objects.requireNonNull(rE, "rE");
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null checks; the with methods check the new value first. The original argument is
  // not read.
  private ImmutableComplement(ImmutableComplement<S> original, IRegExp<S> rE, IRegExpBuilder<S> builder) {
    this.rE = rE;
    this.builder = builder;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code rE} attribute
   */
  @Override
  public IRegExp<S> getRE() {
    return rE;
  }

  /**
   * @return The value of the {@code builder} attribute
   */
  @Override
  public IRegExpBuilder<S> getBuilder() {
    return builder;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Complement#getRE() rE} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rE
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComplement<S> withRE(IRegExp<S> value) {
    // Reference comparison: an equal but distinct value still produces a new instance.
    if (this.rE == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "rE");
    return new ImmutableComplement<>(this, newValue, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Complement#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComplement<S> withBuilder(IRegExpBuilder<S> value) {
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableComplement<>(this, this.rE, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableComplement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableComplement instances can be equal.
    return another instanceof ImmutableComplement
        && equalTo((ImmutableComplement<?>) another);
  }

  private boolean equalTo(ImmutableComplement<?> another) {
    // Cheap reject on the precomputed hash; equal attributes always hash equally.
    if (hashCode != another.hashCode) return false;
    return rE.equals(another.rE)
        && builder.equals(another.builder);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code rE}, {@code builder}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Equivalent to h = h * 33 + x per attribute with int wraparound. For instance, hashes 1 and 2
    // give 189096.
    int h = 5381;
    h += (h << 5) + rE.hashCode();
    h += (h << 5) + builder.hashCode();
    return h;
  }

  /**
   * Returns a value calculated on first call to this method and cached for later calls.
   * @return a cached value calculated on first call
   */
  @Override
  public boolean isNullable() {
    // Double-checked lazy init; the bit is set after nullable is written, so the volatile write
    // publishes it to readers that see the bit.
    if ((lazyInitBitmap & NULLABLE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & NULLABLE_LAZY_INIT_BIT) == 0) {
          // Computed at most once per instance; transient state means it is recomputed after
          // deserialization.
          nullable = super.isNullable();
          
          lazyInitBitmap |= NULLABLE_LAZY_INIT_BIT;
        }
      }
    }
    return nullable;
  }

  /**
   * Construct a new immutable {@code Complement} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable Complement instance
   */
  public static <S> ImmutableComplement<S> of(IRegExp<S> rE, IRegExpBuilder<S> builder) {
    return new ImmutableComplement<>(rE, builder);
  }

  /**
   * Creates an immutable copy of a {@link Complement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Complement instance
   */
  public static <S> ImmutableComplement<S> copyOf(Complement<S> instance) {
    if (instance instanceof ImmutableComplement<?>) {
      return (ImmutableComplement<S>) instance;
    }
    // Non-null accessor results are required, or construction throws NullPointerException.
    return ImmutableComplement.of(instance.getRE(), instance.getBuilder());
  }

  // Changing this value breaks deserialization of existing serialized forms.
  private static final long serialVersionUID = 0x2a;
}
