package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.Map;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.flowspec.runtime.interpreter.TransferFunction;
import mb.flowspec.runtime.lattice.CompleteLattice;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.Tuple2;

/**
 * Immutable implementation of {@link Metadata}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMetadata.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableMetadata<T extends ITerm> extends Metadata<T> {
  /**
   * All three fields are non-null in every instance. The factory checks each one, and each
   * with-method checks the one it replaces.
   */
  private final Direction dir;
  private final CompleteLattice<T> lattice;
  private final Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions;
  /**
   * Computed once after the three fields are set, since computeHashCode reads all of them.
   */
  private final transient int hashCode;

  private ImmutableMetadata(
      Direction dir,
      CompleteLattice<T> lattice,
      Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions) {
    this.dir = Objects.requireNonNull(dir, "dir");
    this.lattice = Objects.requireNonNull(lattice, "lattice");
    this.transferFunctions = Objects.requireNonNull(transferFunctions, "transferFunctions");
    this.hashCode = computeHashCode();
  }

  /**
   * Only the with-methods call this. They have already checked the replaced value and pass the
   * other two from this.
   */
  private ImmutableMetadata(
      ImmutableMetadata<T> original,
      Direction dir,
      CompleteLattice<T> lattice,
      Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions) {
    this.dir = dir;
    this.lattice = lattice;
    this.transferFunctions = transferFunctions;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code dir} attribute
   */
  @Override
  public Direction dir() {
    return dir;
  }

  /**
   * @return The value of the {@code lattice} attribute
   */
  @Override
  public CompleteLattice<T> lattice() {
    return lattice;
  }

  /**
   * @return The value of the {@code transferFunctions} attribute
   */
  @Override
  public Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions() {
    return transferFunctions;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Metadata#dir() dir} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dir
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetadata<T> withDir(Direction value) {
    // Compared by reference, so an equal but distinct Direction still yields a new instance.
    if (this.dir == value) return this;
    Direction newValue = Objects.requireNonNull(value, "dir");
    return new ImmutableMetadata<>(this, newValue, this.lattice, this.transferFunctions);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Metadata#lattice() lattice} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lattice
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetadata<T> withLattice(CompleteLattice<T> value) {
    // A lattice that is equal but a different object still triggers a copy.
    if (this.lattice == value) return this;
    CompleteLattice<T> newValue = Objects.requireNonNull(value, "lattice");
    return new ImmutableMetadata<>(this, this.dir, newValue, this.transferFunctions);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Metadata#transferFunctions() transferFunctions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transferFunctions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetadata<T> withTransferFunctions(Map.Immutable<Tuple2<String, Integer>, TransferFunction> value) {
    // Same identity rule: only the very same map object returns this.
    if (this.transferFunctions == value) return this;
    Map.Immutable<Tuple2<String, Integer>, TransferFunction> newValue = Objects.requireNonNull(value, "transferFunctions");
    return new ImmutableMetadata<>(this, this.dir, this.lattice, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMetadata} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // The type argument is erased at runtime, so instances with different T compare equal when
    // their fields are equal.
    return another instanceof ImmutableMetadata
        && equalTo((ImmutableMetadata<?>) another);
  }

  private boolean equalTo(ImmutableMetadata<?> another) {
    // Equal objects always have equal hashes. A mismatch therefore ends the comparison before the
    // lattices and transfer maps are examined.
    if (hashCode != another.hashCode) return false;
    return dir.equals(another.dir)
        && lattice.equals(another.lattice)
        && transferFunctions.equals(another.transferFunctions);
  }

  /**
   * Computes a hash code from attributes: {@code dir}, {@code lattice}, {@code transferFunctions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // The hash is ((177573 + dir) * 33 + lattice) * 33 + transferFunctions. With all three hashes
    // at 0 it is 193376997, and larger values wrap on int overflow.
    h += (h << 5) + dir.hashCode();
    h += (h << 5) + lattice.hashCode();
    h += (h << 5) + transferFunctions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Metadata} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Metadata")
        .omitNullValues()
        .add("dir", dir)
        .add("lattice", lattice)
        .add("transferFunctions", transferFunctions)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Metadata} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Metadata instance
   */
  public static <T extends ITerm> ImmutableMetadata<T> copyOf(Metadata<T> instance) {
    // The cast to ImmutableMetadata<T> is unchecked and cannot fail at runtime, because T is
    // erased. It relies on instance already being a Metadata<T>.
    if (instance instanceof ImmutableMetadata<?>) {
      return (ImmutableMetadata<T>) instance;
    }
    return ImmutableMetadata.of(instance.dir(), instance.lattice(), instance.transferFunctions());
  }

  /**
   * Construct a new immutable {@code Metadata} instance.
   * @param dir The value for the {@code dir} attribute
   * @param lattice The value for the {@code lattice} attribute
   * @param transferFunctions The value for the {@code transferFunctions} attribute
   * @return An immutable Metadata instance
   */
  public static <T extends ITerm> ImmutableMetadata<T> of(Direction dir, CompleteLattice<T> lattice, Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions) {
    // Throws NullPointerException if any argument is null.
    return new ImmutableMetadata<>(dir, lattice, transferFunctions);
  }
}
