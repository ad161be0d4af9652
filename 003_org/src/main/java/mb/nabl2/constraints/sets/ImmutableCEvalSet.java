package mb.nabl2.constraints.sets;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Value object with three non-null terms fixed at construction. The hash is cached, so every field
 * must be assigned before computeHashCode runs.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCEvalSet extends CEvalSet implements Serializable {

  private final ITerm result;
  private final ITerm set;
  private final IMessageInfo messageInfo;

  private final int hashCode;
  private static final long serialVersionUID = 42;

  /**
   * Entry point for of and copyOf; every field is null-checked here.
   */
  private ImmutableCEvalSet(ITerm result, ITerm set, IMessageInfo messageInfo) {
    this.result = Objects.requireNonNull(result, "result");
    this.set = Objects.requireNonNull(set, "set");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Reached only from the with-methods, which have already null-checked or reused every value, so
   * no checks are repeated.
   */
  private ImmutableCEvalSet(ImmutableCEvalSet original, ITerm result, ITerm set, IMessageInfo messageInfo) {
    this.result = result;
    this.set = set;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override
  public ITerm getResult() {
    return result;
  }

  /**
   * @return The value of the {@code set} attribute
   */
  @Override
  public ITerm getSet() {
    return set;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalSet#getResult() result} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for result
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalSet withResult(ITerm value) {
    // Only an identical reference returns this; an equal but distinct term still yields a new
    // copy. A null argument passes this test because result is never null, and then fails below.
    if (this.result == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "result");
    return new ImmutableCEvalSet(this, newValue, this.set, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalSet#getSet() set} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for set
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalSet withSet(ITerm value) {
    if (this.set == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "set");
    return new ImmutableCEvalSet(this, this.result, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalSet#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalSet withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCEvalSet(this, this.result, this.set, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCEvalSet} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCEvalSet
        && equalTo((ImmutableCEvalSet) another);
  }

  private boolean equalTo(ImmutableCEvalSet another) {
    // Quick reject: equal instances always have equal cached hashes, because both come from the
    // same fields.
    if (hashCode != another.hashCode) return false;
    return result.equals(another.result)
        && set.equals(another.set)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code result}, {@code set}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + fieldHash, with int overflow wrapping. With result and set
    // hashes of 0, h is 177573 after the first step and 5859909 after the second. Keep these
    // fields matching equalTo.
    int h = 5381;
    h += (h << 5) + result.hashCode();
    h += (h << 5) + set.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CEvalSet} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CEvalSet instance
   */
  public static ImmutableCEvalSet copyOf(CEvalSet instance) {
    // Already-immutable instances are shared, not copied.
    if (instance instanceof ImmutableCEvalSet) {
      return (ImmutableCEvalSet) instance;
    }
    // Other implementations are read through their accessors; a null value fails in the
    // constructor.
    return ImmutableCEvalSet.of(instance.getResult(), instance.getSet(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CEvalSet} instance.
   * @param result The value for the {@code result} attribute
   * @param set The value for the {@code set} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CEvalSet instance
   */
  public static ImmutableCEvalSet of(ITerm result, ITerm set, IMessageInfo messageInfo) {
    return new ImmutableCEvalSet(result, set, messageInfo);
  }
}
