package mb.nabl2.constraints.messages;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link MessageInfo}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMessageInfo.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableMessageInfo
    extends MessageInfo
    implements Serializable
{
  // Never null: the public constructor checks each field, and the copy constructor only gets
  // values that were checked before.
  private final MessageKind kind;
  private final IMessageContent content;
  private final ITerm originTerm;
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  // A null argument throws NullPointerException naming the field, so the getters and equalTo need
  // no null checks.
  private ImmutableMessageInfo(
      MessageKind kind,
      IMessageContent content,
      ITerm originTerm) {
    this.kind = Objects.requireNonNull(kind, "kind");
    this.content = Objects.requireNonNull(content, "content");
    this.originTerm = Objects.requireNonNull(originTerm, "originTerm");
    // Runs after the three assignments because computeHashCode reads them. Caching is sound
    // because every field is final.
    this.hashCode = computeHashCode();
  }

  // No null checks here: callers pass the fields of an existing instance plus one value already
  // checked with requireNonNull.
  private ImmutableMessageInfo(ImmutableMessageInfo original,
      MessageKind kind,
      IMessageContent content,
      ITerm originTerm) {
    this.kind = kind;
    this.content = content;
    this.originTerm = originTerm;
    this.hashCode = computeHashCode();
  }

  @Override
  public MessageKind getKind() {
    return kind;
  }

  @Override
  public IMessageContent getContent() {
    return content;
  }

  @Override
  public ITerm getOriginTerm() {
    return originTerm;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageInfo#getKind() kind} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for kind
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessageInfo withKind(MessageKind value) {
    // This compares references, so a distinct but equal kind still builds a new instance. A null
    // never matches the non-null field, so the next line throws.
    if (this.kind == value) return this;
    MessageKind newValue = Objects.requireNonNull(value, "kind");
    return new ImmutableMessageInfo(this, newValue, this.content, this.originTerm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageInfo#getContent() content} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for content
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final ImmutableMessageInfo withContent(IMessageContent value) {
    // This overrides MessageInfo.withContent, so callers holding a plain MessageInfo also get this
    // reference check and null rejection.
    if (this.content == value) return this;
    IMessageContent newValue = Objects.requireNonNull(value, "content");
    return new ImmutableMessageInfo(this, this.kind, newValue, this.originTerm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageInfo#getOriginTerm() originTerm} attribute.
   * A equality check will be performed against the new value to prevent unnecessary object creation (returns {@code this} if equal).
   * @param value A new value for originTerm
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessageInfo withOriginTerm(ITerm value) {
    if (this.originTerm == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "originTerm");
    return new ImmutableMessageInfo(this, this.kind, this.content, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ImmutableMessageInfo can be equal. Other MessageInfo implementations compare
    // unequal even when their fields match.
    return another instanceof ImmutableMessageInfo
        && equalTo((ImmutableMessageInfo) another);
  }

  private boolean equalTo(ImmutableMessageInfo another) {
    // Quick rejection. Equal instances always share a cached hash, as long as the field types keep
    // equals and hashCode consistent.
    if (hashCode != another.hashCode) return false;
    return kind.equals(another.kind)
        && content.equals(another.content)
        && originTerm.equals(another.originTerm);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code kind}, {@code content}, {@code originTerm}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step gives h * 33 + the field hash, in the order kind, content, originTerm, wrapping on
    // int overflow. For example, a kind hash of 1 gives 177574 after the first step.
    int h = 5381;
    h += (h << 5) + this.kind.hashCode();
    h += (h << 5) + this.content.hashCode();
    h += (h << 5) + this.originTerm.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link MessageInfo} value.
   * @param kind The value for the {@code kind} attribute
   * @param content The value for the {@code content} attribute
   * @param originTerm The value for the {@code originTerm} attribute
   * @return An immutable MessageInfo instance
   */
  public static ImmutableMessageInfo of(MessageKind kind, IMessageContent content, ITerm originTerm) {
    return new ImmutableMessageInfo(kind, content, originTerm);
  }

  /**
   * Creates an immutable copy of a {@link MessageInfo} instance.
   * @param instance The instance to copy
   * @return A copied immutable MessageInfo instance
   */
  public static ImmutableMessageInfo copyOf(MessageInfo instance) {
    // An existing immutable instance is returned as is, not copied. Any other implementation is
    // read through its getters, and a null from any of them throws.
    if (instance instanceof ImmutableMessageInfo) {
      return (ImmutableMessageInfo) instance;
    }
    return ImmutableMessageInfo.of(instance.getKind(), instance.getContent(), instance.getOriginTerm());
  }
}
