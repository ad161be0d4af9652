package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link MapType}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMapType.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableMapType extends MapType {
  /**
   * Both fields are non-null in every instance. The factory and the with-methods check each value
   * before construction.
   */
  private final Type key;
  private final Type value;
  /**
   * Fixed at construction, after key and value are set, because computeHashCode reads both.
   */
  private final transient int hashCode;

  private ImmutableMapType(
      Type key,
      Type value) {
    this.key = Objects.requireNonNull(key, "key");
    this.value = Objects.requireNonNull(value, "value");
    this.hashCode = computeHashCode();
  }

  /**
   * No null checks here. Each with-method checks only the field it replaces and passes the other
   * one from this.
   */
  private ImmutableMapType(
      ImmutableMapType original,
      Type key,
      Type value) {
    this.key = key;
    this.value = value;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code key} attribute
   */
  @Override
  Type key() {
    // Package-private like the accessor it overrides, so code outside this package cannot call it.
    return key;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  Type value() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MapType#key() key} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMapType withKey(Type value) {
    // Identity check: an equal but distinct Type still creates a copy.
    if (this.key == value) return this;
    Type newValue = Objects.requireNonNull(value, "key");
    return new ImmutableMapType(this, newValue, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MapType#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMapType withValue(Type value) {
    if (this.value == value) return this;
    Type newValue = Objects.requireNonNull(value, "value");
    return new ImmutableMapType(this, this.key, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMapType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMapType
        && equalTo((ImmutableMapType) another);
  }

  private boolean equalTo(ImmutableMapType another) {
    // A hash mismatch proves inequality, because equal objects always hash alike.
    if (hashCode != another.hashCode) return false;
    return key.equals(another.key)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code key}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // Field order matters. The hash is (177573 + key hash) * 33 + value hash, so swapping key and
    // value changes it. With both hashes at 0 the result is 5859909.
    h += (h << 5) + key.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MapType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MapType")
        .omitNullValues()
        .add("key", key)
        .add("value", value)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link MapType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MapType instance
   */
  public static ImmutableMapType copyOf(MapType instance) {
    if (instance instanceof ImmutableMapType) {
      return (ImmutableMapType) instance;
    }
    // Another MapType is read through its accessors. A null key or value throws
    // NullPointerException.
    return ImmutableMapType.of(instance.key(), instance.value());
  }

  /**
   * Construct a new immutable {@code MapType} instance.
   * @param key The value for the {@code key} attribute
   * @param value The value for the {@code value} attribute
   * @return An immutable MapType instance
   */
  public static ImmutableMapType of(Type key, Type value) {
    return new ImmutableMapType(key, value);
  }
}
