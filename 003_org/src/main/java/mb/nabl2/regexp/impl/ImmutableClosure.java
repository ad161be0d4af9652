package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link Closure}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableClosure<S> extends Closure<S>
    implements Serializable {
  private final IRegExp<S> rE;
  private final IRegExpBuilder<S> builder;
  private final int hashCode;

  private ImmutableClosure(IRegExp<S> rE, IRegExpBuilder<S> builder) {
    // Rejects null attributes, so rE and builder are never null in instances built here.
    this.rE = Objects.requireNonNull(rE, "rE");
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null checks; the with methods check the new value first. The original argument is
  // not read.
  private ImmutableClosure(ImmutableClosure<S> original, IRegExp<S> rE, IRegExpBuilder<S> builder) {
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
   * Copy the current immutable object by setting a value for the {@link Closure#getRE() rE} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rE
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClosure<S> withRE(IRegExp<S> value) {
    // Reference comparison: an equal but distinct value still produces a new instance.
    if (this.rE == value) return this;
    IRegExp<S> newValue = Objects.requireNonNull(value, "rE");
    return new ImmutableClosure<>(this, newValue, this.builder);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Closure#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClosure<S> withBuilder(IRegExpBuilder<S> value) {
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableClosure<>(this, this.rE, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClosure} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableClosure instances can be equal.
    return another instanceof ImmutableClosure
        && equalTo((ImmutableClosure<?>) another);
  }

  private boolean equalTo(ImmutableClosure<?> another) {
    // Cheap reject on the precomputed hash before comparing attributes.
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
   * Construct a new immutable {@code Closure} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable Closure instance
   */
  public static <S> ImmutableClosure<S> of(IRegExp<S> rE, IRegExpBuilder<S> builder) {
    return new ImmutableClosure<>(rE, builder);
  }

  /**
   * Creates an immutable copy of a {@link Closure} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Closure instance
   */
  public static <S> ImmutableClosure<S> copyOf(Closure<S> instance) {
    if (instance instanceof ImmutableClosure<?>) {
      return (ImmutableClosure<S>) instance;
    }
    // Non-null accessor results are required, or construction throws NullPointerException.
    return ImmutableClosure.of(instance.getRE(), instance.getBuilder());
  }

  // Changing this value breaks deserialization of existing serialized forms.
  private static final long serialVersionUID = 0x2a;
}
