package mb.nabl2.constraints.controlflow;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CTFAppl}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableCTFAppl.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableCTFAppl
    extends CTFAppl
    implements Serializable {

  private final CFGNode cFGNode;
  private final String propertyName;
  private final String moduleName;
  private final int offset;
  private final ImmutableList<ITerm> arguments;
  private final IMessageInfo messageInfo;
  private final int hashCode;

  private ImmutableCTFAppl(
      CFGNode cFGNode,
      String propertyName,
      String moduleName,
      int offset,
      Iterable<? extends ITerm> arguments,
      IMessageInfo messageInfo) {
    this.cFGNode = Objects.requireNonNull(cFGNode, "cFGNode");
    this.propertyName = Objects.requireNonNull(propertyName, "propertyName");
    this.moduleName = Objects.requireNonNull(moduleName, "moduleName");
    this.offset = offset;
    // The arguments are copied, so later changes to the caller's iterable are not seen. Guava's
    // copyOf throws on a null iterable or a null element. The offset is a primitive and needs no
    // check.
    this.arguments = ImmutableList.copyOf(arguments);
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    // Must run last, after every field it reads has been assigned.
    this.hashCode = computeHashCode();
  }

  // Copy path for the with-methods. The arguments must already be an ImmutableList, and nothing
  // here null-checks or copies. Callers either reuse fields of this instance or validate the new
  // value first.
  private ImmutableCTFAppl(
      ImmutableCTFAppl original,
      CFGNode cFGNode,
      String propertyName,
      String moduleName,
      int offset,
      ImmutableList<ITerm> arguments,
      IMessageInfo messageInfo) {
    this.cFGNode = cFGNode;
    this.propertyName = propertyName;
    this.moduleName = moduleName;
    this.offset = offset;
    this.arguments = arguments;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code cFGNode} attribute
   */
  @Override
  public CFGNode getCFGNode() {
    return cFGNode;
  }

  /**
   * @return The value of the {@code propertyName} attribute
   */
  @Override
  public String getPropertyName() {
    return propertyName;
  }

  /**
   * @return The value of the {@code moduleName} attribute
   */
  @Override
  public String getModuleName() {
    return moduleName;
  }

  /**
   * @return The value of the {@code offset} attribute
   */
  @Override
  public int getOffset() {
    return offset;
  }

  /**
   * @return The value of the {@code arguments} attribute
   */
  @Override
  public ImmutableList<ITerm> getArguments() {
    return arguments;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getCFGNode() cFGNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cFGNode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCTFAppl withCFGNode(CFGNode value) {
    if (this.cFGNode == value) return this;
    CFGNode newValue = Objects.requireNonNull(value, "cFGNode");
    return new ImmutableCTFAppl(this, newValue, this.propertyName, this.moduleName, this.offset, this.arguments, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getPropertyName() propertyName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for propertyName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCTFAppl withPropertyName(String value) {
    // Uses equals rather than identity, so an equal string with a different reference still
    // returns this. A null value makes equals return false and then fails at requireNonNull.
    if (this.propertyName.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "propertyName");
    return new ImmutableCTFAppl(this, this.cFGNode, newValue, this.moduleName, this.offset, this.arguments, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getModuleName() moduleName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCTFAppl withModuleName(String value) {
    if (this.moduleName.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "moduleName");
    return new ImmutableCTFAppl(this, this.cFGNode, this.propertyName, newValue, this.offset, this.arguments, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getOffset() offset} attribute.
   * A value strict equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offset
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCTFAppl withOffset(int value) {
    // Primitive comparison: an unchanged offset returns this, and no null check applies.
    if (this.offset == value) return this;
    return new ImmutableCTFAppl(this, this.cFGNode, this.propertyName, this.moduleName, value, this.arguments, this.messageInfo);
  }

  /**
   * Copy the current immutable object by replacing the {@link CTFAppl#getArguments() arguments} attribute with the specified elements.
   * @param elements The non-null elements for arguments
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCTFAppl withArguments(ITerm... elements) {
    // There is no short-circuit here. A new instance is always built, even when the elements match
    // the current list. A null element or a null array makes copyOf throw.
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return new ImmutableCTFAppl(this, this.cFGNode, this.propertyName, this.moduleName, this.offset, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getArguments() arguments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of arguments elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCTFAppl withArguments(Iterable<? extends ITerm> elements) {
    // Only the exact list this instance holds short-circuits. An equal but distinct iterable is
    // still copied and a new instance is built.
    if (this.arguments == elements) return this;
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return new ImmutableCTFAppl(this, this.cFGNode, this.propertyName, this.moduleName, this.offset, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CTFAppl#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCTFAppl withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCTFAppl(this, this.cFGNode, this.propertyName, this.moduleName, this.offset, this.arguments, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCTFAppl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCTFAppl
        && equalTo((ImmutableCTFAppl) another);
  }

  private boolean equalTo(ImmutableCTFAppl another) {
    // Equal attributes always give equal cached hashes, so a mismatch rejects before comparing six
    // fields.
    if (hashCode != another.hashCode) return false;

    return cFGNode.equals(another.cFGNode)
        && propertyName.equals(another.propertyName)
        && moduleName.equals(another.moduleName)
        && offset == another.offset
        && arguments.equals(another.arguments)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * @return A precomputed-on-construction hash code from all attributes
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // The same h * 33 + next mixing as ImmutableCFDirectEdge, applied over six attributes in
  // declaration order. The offset is added directly as its int value. Reordering the steps changes
  // every hash but not equality.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + cFGNode.hashCode();
    h += (h << 5) + propertyName.hashCode();
    h += (h << 5) + moduleName.hashCode();
    h += (h << 5) + offset;
    h += (h << 5) + arguments.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CTFAppl} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CTFAppl instance
   */
  public static ImmutableCTFAppl copyOf(CTFAppl instance) {
    // An instance that is already immutable is returned unchanged. Any other CTFAppl is rebuilt
    // from its accessors, so its arguments are copied by the constructor.
    if (instance instanceof ImmutableCTFAppl) {
      return (ImmutableCTFAppl) instance;
    }
    return ImmutableCTFAppl.of(instance.getCFGNode(), instance.getPropertyName(), instance.getModuleName(), instance.getOffset(), instance.getArguments(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CTFAppl} instance.
   * @param cFGNode The value for the {@code cFGNode} attribute
   * @param propertyName The value for the {@code propertyName} attribute
   * @param moduleName The value for the {@code moduleName} attribute
   * @param offset The value for the {@code offset} attribute
   * @param arguments The value for the {@code arguments} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CTFAppl instance
   */
  public static ImmutableCTFAppl of(CFGNode cFGNode, String propertyName, String moduleName, int offset, List<ITerm> arguments, IMessageInfo messageInfo) {
    // The cast selects the Iterable overload. Without it, this call would resolve to this same
    // List overload and recurse until the stack overflows.
    return of(cFGNode, propertyName, moduleName, offset, (Iterable<? extends ITerm>) arguments, messageInfo);
  }

  /**
   * Construct a new immutable {@code CTFAppl} instance.
   * @param cFGNode The value for the {@code cFGNode} attribute
   * @param propertyName The value for the {@code propertyName} attribute
   * @param moduleName The value for the {@code moduleName} attribute
   * @param offset The value for the {@code offset} attribute
   * @param arguments The value for the {@code arguments} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CTFAppl instance
   */
  public static ImmutableCTFAppl of(CFGNode cFGNode, String propertyName, String moduleName, int offset, Iterable<? extends ITerm> arguments, IMessageInfo messageInfo) {
    return new ImmutableCTFAppl(cFGNode, propertyName, moduleName, offset, arguments, messageInfo);
  }

  private static final long serialVersionUID = 0x2a;
}
