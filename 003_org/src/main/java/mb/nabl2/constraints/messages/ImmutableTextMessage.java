package mb.nabl2.constraints.messages;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTextMessage
    extends MessageContent.TextMessage
    implements Serializable
{
  // Never null: the public constructor checks it, and the copy constructor only gets a value that
  // was checked before.
  private final String text;
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  private ImmutableTextMessage(String text) {
    this.text = Objects.requireNonNull(text, "text");
    this.hashCode = computeHashCode();
  }

  // No null check here, because withText has already rejected null before calling.
  private ImmutableTextMessage(ImmutableTextMessage original, String text) {
    this.text = text;
    this.hashCode = computeHashCode();
  }

  @Override
  String getText() {
    return text;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageContent.TextMessage#getText() text} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextMessage withText(String value) {
    // This uses equals, so text with equal content returns this. A null makes equals return false,
    // and the next line then throws.
    if (this.text.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "text");
    return new ImmutableTextMessage(this, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTextMessage
        && equalTo((ImmutableTextMessage) another);
  }

  private boolean equalTo(ImmutableTextMessage another) {
    // Quick rejection. Equal strings always have equal hashes, so a mismatch proves the text
    // differs.
    if (hashCode != another.hashCode) return false;
    return text.equals(another.text);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code text}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // This gives 5381 * 33 + text.hashCode(), wrapping on int overflow. For example, the text "a"
    // (hash 97) gives 177670.
    int h = 5381;
    h += (h << 5) + this.text.hashCode();
    return h;
  }

  /**
   * Constructs a new immutable {@link MessageContent.TextMessage} instance.
   * @param text The value for the {@code text} attribute
   * @return An immutable TextMessage instance
   */
  public static ImmutableTextMessage of(String text) {
    return new ImmutableTextMessage(text);
  }

  /**
   * Creates an immutable copy of a {@link MessageContent.TextMessage} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TextMessage instance. If {@code instance} is already an instance of 
   *           {@code ImmutableTextMessage}, this method returns the same instance.
   */
  public static ImmutableTextMessage copyOf(MessageContent.TextMessage instance) {
    // An existing immutable instance is returned as is. Otherwise the text is read through
    // getText(), and a null from it throws.
    if (instance instanceof ImmutableTextMessage) {
      return (ImmutableTextMessage) instance;
    }
    return ImmutableTextMessage.of(instance.getText());
  }
}
