package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.Map;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.flowspec.runtime.lattice.CompleteLattice;

/**
 * Immutable implementation of {@link LatticeInfo}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableLatticeInfo.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableLatticeInfo extends LatticeInfo {
  /**
   * Holds a single attribute. Every instance carries a non-null map of lattice definitions that
   * cannot change after construction.
   */
  private final Map.Immutable<String, CompleteLattice> latticeDefs;
  /**
   * Computed once in each constructor and returned by hashCode(). It must be assigned after
   * latticeDefs, because computeHashCode reads that field.
   */
  private final transient int hashCode;

  private ImmutableLatticeInfo(Map.Immutable<String, CompleteLattice> latticeDefs) {
    this.latticeDefs = Objects.requireNonNull(latticeDefs, "latticeDefs");
    this.hashCode = computeHashCode();
  }

  /**
   * Only withLatticeDefs calls this. It has already checked for null, so no second check is made
   * here.
   */
  private ImmutableLatticeInfo(
      ImmutableLatticeInfo original,
      Map.Immutable<String, CompleteLattice> latticeDefs) {
    this.latticeDefs = latticeDefs;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code latticeDefs} attribute
   */
  @Override
  public Map.Immutable<String, CompleteLattice> latticeDefs() {
    return latticeDefs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LatticeInfo#latticeDefs() latticeDefs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for latticeDefs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLatticeInfo withLatticeDefs(Map.Immutable<String, CompleteLattice> value) {
    // Reference identity only: passing an equal but separate map still allocates a new instance.
    if (this.latticeDefs == value) return this;
    Map.Immutable<String, CompleteLattice> newValue = Objects.requireNonNull(value, "latticeDefs");
    return new ImmutableLatticeInfo(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLatticeInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLatticeInfo
        && equalTo((ImmutableLatticeInfo) another);
  }

  private boolean equalTo(ImmutableLatticeInfo another) {
    // Objects that are equal always have equal hashes, so a hash mismatch rules out equality
    // before the maps are compared.
    if (hashCode != another.hashCode) return false;
    return latticeDefs.equals(another.latticeDefs);
  }

  /**
   * Computes a hash code from attributes: {@code latticeDefs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // This is 5381 * 33 plus the map hash. For example, a map hashing to 10 gives 177583. Overflow
    // wraps under int arithmetic.
    h += (h << 5) + latticeDefs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LatticeInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LatticeInfo")
        .omitNullValues()
        .add("latticeDefs", latticeDefs)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link LatticeInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LatticeInfo instance
   */
  public static ImmutableLatticeInfo copyOf(LatticeInfo instance) {
    // Other LatticeInfo implementations are copied through latticeDefs(). A null value there
    // throws NullPointerException.
    if (instance instanceof ImmutableLatticeInfo) {
      return (ImmutableLatticeInfo) instance;
    }
    return ImmutableLatticeInfo.of(instance.latticeDefs());
  }

  /**
   * Construct a new immutable {@code LatticeInfo} instance.
  * @param latticeDefs The value for the {@code latticeDefs} attribute
  * @return An immutable LatticeInfo instance
   */
  public static ImmutableLatticeInfo of(Map.Immutable<String, CompleteLattice> latticeDefs) {
    return new ImmutableLatticeInfo(latticeDefs);
  }
}
