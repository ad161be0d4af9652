package mb.nabl2.constraints.base;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "CNew", generator = "Immutables")
@Immutable
public final class ImmutableCNew extends CNew
    implements java.io.Serializable {
  private final ImmutableSet<ITerm> nVars;
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCNew(Iterable<? extends ITerm> nVars, IMessageInfo messageInfo) {
    this.nVars = ImmutableSet.copyOf(nVars);
    this.messageInfo = java.util.Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  private ImmutableCNew(
      ImmutableCNew original,
      ImmutableSet<ITerm> nVars,
      IMessageInfo messageInfo) {
    this.nVars = nVars;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code nVars} attribute
   */
  @Override
  public ImmutableSet<ITerm> getNVars() {
    return nVars;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CNew#getNVars() nVars}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCNew withNVars(ITerm... elements) {
    ImmutableSet<ITerm> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableCNew(this, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CNew#getNVars() nVars}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of nVars elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCNew withNVars(Iterable<? extends ITerm> elements) {
    if (this.nVars == elements) return this;
    ImmutableSet<ITerm> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableCNew(this, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CNew#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCNew withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = java.util.Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCNew(this, this.nVars, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCNew} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCNew
        && equalTo((ImmutableCNew) another);
  }

  private boolean equalTo(ImmutableCNew another) {
    if (hashCode != another.hashCode) return false;

    return nVars.equals(another.nVars)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code nVars}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + nVars.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CNew} value.
   * @param nVars The value for the {@code nVars} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable ImmutableCNew instance
   */
  public static ImmutableCNew of(Set<ITerm> nVars, IMessageInfo messageInfo) {
    return of((Iterable<? extends ITerm>) nVars, messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CNew} value.
   * @param nVars The value for the {@code nVars} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable ImmutableCNew instance
   */
  public static ImmutableCNew of(Iterable<? extends ITerm> nVars, IMessageInfo messageInfo) {
    return new ImmutableCNew(nVars, messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CNew} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CNew instance
   */
  public static ImmutableCNew copyOf(CNew instance) {
    if (instance instanceof ImmutableCNew) {
      return (ImmutableCNew) instance;
    }
    return ImmutableCNew.of(instance.getNVars(), instance.getMessageInfo());
  }

  private static final long serialVersionUID = 42L;
}
