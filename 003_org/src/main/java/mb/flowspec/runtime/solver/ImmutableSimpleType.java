package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link SimpleType}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSimpleType.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSimpleType extends SimpleType {
  /**
   * Holds a single attribute that is non-null in every instance.
   */
  private final SimpleTypeEnum simpleType;
  /**
   * Computed after simpleType is assigned and never changed, so hashCode() just returns it.
   */
  private final transient int hashCode;

  private ImmutableSimpleType(SimpleTypeEnum simpleType) {
    this.simpleType = Objects.requireNonNull(simpleType, "simpleType");
    this.hashCode = computeHashCode();
  }

  /**
   * Only withSimpleType calls this, and it has already rejected null.
   */
  private ImmutableSimpleType(ImmutableSimpleType original, SimpleTypeEnum simpleType) {
    this.simpleType = simpleType;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code simpleType} attribute
   */
  @Override
  SimpleTypeEnum simpleType() {
    // Package-private like the accessor it overrides, so it is not visible outside this package.
    return simpleType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SimpleType#simpleType() simpleType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for simpleType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSimpleType withSimpleType(SimpleTypeEnum value) {
    // Reference comparison: only the very same value returns this. Any other value produces a new
    // instance.
    if (this.simpleType == value) return this;
    SimpleTypeEnum newValue = Objects.requireNonNull(value, "simpleType");
    return new ImmutableSimpleType(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSimpleType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSimpleType
        && equalTo((ImmutableSimpleType) another);
  }

  private boolean equalTo(ImmutableSimpleType another) {
    // Equal objects always have equal hashes, so a mismatch proves inequality without calling
    // equals.
    if (hashCode != another.hashCode) return false;
    return simpleType.equals(another.simpleType);
  }

  /**
   * Computes a hash code from attributes: {@code simpleType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // This is 5381 * 33 plus the hash of simpleType, e.g. 177580 for a hash of 7.
    h += (h << 5) + simpleType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SimpleType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SimpleType")
        .omitNullValues()
        .add("simpleType", simpleType)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SimpleType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SimpleType instance
   */
  public static ImmutableSimpleType copyOf(SimpleType instance) {
    // An existing ImmutableSimpleType is returned unchanged. Other implementations are read
    // through simpleType(), and a null result throws NullPointerException.
    if (instance instanceof ImmutableSimpleType) {
      return (ImmutableSimpleType) instance;
    }
    return ImmutableSimpleType.of(instance.simpleType());
  }

  /**
   * Construct a new immutable {@code SimpleType} instance.
   * @param simpleType The value for the {@code simpleType} attribute
   * @return An immutable SimpleType instance
   */
  public static ImmutableSimpleType of(SimpleTypeEnum simpleType) {
    return new ImmutableSimpleType(simpleType);
  }
}
