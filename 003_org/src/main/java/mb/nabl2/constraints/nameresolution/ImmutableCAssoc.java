package mb.nabl2.constraints.nameresolution;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CAssoc}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCAssoc extends CAssoc implements Serializable {

  /**
   * All four attributes are required and final, so an instance never changes after construction
   * and the cached hash below stays valid for its whole life.
   */
  private final ITerm declaration;
  private final Label label;
  private final ITerm scope;
  private final IMessageInfo messageInfo;
  /**
   * Computed once in each constructor; equals and hashCode both depend on it matching the current
   * attributes.
   */
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  /**
   * Reached through of and copyOf; a null attribute throws a NullPointerException carrying the
   * attribute's name.
   */
  private ImmutableCAssoc(ITerm declaration, Label label, ITerm scope, IMessageInfo messageInfo) {
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.label = Objects.requireNonNull(label, "label");
    this.scope = Objects.requireNonNull(scope, "scope");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Used only by the with methods. They have already checked the one new value and reuse the
   * others from an instance that passed the checks, so the null checks are not repeated here.
   */
  private ImmutableCAssoc(
      ImmutableCAssoc original,
      ITerm declaration,
      Label label,
      ITerm scope,
      IMessageInfo messageInfo) {
    this.declaration = declaration;
    this.label = label;
    this.scope = scope;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code declaration} attribute
   */
  @Override
  public ITerm getDeclaration() {
    return declaration;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  public Label getLabel() {
    return label;
  }

  /**
   * @return The value of the {@code scope} attribute
   */
  @Override
  public ITerm getScope() {
    return scope;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CAssoc#getDeclaration() declaration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for declaration
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCAssoc withDeclaration(ITerm value) {
    // This is an identity check, not equals: an equal but distinct term still yields a new copy. A
    // null value never matches the non-null field, so it reaches the null check and throws.
    if (this.declaration == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "declaration");
    return new ImmutableCAssoc(this, newValue, this.label, this.scope, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CAssoc#getLabel() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for label
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCAssoc withLabel(Label value) {
    if (this.label == value) return this;
    Label newValue = Objects.requireNonNull(value, "label");
    return new ImmutableCAssoc(this, this.declaration, newValue, this.scope, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CAssoc#getScope() scope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for scope
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCAssoc withScope(ITerm value) {
    if (this.scope == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "scope");
    return new ImmutableCAssoc(this, this.declaration, this.label, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CAssoc#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for messageInfo
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCAssoc withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCAssoc(this, this.declaration, this.label, this.scope, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCAssoc} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only ImmutableCAssoc instances can compare equal; another CAssoc implementation with the
    // same attributes does not.
    return another instanceof ImmutableCAssoc
        && equalTo((ImmutableCAssoc) another);
  }

  private boolean equalTo(ImmutableCAssoc another) {
    // Equal attributes always give equal cached hashes, so a mismatch proves inequality before any
    // term is compared.
    if (hashCode != another.hashCode) return false;
    return declaration.equals(another.declaration)
        && label.equals(another.label)
        && scope.equals(another.scope)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code declaration}, {@code label}, {@code scope}, {@code messageInfo}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step is h = h * 33 + x in wrapping int arithmetic, so attribute order matters. After
    // the first step, h is 5381 * 33 + declaration.hashCode(), that is 177573 plus that hash.
    int h = 5381;
    h += (h << 5) + declaration.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + scope.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CAssoc} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   * @return A copied immutable CAssoc instance
   */
  public static ImmutableCAssoc copyOf(CAssoc instance) {
    // An instance that is already immutable is returned without copying. Other implementations are
    // read through their getters, and of rejects any null they return.
    if (instance instanceof ImmutableCAssoc) {
      return (ImmutableCAssoc) instance;
    }
    return ImmutableCAssoc.of(instance.getDeclaration(), instance.getLabel(), instance.getScope(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CAssoc} instance.
   *
   * @param declaration The value for the {@code declaration} attribute
   * @param label The value for the {@code label} attribute
   * @param scope The value for the {@code scope} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CAssoc instance
   */
  public static ImmutableCAssoc of(ITerm declaration, Label label, ITerm scope, IMessageInfo messageInfo) {
    return new ImmutableCAssoc(declaration, label, scope, messageInfo);
  }
}
