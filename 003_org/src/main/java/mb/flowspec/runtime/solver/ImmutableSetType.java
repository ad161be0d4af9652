package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link SetType}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSetType.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSetType extends SetType {
  /**
   * Holds a single attribute that is never null in any instance.
   */
  private final Type key;
  /**
   * Set once after key and reused by hashCode(). Reordering the constructor assignments would make
   * computeHashCode read a null key.
   */
  private final transient int hashCode;

  private ImmutableSetType(Type key) {
    this.key = Objects.requireNonNull(key, "key");
    this.hashCode = computeHashCode();
  }

  /**
   * Only withKey calls this, after its own null check, so none is repeated here.
   */
  private ImmutableSetType(ImmutableSetType original, Type key) {
    this.key = key;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code key} attribute
   */
  @Override
  Type key() {
    // Package-private like the overridden accessor, so it is not callable outside this package.
    return key;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetType#key() key} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetType withKey(Type value) {
    // Reference comparison: an equal but separate Type still yields a copy.
    if (this.key == value) return this;
    Type newValue = Objects.requireNonNull(value, "key");
    return new ImmutableSetType(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetType
        && equalTo((ImmutableSetType) another);
  }

  private boolean equalTo(ImmutableSetType another) {
    // Different cached hashes prove the keys differ, because equal objects always hash alike.
    if (hashCode != another.hashCode) return false;
    return key.equals(another.key);
  }

  /**
   * Computes a hash code from attributes: {@code key}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // This is 5381 * 33 plus the key hash, so a key hashing to 1 gives 177574.
    h += (h << 5) + key.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SetType")
        .omitNullValues()
        .add("key", key)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SetType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetType instance
   */
  public static ImmutableSetType copyOf(SetType instance) {
    if (instance instanceof ImmutableSetType) {
      return (ImmutableSetType) instance;
    }
    // Other SetType implementations are copied through key(). A null key throws
    // NullPointerException.
    return ImmutableSetType.of(instance.key());
  }

  /**
   * Construct a new immutable {@code SetType} instance.
   * @param key The value for the {@code key} attribute
   * @return An immutable SetType instance
   */
  public static ImmutableSetType of(Type key) {
    return new ImmutableSetType(key);
  }
}
