package mb.nabl2.constraints.poly;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

/**
 * Immutable value of a CInstantiate constraint. All four attributes are required. Equality and
 * hashing cover every attribute, messageInfo included, so two constraints that differ only in
 * message info are unequal.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCInstantiate extends CInstantiate implements Serializable {

  private final ITerm type;
  private final ITermVar instVars;
  private final ITerm declaration;
  private final IMessageInfo messageInfo;

  /**
   * Computed once in each constructor and never updated. It stays correct only while the hash
   * codes of the attribute objects do not change after construction.
   */
  private final int hashCode; // Cached hash code.

  private ImmutableCInstantiate(ITerm type, ITermVar instVars, ITerm declaration, IMessageInfo messageInfo) {
    this.type = Objects.requireNonNull(type, "type");
    this.instVars = Objects.requireNonNull(instVars, "instVars");
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Skips the null checks because every caller passes values that were already checked or were
   * read from an existing instance. A new caller must check its arguments first.
   */
  private ImmutableCInstantiate(ImmutableCInstantiate original, ITerm type, ITermVar instVars, ITerm declaration, IMessageInfo messageInfo) {
    this.type = type;
    this.instVars = instVars;
    this.declaration = declaration;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override public ITerm getType() {
    return type;
  }

  /**
   * @return The value of the {@code instVars} attribute
   */
  @Override public ITermVar getInstVars() {
    return instVars;
  }

  /**
   * @return The value of the {@code declaration} attribute
   */
  @Override public ITerm getDeclaration() {
    return declaration;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CInstantiate#getType() type} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCInstantiate withType(ITerm value) {
    // The identity test runs before the null check. Passing the current reference returns this,
    // while a distinct but equal value still builds a new instance.
    if (this.type == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "type");
    return new ImmutableCInstantiate(this, newValue, this.instVars, this.declaration, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CInstantiate#getInstVars() instVars} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for instVars
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCInstantiate withInstVars(ITermVar value) {
    if (this.instVars == value) return this;
    final ITermVar newValue = Objects.requireNonNull(value, "instVars");
    return new ImmutableCInstantiate(this, this.type, newValue, this.declaration, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CInstantiate#getDeclaration() declaration} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for declaration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCInstantiate withDeclaration(ITerm value) {
    if (this.declaration == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "declaration");
    return new ImmutableCInstantiate(this, this.type, this.instVars, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CInstantiate#getMessageInfo() messageInfo} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCInstantiate withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    final IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCInstantiate(this, this.type, this.instVars, this.declaration, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCInstantiate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCInstantiate
        && equalTo((ImmutableCInstantiate) another);
  }

  private boolean equalTo(ImmutableCInstantiate another) {
    // When the attributes keep the equals/hashCode contract, equal instances have equal cached
    // hashes. A mismatch therefore proves inequality cheaply, but matching hashes still need the
    // full attribute comparison.
    if (hashCode != another.hashCode) return false;
    return type.equals(another.type)
        && instVars.equals(another.instVars)
        && declaration.equals(another.declaration)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code type}, {@code instVars}, {@code declaration}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + attribute hash, and int overflow wraps silently. Type is
    // mixed in first here, so with a type hash of 1 the first step gives 5381 * 33 + 1 = 177574.
    // Reordering the attributes changes the result.
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + instVars.hashCode();
    h += (h << 5) + declaration.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CInstantiate} value. Uses accessors to get values to initialize the new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CInstantiate instance
   */
  public static ImmutableCInstantiate copyOf(CInstantiate instance) {
    // Any other implementation goes through of(), so an accessor that returns null throws
    // NullPointerException naming that attribute.
    if (instance instanceof ImmutableCInstantiate) {
      return (ImmutableCInstantiate) instance;
    }
    return of(
      instance.getType(),
      instance.getInstVars(),
      instance.getDeclaration(),
      instance.getMessageInfo());
  }

  /**
   * Changing this value stops instances serialized under the old value from being read back.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Construct a new immutable {@code CInstantiate} instance.
   * @param type The value for the {@code type} attribute
   * @param instVars The value for the {@code instVars} attribute
   * @param declaration The value for the {@code declaration} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CInstantiate instance
   */
  public static ImmutableCInstantiate of(ITerm type, ITermVar instVars, ITerm declaration, IMessageInfo messageInfo) {
    return new ImmutableCInstantiate(type, instVars, declaration, messageInfo);
  }

}
