package mb.nabl2.constraints.base;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "CFalse", generator = "Immutables")
@Immutable
public final class ImmutableCFalse extends CFalse
    implements java.io.Serializable {
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCFalse(IMessageInfo messageInfo) {
    this.messageInfo = java.util.Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  private ImmutableCFalse(ImmutableCFalse original, IMessageInfo messageInfo) {
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFalse#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFalse withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = java.util.Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCFalse(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCFalse} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCFalse
        && equalTo((ImmutableCFalse) another);
  }

  private boolean equalTo(ImmutableCFalse another) {
    if (hashCode != another.hashCode) return false;

    return messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CFalse} value.
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable ImmutableCFalse instance
   */
  public static ImmutableCFalse of(IMessageInfo messageInfo) {
    return new ImmutableCFalse(messageInfo);
  }

  /**
   * Creates an immutable copy of a {@link CFalse} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CFalse instance
   */
  public static ImmutableCFalse copyOf(CFalse instance) {
    if (instance instanceof ImmutableCFalse) {
      return (ImmutableCFalse) instance;
    }
    return ImmutableCFalse.of(instance.getMessageInfo());
  }

  private static final long serialVersionUID = 42L;
}
