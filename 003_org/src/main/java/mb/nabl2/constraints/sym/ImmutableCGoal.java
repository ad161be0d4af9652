package mb.nabl2.constraints.sym;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Value object holding one goal term and its message info, both non-null and fixed at
 * construction. The hash is cached, so both fields must be assigned before computeHashCode runs.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCGoal extends CGoal implements Serializable {

  private final ITerm goal;
  private final IMessageInfo messageInfo;

  private final int hashCode;
  private static final long serialVersionUID = 42;

  private ImmutableCGoal(ITerm goal, IMessageInfo messageInfo) {
    this.goal = Objects.requireNonNull(goal, "goal");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Reached only from the with-methods, which have already null-checked or reused both values, so
   * no checks are repeated.
   */
  private ImmutableCGoal(ImmutableCGoal original, ITerm goal, IMessageInfo messageInfo) {
    this.goal = goal;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code goal} attribute
   */
  @Override
  public ITerm getGoal() {
    return goal;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGoal#getGoal() goal} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for goal
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGoal withGoal(ITerm value) {
    // Only an identical reference returns this; an equal but distinct term still yields a new
    // copy. A null argument passes this test because goal is never null, and then fails below.
    if (this.goal == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "goal");
    return new ImmutableCGoal(this, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGoal#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGoal withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCGoal(this, this.goal, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCGoal} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCGoal
        && equalTo((ImmutableCGoal) another);
  }

  private boolean equalTo(ImmutableCGoal another) {
    // Quick reject: equal instances always have equal cached hashes, because both come from the
    // same two fields.
    if (hashCode != another.hashCode) return false;
    return goal.equals(another.goal)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code goal}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + fieldHash, with int overflow wrapping. With a goal hash of
    // 0, the first step gives 177573. Keep these fields matching equalTo.
    int h = 5381;
    h += (h << 5) + goal.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CGoal} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CGoal instance
   */
  public static ImmutableCGoal copyOf(CGoal instance) {
    // Already-immutable instances are shared, not copied.
    if (instance instanceof ImmutableCGoal) {
      return (ImmutableCGoal) instance;
    }
    // Other implementations are read through their accessors; a null value fails in the
    // constructor.
    return ImmutableCGoal.of(instance.getGoal(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CGoal} instance.
   * @param goal The value for the {@code goal} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CGoal instance
   */
  public static ImmutableCGoal of(ITerm goal, IMessageInfo messageInfo) {
    return new ImmutableCGoal(goal, messageInfo);
  }
}
