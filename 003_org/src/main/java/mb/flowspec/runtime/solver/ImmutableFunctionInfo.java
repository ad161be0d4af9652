package mb.flowspec.runtime.solver;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.Map;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.flowspec.runtime.interpreter.values.Function;

/**
 * Immutable implementation of {@link FunctionInfo}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableFunctionInfo.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableFunctionInfo extends FunctionInfo {
  /**
   * Holds a single attribute. Every instance carries a non-null map, and nothing can replace it
   * after construction.
   */
  private final Map.Immutable<String, Function> functions;
  /**
   * Filled in by both constructors, so hashCode() never recomputes. It must be assigned after
   * functions, which computeHashCode reads.
   */
  private final transient int hashCode;

  private ImmutableFunctionInfo(Map.Immutable<String, Function> functions) {
    this.functions = Objects.requireNonNull(functions, "functions");
    this.hashCode = computeHashCode();
  }

  /**
   * Only withFunctions calls this, and it has already rejected null, so the check is not repeated
   * here.
   */
  private ImmutableFunctionInfo(
      ImmutableFunctionInfo original,
      Map.Immutable<String, Function> functions) {
    this.functions = functions;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code functions} attribute
   */
  @Override
  public Map.Immutable<String, Function> functions() {
    return functions;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FunctionInfo#functions() functions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for functions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFunctionInfo withFunctions(Map.Immutable<String, Function> value) {
    // This compares references, not equals: an equal but distinct map still produces a new
    // instance.
    if (this.functions == value) return this;
    Map.Immutable<String, Function> newValue = Objects.requireNonNull(value, "functions");
    return new ImmutableFunctionInfo(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFunctionInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFunctionInfo
        && equalTo((ImmutableFunctionInfo) another);
  }

  private boolean equalTo(ImmutableFunctionInfo another) {
    // Equal objects always share a hash, so different cached hashes prove inequality without
    // comparing the maps.
    if (hashCode != another.hashCode) return false;
    return functions.equals(another.functions);
  }

  /**
   * Computes a hash code from attributes: {@code functions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // The result is 5381 * 33 plus the map's hash, so an empty-hash map of 0 gives 177573. Int
    // overflow wraps silently.
    h += (h << 5) + functions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FunctionInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FunctionInfo")
        .omitNullValues()
        .add("functions", functions)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link FunctionInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FunctionInfo instance
   */
  public static ImmutableFunctionInfo copyOf(FunctionInfo instance) {
    // An existing ImmutableFunctionInfo is returned as is. For any other FunctionInfo, a null
    // functions() throws NullPointerException in the constructor.
    if (instance instanceof ImmutableFunctionInfo) {
      return (ImmutableFunctionInfo) instance;
    }
    return ImmutableFunctionInfo.of(instance.functions());
  }

  /**
   * Construct a new immutable {@code FunctionInfo} instance.
  * @param functions The value for the {@code functions} attribute
  * @return An immutable FunctionInfo instance
   */
  public static ImmutableFunctionInfo of(Map.Immutable<String, Function> functions) {
    return new ImmutableFunctionInfo(functions);
  }
}
