package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.BinaryRelation;
import io.usethesource.capsule.Map;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link StaticInfo}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableStaticInfo.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableStaticInfo extends StaticInfo {
  /**
   * All four fields are non-null in every instance. functions and lattices may be any FunctionInfo
   * or LatticeInfo, not only the immutable implementations.
   */
  private final BinaryRelation.Immutable<String, String> dependsOn;
  private final Map.Immutable<String, Metadata<?>> metadata;
  private final FunctionInfo functions;
  private final LatticeInfo lattices;
  /**
   * Captured once from the four field hashes. If functions or lattices is a mutable implementation
   * that changes later, this cached value no longer matches its content.
   */
  private final transient int hashCode;

  private ImmutableStaticInfo(
      BinaryRelation.Immutable<String, String> dependsOn,
      Map.Immutable<String, Metadata<?>> metadata,
      FunctionInfo functions,
      LatticeInfo lattices) {
    this.dependsOn = Objects.requireNonNull(dependsOn, "dependsOn");
    this.metadata = Objects.requireNonNull(metadata, "metadata");
    this.functions = Objects.requireNonNull(functions, "functions");
    this.lattices = Objects.requireNonNull(lattices, "lattices");
    this.hashCode = computeHashCode();
  }

  /**
   * Only the with-methods call this. Each checks the field it replaces and passes the other three
   * from this.
   */
  private ImmutableStaticInfo(
      ImmutableStaticInfo original,
      BinaryRelation.Immutable<String, String> dependsOn,
      Map.Immutable<String, Metadata<?>> metadata,
      FunctionInfo functions,
      LatticeInfo lattices) {
    this.dependsOn = dependsOn;
    this.metadata = metadata;
    this.functions = functions;
    this.lattices = lattices;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code dependsOn} attribute
   */
  @Override
  public BinaryRelation.Immutable<String, String> dependsOn() {
    return dependsOn;
  }

  /**
   * @return The value of the {@code metadata} attribute
   */
  @Override
  public Map.Immutable<String, Metadata<?>> metadata() {
    return metadata;
  }

  /**
   * @return The value of the {@code functions} attribute
   */
  @Override
  public FunctionInfo functions() {
    return functions;
  }

  /**
   * @return The value of the {@code lattices} attribute
   */
  @Override
  public LatticeInfo lattices() {
    return lattices;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StaticInfo#dependsOn() dependsOn} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dependsOn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStaticInfo withDependsOn(BinaryRelation.Immutable<String, String> value) {
    // Reference identity: an equal but distinct relation still allocates a new instance.
    if (this.dependsOn == value) return this;
    BinaryRelation.Immutable<String, String> newValue = Objects.requireNonNull(value, "dependsOn");
    return new ImmutableStaticInfo(this, newValue, this.metadata, this.functions, this.lattices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StaticInfo#metadata() metadata} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metadata
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStaticInfo withMetadata(Map.Immutable<String, Metadata<?>> value) {
    // Only the same map object returns this. An equal copy does not.
    if (this.metadata == value) return this;
    Map.Immutable<String, Metadata<?>> newValue = Objects.requireNonNull(value, "metadata");
    return new ImmutableStaticInfo(this, this.dependsOn, newValue, this.functions, this.lattices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StaticInfo#functions() functions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for functions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStaticInfo withFunctions(FunctionInfo value) {
    // Stored as given, not passed through ImmutableFunctionInfo.copyOf, so a mutable FunctionInfo
    // stays mutable inside this object.
    if (this.functions == value) return this;
    FunctionInfo newValue = Objects.requireNonNull(value, "functions");
    return new ImmutableStaticInfo(this, this.dependsOn, this.metadata, newValue, this.lattices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StaticInfo#lattices() lattices} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lattices
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStaticInfo withLattices(LatticeInfo value) {
    // Stored as given, like withFunctions, with only a null check.
    if (this.lattices == value) return this;
    LatticeInfo newValue = Objects.requireNonNull(value, "lattices");
    return new ImmutableStaticInfo(this, this.dependsOn, this.metadata, this.functions, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStaticInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Subclasses of StaticInfo other than this class never compare equal to it, even with equal
    // fields.
    return another instanceof ImmutableStaticInfo
        && equalTo((ImmutableStaticInfo) another);
  }

  private boolean equalTo(ImmutableStaticInfo another) {
    // Different hashes prove inequality, which skips the four field comparisons.
    if (hashCode != another.hashCode) return false;
    // Relies on the equals of each field type, including whatever FunctionInfo and LatticeInfo
    // implementations are stored.
    return dependsOn.equals(another.dependsOn)
        && metadata.equals(another.metadata)
        && functions.equals(another.functions)
        && lattices.equals(another.lattices);
  }

  /**
   * Computes a hash code from attributes: {@code dependsOn}, {@code metadata}, {@code functions}, {@code lattices}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // The hash is (((177573 + dependsOn) * 33 + metadata) * 33 + functions) * 33 + lattices. With
    // all four hashes at 0 the exact value is 6381440901, which wraps to 2086473605 in int.
    h += (h << 5) + dependsOn.hashCode();
    h += (h << 5) + metadata.hashCode();
    h += (h << 5) + functions.hashCode();
    h += (h << 5) + lattices.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StaticInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StaticInfo")
        .omitNullValues()
        .add("dependsOn", dependsOn)
        .add("metadata", metadata)
        .add("functions", functions)
        .add("lattices", lattices)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link StaticInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StaticInfo instance
   */
  public static ImmutableStaticInfo copyOf(StaticInfo instance) {
    // An existing ImmutableStaticInfo is returned as is. For other implementations, the nested
    // functions and lattices are reused unchanged, not converted with their own copyOf.
    if (instance instanceof ImmutableStaticInfo) {
      return (ImmutableStaticInfo) instance;
    }
    return ImmutableStaticInfo.of(instance.dependsOn(), instance.metadata(), instance.functions(), instance.lattices());
  }

  /**
   * Construct a new immutable {@code StaticInfo} instance.
   * @param dependsOn The value for the {@code dependsOn} attribute
   * @param metadata The value for the {@code metadata} attribute
   * @param functions The value for the {@code functions} attribute
   * @param lattices The value for the {@code lattices} attribute
   * @return An immutable StaticInfo instance
   */
  public static ImmutableStaticInfo of(BinaryRelation.Immutable<String, String> dependsOn, Map.Immutable<String, Metadata<?>> metadata, FunctionInfo functions, LatticeInfo lattices) {
    // Throws NullPointerException if any argument is null.
    return new ImmutableStaticInfo(dependsOn, metadata, functions, lattices);
  }
}
