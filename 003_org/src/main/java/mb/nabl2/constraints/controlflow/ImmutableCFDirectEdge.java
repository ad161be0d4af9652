package mb.nabl2.constraints.controlflow;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CFDirectEdge}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableCFDirectEdge.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableCFDirectEdge<S extends ITerm>
    extends CFDirectEdge<S>
    implements Serializable {

  private final S sourceNode;
  private final ITerm targetNode;
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCFDirectEdge(S sourceNode, ITerm targetNode, IMessageInfo messageInfo) {
    this.sourceNode = Objects.requireNonNull(sourceNode, "sourceNode");
    this.targetNode = Objects.requireNonNull(targetNode, "targetNode");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    // Must run after all three fields are assigned, since computeHashCode reads them.
    this.hashCode = computeHashCode();
  }

  // Copy path for the with-methods. Fields are stored without null checks because each caller
  // either reuses a field of this instance or has already passed the new value through
  // requireNonNull.
  private ImmutableCFDirectEdge(
      ImmutableCFDirectEdge<S> original,
      S sourceNode,
      ITerm targetNode,
      IMessageInfo messageInfo) {
    this.sourceNode = sourceNode;
    this.targetNode = targetNode;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code sourceNode} attribute
   */
  @Override
  public S getSourceNode() {
    return sourceNode;
  }

  /**
   * @return The value of the {@code targetNode} attribute
   */
  @Override
  public ITerm getTargetNode() {
    return targetNode;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFDirectEdge#getSourceNode() sourceNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sourceNode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFDirectEdge<S> withSourceNode(S value) {
    // Identity is checked before nullness, so passing the current reference returns this without
    // allocating. A null value never matches the non-null field, so it reaches requireNonNull and
    // throws.
    if (this.sourceNode == value) return this;
    S newValue = Objects.requireNonNull(value, "sourceNode");
    return new ImmutableCFDirectEdge<>(this, newValue, this.targetNode, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFDirectEdge#getTargetNode() targetNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetNode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFDirectEdge<S> withTargetNode(ITerm value) {
    if (this.targetNode == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "targetNode");
    return new ImmutableCFDirectEdge<>(this, this.sourceNode, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFDirectEdge#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCFDirectEdge<S> withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCFDirectEdge<>(this, this.sourceNode, this.targetNode, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCFDirectEdge} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // The class is final, so only another ImmutableCFDirectEdge can be equal. Another CFDirectEdge
    // implementation holding the same values is not.
    return another instanceof ImmutableCFDirectEdge<?>
        && equalTo((ImmutableCFDirectEdge<?>) another);
  }

  private boolean equalTo(ImmutableCFDirectEdge<?> another) {
    // Equal attributes always give equal cached hashes, so a hash mismatch rejects cheaply.
    // Matching hashes still need the field-by-field comparison.
    if (hashCode != another.hashCode) return false;

    return sourceNode.equals(another.sourceNode)
        && targetNode.equals(another.targetNode)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * @return A precomputed-on-construction hash code from all attributes
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Each step computes h = h * 33 + next, since h + (h << 5) is 33h. Starting from 5381, the first
  // step gives 177573 + sourceNode.hashCode(). Overflow wraps silently and only mixes the bits.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + sourceNode.hashCode();
    h += (h << 5) + targetNode.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CFDirectEdge} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The type of the source node
   * @param instance The instance to copy
   * @return A copied immutable CFDirectEdge instance
   */
  public static <S extends ITerm> ImmutableCFDirectEdge<S> copyOf(CFDirectEdge<S> instance) {
    // An instance that is already immutable is returned as is rather than copied. The cast is
    // unchecked, but the argument is already typed as CFDirectEdge<S>.
    if (instance instanceof ImmutableCFDirectEdge<?>) {
      return (ImmutableCFDirectEdge<S>) instance;
    }
    return ImmutableCFDirectEdge.of(instance.getSourceNode(), instance.getTargetNode(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CFDirectEdge} instance.
   * @param <S> The type of the source node
   * @param sourceNode The value for the {@code sourceNode} attribute
   * @param targetNode The value for the {@code targetNode} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CFDirectEdge instance
   */
  public static <S extends ITerm> ImmutableCFDirectEdge<S> of(S sourceNode, ITerm targetNode, IMessageInfo messageInfo) {
    return new ImmutableCFDirectEdge<>(sourceNode, targetNode, messageInfo);
  }

  private static final long serialVersionUID = 0x2a;
}
