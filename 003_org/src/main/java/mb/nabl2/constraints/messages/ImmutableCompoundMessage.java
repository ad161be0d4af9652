package mb.nabl2.constraints.messages;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableCompoundMessage
    extends MessageContent.CompoundMessage
    implements Serializable
{
  // Holds no null elements, because ImmutableList.copyOf throws NullPointerException on a null
  // element or a null iterable. An empty list is allowed.
  private final ImmutableList<IMessageContent> parts;
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  private ImmutableCompoundMessage(Iterable<? extends IMessageContent> parts) {
    this.parts = ImmutableList.copyOf(parts);
    this.hashCode = computeHashCode();
  }

  private ImmutableCompoundMessage(
      ImmutableCompoundMessage original,
      ImmutableList<IMessageContent> parts) {
    this.parts = parts;
    this.hashCode = computeHashCode();
  }

  @Override
  ImmutableList<IMessageContent> getParts() {
    return parts;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageContent.CompoundMessage#getParts() parts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCompoundMessage withParts(IMessageContent... elements) {
    // Varargs always build a new list and a new instance, even when the elements match the current
    // parts.
    ImmutableList<IMessageContent> newValue = ImmutableList.copyOf(elements);
    return new ImmutableCompoundMessage(this, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageContent.CompoundMessage#getParts() parts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of parts elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCompoundMessage withParts(Iterable<? extends IMessageContent> elements) {
    // Work is only skipped for this exact list object, such as the result of getParts(). An equal
    // but distinct list still builds a new instance.
    if (this.parts == elements) return this;
    ImmutableList<IMessageContent> newValue = ImmutableList.copyOf(elements);
    return new ImmutableCompoundMessage(this, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCompoundMessage
        && equalTo((ImmutableCompoundMessage) another);
  }

  private boolean equalTo(ImmutableCompoundMessage another) {
    if (hashCode != another.hashCode) return false;
    // List equality depends on order, so the same parts in a different order are unequal.
    return parts.equals(another.parts);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code parts}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // This gives 5381 * 33 + parts.hashCode(), wrapping on overflow. The list hash also depends on
    // element order.
    h += (h << 5) + this.parts.hashCode();
    return h;
  }

  /**
   * Constructs a new immutable {@link MessageContent.CompoundMessage} instance.
   * @param parts The value for the {@code parts} attribute
   * @return An immutable CompoundMessage instance
   */
  public static ImmutableCompoundMessage of(List<IMessageContent> parts) {
    // The cast selects the Iterable overload. Without it, this call would resolve to this same
    // method and recurse forever.
    return of((Iterable<? extends IMessageContent>) parts);
  }

  /**
   * Constructs a new immutable {@link MessageContent.CompoundMessage} instance.
   * @param parts The value for the {@code parts} attribute
   * @return An immutable CompoundMessage instance
   */
  public static ImmutableCompoundMessage of(Iterable<? extends IMessageContent> parts) {
    return new ImmutableCompoundMessage(parts);
  }

  /**
   * Creates an immutable copy of a {@link MessageContent.CompoundMessage} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CompoundMessage instance. If {@code instance} is already an instance of 
   *           {@code ImmutableCompoundMessage}, this method returns the same instance.
   */
  public static ImmutableCompoundMessage copyOf(MessageContent.CompoundMessage instance) {
    if (instance instanceof ImmutableCompoundMessage) {
      return (ImmutableCompoundMessage) instance;
    }
    return ImmutableCompoundMessage.of(instance.getParts());
  }
}
