package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link EmptyString}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableEmptyString<S> extends EmptyString<S>
    implements Serializable {
  private final IRegExpBuilder<S> builder;
  private final int hashCode;

  private ImmutableEmptyString(IRegExpBuilder<S> builder) {
    // Rejects a null builder, so builder is never null in instances built here.
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null check; withBuilder checks the new value first. The original argument is not
  // read.
  private ImmutableEmptyString(ImmutableEmptyString<S> original, IRegExpBuilder<S> builder) {
    this.builder = builder;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code builder} attribute
   */
  @Override
  public IRegExpBuilder<S> getBuilder() {
    return builder;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EmptyString#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEmptyString<S> withBuilder(IRegExpBuilder<S> value) {
    // Reference comparison: an equal but distinct builder still produces a new instance.
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableEmptyString<>(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEmptyString} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableEmptyString instances can be equal; instances with unequal builders
    // differ.
    return another instanceof ImmutableEmptyString
        && equalTo((ImmutableEmptyString<?>) another);
  }

  private boolean equalTo(ImmutableEmptyString<?> another) {
    if (hashCode != another.hashCode) return false;
    return builder.equals(another.builder);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code builder}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Equivalent to h = 5381 * 33 + builder hash with int wraparound. For instance, a builder hash
    // of 5 gives 177578.
    int h = 5381;
    h += (h << 5) + builder.hashCode();
    return h;
  }

  /**
   * Construct a new immutable {@code EmptyString} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable EmptyString instance
   */
  public static <S> ImmutableEmptyString<S> of(IRegExpBuilder<S> builder) {
    return new ImmutableEmptyString<>(builder);
  }

  /**
   * Creates an immutable copy of a {@link EmptyString} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EmptyString instance
   */
  public static <S> ImmutableEmptyString<S> copyOf(EmptyString<S> instance) {
    if (instance instanceof ImmutableEmptyString<?>) {
      return (ImmutableEmptyString<S>) instance;
    }
    // A null builder from the accessor throws NullPointerException.
    return ImmutableEmptyString.of(instance.getBuilder());
  }

  // Changing this value breaks deserialization of existing serialized forms.
  private static final long serialVersionUID = 0x2a;
}
