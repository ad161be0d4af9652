/*
 * Hands out one shared DefaultMessage: the private constructor blocks outside creation, and both
 * of() and deserialization yield the static INSTANCE, so equality can rest on identity and the
 * hash code is a fixed constant computed once.
 */
package mb.nabl2.constraints.messages;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableDefaultMessage
    extends MessageContent.DefaultMessage
    implements Serializable
{
  private final int hashCode = computeHashCode();

  private ImmutableDefaultMessage() {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Any other object, even another DefaultMessage, is unequal; this is consistent because of()
    // and readResolve only hand out INSTANCE.
    return false;
  }

  /**
   * Returns a precomputed-on-construction constant hash code.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    return 1261145449;
  }

  private static final ImmutableDefaultMessage INSTANCE = new ImmutableDefaultMessage();

  /**
   * Returns an immutable instance of {@link MessageContent.DefaultMessage DefaultMessage}.
   * @return An immutable instance of DefaultMessage
   */
  public static ImmutableDefaultMessage of() {
    return INSTANCE;
  }

  private static final long serialVersionUID = 42L;

  // Deserialization builds a fresh object; returning INSTANCE in its place keeps the
  // identity-based equals matching.
  private Object readResolve() throws ObjectStreamException {
    return INSTANCE;
  }
}
