package mb.nabl2.constraints.base;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITermVar;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "CExists", generator = "Immutables")
@Immutable
public final class ImmutableCExists extends CExists
    implements java.io.Serializable {
  private final ImmutableSet<ITermVar> eVars;
  private final IConstraint constraint;
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCExists(
      Iterable<? extends ITermVar> eVars,
      IConstraint constraint,
      IMessageInfo messageInfo) {
    this.eVars = ImmutableSet.copyOf(eVars);
    this.constraint = java.util.Objects.requireNonNull(constraint, "constraint");
    this.messageInfo = java.util.Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  private ImmutableCExists(
      ImmutableCExists original,
      ImmutableSet<ITermVar> eVars,
      IConstraint constraint,
      IMessageInfo messageInfo) {
    this.eVars = eVars;
    this.constraint = constraint;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code eVars} attribute
   */
  @Override
  public ImmutableSet<ITermVar> getEVars() {
    return eVars;
  }

  /**
   * @return The value of the {@code constraint} attribute
   */
  @Override
  public IConstraint getConstraint() {
    return constraint;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CExists#getEVars() eVars}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCExists withEVars(ITermVar... elements) {
    ImmutableSet<ITermVar> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableCExists(this, newValue, this.constraint, this.messageInfo);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CExists#getEVars() eVars}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of eVars elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCExists withEVars(Iterable<? extends ITermVar> elements) {
    if (this.eVars == elements) return this;
    ImmutableSet<ITermVar> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableCExists(this, newValue, this.constraint, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CExists#getConstraint() constraint} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for constraint
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCExists withConstraint(IConstraint value) {
    if (this.constraint == value) return this;
    IConstraint newValue = java.util.Objects.requireNonNull(value, "constraint");
    return new ImmutableCExists(this, this.eVars, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CExists#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCExists withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = java.util.Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCExists(this, this.eVars, this.constraint, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCExists} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCExists
        && equalTo((ImmutableCExists) another);
  }

  private boolean equalTo(ImmutableCExists another) {
    if (hashCode != another.hashCode) return false;

    return eVars.equals(another.eVars)
        && constraint.equals(another.constraint)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code eVars}, {@code constraint}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + eVars.hashCode();
    h += (h << 5) + constraint.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Construct a new immutable {@code CExists} instance.
   * @param eVars The value for the {@code eVars} attribute
   * @param constraint The value for the {@code constraint} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CExists instance
   */
  public static ImmutableCExists of(Set<ITermVar> eVars, IConstraint constraint, IMessageInfo messageInfo) {
    return of((Iterable<? extends ITermVar>) eVars, constraint, messageInfo);
  }

  /**
   * Construct a new immutable {@code CExists} instance.
   * @param eVars The value for the {@code eVars} attribute
   * @param constraint The value for the {@code constraint} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CExists instance
   */
  public static ImmutableCExists of(Iterable<? extends ITermVar> eVars, IConstraint constraint, IMessageInfo messageInfo) {
    return new ImmutableCExists(eVars, constraint, messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CExists} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CExists instance
   */
  public static ImmutableCExists copyOf(CExists instance) {
    if (instance instanceof ImmutableCExists) {
      return (ImmutableCExists) instance;
    }
    return ImmutableCExists.of(instance.getEVars(), instance.getConstraint(), instance.getMessageInfo());
  }

  private static final long serialVersionUID = 42L;
}
