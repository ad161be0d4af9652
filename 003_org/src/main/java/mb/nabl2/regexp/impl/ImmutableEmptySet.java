package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExpBuilder;

/**
 * Immutable implementation of {@link EmptySet}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
final class ImmutableEmptySet<S> extends EmptySet<S>
    implements Serializable {
  private final IRegExpBuilder<S> builder;
  private final int hashCode;

  private ImmutableEmptySet(IRegExpBuilder<S> builder) {
    // Rejects a null builder, so builder is never null in instances built here.
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = computeHashCode();
  }

  // Performs no null check; withBuilder checks the new value first. The original argument is not
  // read.
  private ImmutableEmptySet(ImmutableEmptySet<S> original, IRegExpBuilder<S> builder) {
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
   * Copy the current immutable object by setting a value for the {@link EmptySet#getBuilder() builder} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEmptySet<S> withBuilder(IRegExpBuilder<S> value) {
    // Reference comparison: an equal but distinct builder still produces a new instance.
    if (this.builder == value) return this;
    IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableEmptySet<>(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEmptySet} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableEmptySet instances can be equal; instances with unequal builders differ.
    return another instanceof ImmutableEmptySet
        && equalTo((ImmutableEmptySet<?>) another);
  }

  private boolean equalTo(ImmutableEmptySet<?> another) {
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
    // of 0 gives 177573.
    int h = 5381;
    h += (h << 5) + builder.hashCode();
    return h;
  }

  /**
   * Construct a new immutable {@code EmptySet} instance.

   * @param builder The value for the {@code builder} attribute
   * @return An immutable EmptySet instance
   */
  public static <S> ImmutableEmptySet<S> of(IRegExpBuilder<S> builder) {
    return new ImmutableEmptySet<>(builder);
  }

  /**
   * Creates an immutable copy of a {@link EmptySet} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EmptySet instance
   */
  public static <S> ImmutableEmptySet<S> copyOf(EmptySet<S> instance) {
    if (instance instanceof ImmutableEmptySet<?>) {
      return (ImmutableEmptySet<S>) instance;
    }
    // A null builder from the accessor throws NullPointerException.
    return ImmutableEmptySet.of(instance.getBuilder());
  }

  // Changing this value breaks deserialization of existing serialized forms.
  private static final long serialVersionUID = 0x2a;
}
