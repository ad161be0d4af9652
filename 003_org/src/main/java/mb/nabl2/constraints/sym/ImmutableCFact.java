package mb.nabl2.constraints.sym;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Value object holding one fact term and its message info, both non-null and fixed at
 * construction. The hash is cached, so both fields must be assigned before computeHashCode runs.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCFact extends CFact implements Serializable {

  private final ITerm fact;
  private final IMessageInfo messageInfo;

  private final int hashCode;
  private static final long serialVersionUID = 42;

  private ImmutableCFact(ITerm fact, IMessageInfo messageInfo) {
    this.fact = Objects.requireNonNull(fact, "fact");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Reached only from the with-methods, which have already null-checked or reused both values, so
   * no checks are repeated.
   */
  private ImmutableCFact(ImmutableCFact original, ITerm fact, IMessageInfo messageInfo) {
    this.fact = fact;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code fact} attribute
   */
  @Override
  public ITerm getFact() {
    return fact;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFact#getFact() fact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFact withFact(ITerm value) {
    // Only an identical reference returns this; an equal but distinct term still yields a new
    // copy. A null argument passes this test because fact is never null, and then fails below.
    if (this.fact == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "fact");
    return new ImmutableCFact(this, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFact#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFact withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCFact(this, this.fact, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCFact} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCFact
        && equalTo((ImmutableCFact) another);
  }

  private boolean equalTo(ImmutableCFact another) {
    // Quick reject: equal instances always have equal cached hashes, because both come from the
    // same two fields.
    if (hashCode != another.hashCode) return false;
    return fact.equals(another.fact)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code fact}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + fieldHash, with int overflow wrapping. With a fact hash of
    // 0, the first step gives 177573. Keep these fields matching equalTo.
    int h = 5381;
    h += (h << 5) + fact.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CFact} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CFact instance
   */
  public static ImmutableCFact copyOf(CFact instance) {
    // Already-immutable instances are shared, not copied.
    if (instance instanceof ImmutableCFact) {
      return (ImmutableCFact) instance;
    }
    // Other implementations are read through their accessors; a null value fails in the
    // constructor.
    return ImmutableCFact.of(instance.getFact(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CFact} instance.
   * @param fact The value for the {@code fact} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CFact instance
   */
  public static ImmutableCFact of(ITerm fact, IMessageInfo messageInfo) {
    return new ImmutableCFact(fact, messageInfo);
  }
}
