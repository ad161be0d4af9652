package mb.nabl2.constraints.messages;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTermMessage
    extends MessageContent.TermMessage
    implements Serializable
{
  // Never null: the public constructor checks it, and the copy constructor only gets a value that
  // was checked before.
  private final ITerm term;
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  private ImmutableTermMessage(ITerm term) {
    this.term = Objects.requireNonNull(term, "term");
    this.hashCode = computeHashCode();
  }

  // No null check here, because withTerm has already rejected null before calling.
  private ImmutableTermMessage(ImmutableTermMessage original, ITerm term) {
    this.term = term;
    this.hashCode = computeHashCode();
  }

  @Override
  ITerm getTerm() {
    return term;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageContent.TermMessage#getTerm() term} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for term
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTermMessage withTerm(ITerm value) {
    // This compares references, not equals, so an equal but distinct term still builds a new
    // instance. A null falls through and the next line throws.
    if (this.term == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "term");
    return new ImmutableTermMessage(this, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTermMessage
        && equalTo((ImmutableTermMessage) another);
  }

  private boolean equalTo(ImmutableTermMessage another) {
    // Quick rejection. Equal instances always share a cached hash, as long as the term keeps
    // equals and hashCode consistent.
    if (hashCode != another.hashCode) return false;
    return term.equals(another.term);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code term}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // This gives 5381 * 33 + term.hashCode(), wrapping on int overflow. For example, a term hash
    // of 1 gives 177574.
    int h = 5381;
    h += (h << 5) + this.term.hashCode();
    return h;
  }

  /**
   * Constructs a new immutable {@link MessageContent.TermMessage} instance.
   * @param term The value for the {@code term} attribute
   * @return An immutable TermMessage instance
   */
  public static ImmutableTermMessage of(ITerm term) {
    return new ImmutableTermMessage(term);
  }

  /**
   * Creates an immutable copy of a {@link MessageContent.TermMessage} instance.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TermMessage instance. If {@code instance} is already an instance of 
   *           {@code ImmutableTermMessage}, this method returns the same instance.
   */
  public static ImmutableTermMessage copyOf(MessageContent.TermMessage instance) {
    // An existing immutable instance is returned as is. Otherwise the term is read through
    // getTerm(), and a null from it throws.
    if (instance instanceof ImmutableTermMessage) {
      return (ImmutableTermMessage) instance;
    }
    return ImmutableTermMessage.of(instance.getTerm());
  }
}
