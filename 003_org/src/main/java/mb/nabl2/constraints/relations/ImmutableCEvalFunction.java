package mb.nabl2.constraints.relations;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.relations.terms.FunctionName;
import mb.nabl2.terms.ITerm;

/**
 * Immutable value of a CEvalFunction constraint. All four attributes are required. Equality and
 * hashing cover every attribute, messageInfo included, so two constraints that differ only in
 * message info are unequal.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCEvalFunction extends CEvalFunction implements Serializable {

  private final ITerm result;
  private final FunctionName function;
  private final ITerm term;
  private final IMessageInfo messageInfo;

  /**
   * Computed once in each constructor and never updated. It stays correct only while the hash
   * codes of the attribute objects do not change after construction.
   */
  private final int hashCode; // Cached hash code.

  private ImmutableCEvalFunction(ITerm result, FunctionName function, ITerm term, IMessageInfo messageInfo) {
    this.result = Objects.requireNonNull(result, "result");
    this.function = Objects.requireNonNull(function, "function");
    this.term = Objects.requireNonNull(term, "term");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Skips the null checks because every caller passes values that were already checked or were
   * read from an existing instance. A new caller must check its arguments first.
   */
  private ImmutableCEvalFunction(ImmutableCEvalFunction original, ITerm result, FunctionName function, ITerm term, IMessageInfo messageInfo) {
    this.result = result;
    this.function = function;
    this.term = term;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override public ITerm getResult() {
    return result;
  }

  /**
   * @return The value of the {@code function} attribute
   */
  @Override public FunctionName getFunction() {
    return function;
  }

  /**
   * @return The value of the {@code term} attribute
   */
  @Override public ITerm getTerm() {
    return term;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalFunction#getResult() result} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for result
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalFunction withResult(ITerm value) {
    // The identity test runs before the null check. Passing the current reference returns this,
    // while a distinct but equal value still builds a new instance.
    if (this.result == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "result");
    return new ImmutableCEvalFunction(this, newValue, this.function, this.term, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalFunction#getFunction() function} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for function
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalFunction withFunction(FunctionName value) {
    if (this.function == value) return this;
    final FunctionName newValue = Objects.requireNonNull(value, "function");
    return new ImmutableCEvalFunction(this, this.result, newValue, this.term, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalFunction#getTerm() term} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for term
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalFunction withTerm(ITerm value) {
    if (this.term == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "term");
    return new ImmutableCEvalFunction(this, this.result, this.function, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CEvalFunction#getMessageInfo() messageInfo} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCEvalFunction withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    final IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCEvalFunction(this, this.result, this.function, this.term, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCEvalFunction} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCEvalFunction
        && equalTo((ImmutableCEvalFunction) another);
  }

  private boolean equalTo(ImmutableCEvalFunction another) {
    // When the attributes keep the equals/hashCode contract, equal instances have equal cached
    // hashes. A mismatch therefore proves inequality cheaply, but matching hashes still need the
    // full attribute comparison.
    if (hashCode != another.hashCode) return false;
    return result.equals(another.result)
        && function.equals(another.function)
        && term.equals(another.term)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code result}, {@code function}, {@code term}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + attribute hash, and int overflow wraps silently. With a
    // result hash of 1, the first step gives 5381 * 33 + 1 = 177574. Swapping result and term
    // generally changes the result.
    int h = 5381;
    h += (h << 5) + result.hashCode();
    h += (h << 5) + function.hashCode();
    h += (h << 5) + term.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CEvalFunction} value. Uses accessors to get values to initialize the new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CEvalFunction instance
   */
  public static ImmutableCEvalFunction copyOf(CEvalFunction instance) {
    // Any other implementation goes through of(), so an accessor that returns null throws
    // NullPointerException naming that attribute.
    if (instance instanceof ImmutableCEvalFunction) {
      return (ImmutableCEvalFunction) instance;
    }
    return of(
      instance.getResult(),
      instance.getFunction(),
      instance.getTerm(),
      instance.getMessageInfo());
  }

  /**
   * Changing this value stops instances serialized under the old value from being read back.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Construct a new immutable {@code CEvalFunction} instance.
   * @param result The value for the {@code result} attribute
   * @param function The value for the {@code function} attribute
   * @param term The value for the {@code term} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CEvalFunction instance
   */
  public static ImmutableCEvalFunction of(ITerm result, FunctionName function, ITerm term, IMessageInfo messageInfo) {
    return new ImmutableCEvalFunction(result, function, term, messageInfo);
  }

}
