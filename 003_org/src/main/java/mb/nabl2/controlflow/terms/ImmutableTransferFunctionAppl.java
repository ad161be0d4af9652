package mb.nabl2.controlflow.terms;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link TransferFunctionAppl}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableTransferFunctionAppl extends TransferFunctionAppl {
  /**
   * moduleName is never null, and otherArgs is always a Guava ImmutableList, so the protected
   * accessor can return it directly.
   */
  @SuppressWarnings("Immutable")
  private final String moduleName;
  private final int offset;
  private final ImmutableList<ITerm> otherArgs;
  private final transient int hashCode;

  private ImmutableTransferFunctionAppl(String moduleName, int offset, Iterable<? extends ITerm> otherArgs) {
    this.moduleName = Objects.requireNonNull(moduleName, "moduleName");
    this.offset = offset;
    // A null iterable or a null element throws NullPointerException here. offset accepts any int.
    this.otherArgs = ImmutableList.copyOf(otherArgs);
    this.hashCode = computeHashCode();
  }

  /**
   * This skips validation, because callers pass fields of this instance, a value already
   * null-checked, or a list built by ImmutableList.copyOf.
   */
  private ImmutableTransferFunctionAppl(
      ImmutableTransferFunctionAppl original,
      String moduleName,
      int offset,
      ImmutableList<ITerm> otherArgs) {
    this.moduleName = moduleName;
    this.offset = offset;
    this.otherArgs = otherArgs;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code moduleName} attribute
   */
  @Override
  public String moduleName() {
    return moduleName;
  }

  /**
   * @return The value of the {@code offset} attribute
   */
  @Override
  public int offset() {
    return offset;
  }

  /**
   * @return The value of the {@code otherArgs} attribute
   */
  @Override
  protected ImmutableList<ITerm> otherArgs() {
    return otherArgs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TransferFunctionAppl#moduleName() moduleName} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTransferFunctionAppl withModuleName(String value) {
    // This uses equals, not identity, so an equal but distinct string returns this. For null,
    // equals is false and the null check below then throws.
    if (this.moduleName.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "moduleName");
    return new ImmutableTransferFunctionAppl(this, newValue, this.offset, this.otherArgs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TransferFunctionAppl#offset() offset} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offset
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTransferFunctionAppl withOffset(int value) {
    if (this.offset == value) return this;
    return new ImmutableTransferFunctionAppl(this, this.moduleName, value, this.otherArgs);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TransferFunctionAppl#otherArgs() otherArgs}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTransferFunctionAppl withOtherArgs(ITerm... elements) {
    // There is no shortcut here: a new instance is built even when the elements match the current
    // list.
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTransferFunctionAppl(this, this.moduleName, this.offset, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TransferFunctionAppl#otherArgs() otherArgs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of otherArgs elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTransferFunctionAppl withOtherArgs(Iterable<? extends ITerm> elements) {
    // Only the exact list held by this instance returns this. An equal but distinct iterable still
    // yields a new instance.
    if (this.otherArgs == elements) return this;
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return new ImmutableTransferFunctionAppl(this, this.moduleName, this.offset, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTransferFunctionAppl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTransferFunctionAppl
        && equalTo((ImmutableTransferFunctionAppl) another);
  }

  private boolean equalTo(ImmutableTransferFunctionAppl another) {
    // Differing cached hashes prove inequality, so the field comparisons run only when the hashes
    // match.
    if (hashCode != another.hashCode) return false;
    return moduleName.equals(another.moduleName)
        && offset == another.offset
        && otherArgs.equals(another.otherArgs);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code moduleName}, {@code offset}, {@code otherArgs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // h = 33 * h + x with int wrap. With module hash m, offset o and list hash l, h = 193376997 +
    // 1089m + 33o + l, modulo 2^32, so raising offset by 1 adds 33.
    int h = 5381;
    h += (h << 5) + moduleName.hashCode();
    h += (h << 5) + offset;
    h += (h << 5) + otherArgs.hashCode();
    return h;
  }

  /**
   * Construct a new immutable {@code TransferFunctionAppl} instance.
   *
   * @param moduleName The value for the {@code moduleName} attribute
   * @param offset The value for the {@code offset} attribute
   * @param otherArgs The value for the {@code otherArgs} attribute
   * @return An immutable TransferFunctionAppl instance
   */
  public static ImmutableTransferFunctionAppl of(String moduleName, int offset, List<ITerm> otherArgs) {
    // The cast selects the Iterable overload. Without it the call would resolve to this List
    // overload again and recurse without end.
    return of(moduleName, offset, (Iterable<? extends ITerm>) otherArgs);
  }

  /**
   * Construct a new immutable {@code TransferFunctionAppl} instance.
   *
   * @param moduleName The value for the {@code moduleName} attribute
   * @param offset The value for the {@code offset} attribute
   * @param otherArgs An iterable of otherArgs elements to set
   * @return An immutable TransferFunctionAppl instance
   */
  public static ImmutableTransferFunctionAppl of(String moduleName, int offset, Iterable<? extends ITerm> otherArgs) {
    return new ImmutableTransferFunctionAppl(moduleName, offset, otherArgs);
  }

  /**
   * Creates an immutable copy of a {@link TransferFunctionAppl} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TransferFunctionAppl instance
   */
  public static ImmutableTransferFunctionAppl copyOf(TransferFunctionAppl instance) {
    // Other subclasses are rebuilt through their accessors, so their otherArgs pass through
    // ImmutableList.copyOf.
    if (instance instanceof ImmutableTransferFunctionAppl) {
      return (ImmutableTransferFunctionAppl) instance;
    }
    return ImmutableTransferFunctionAppl.of(instance.moduleName(), instance.offset(), instance.otherArgs());
  }
}
