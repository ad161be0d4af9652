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
 * Immutable value of a CGeneralize constraint. All four attributes are required. Equality and
 * hashing cover every attribute, messageInfo included, so two constraints that differ only in
 * message info are unequal.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCGeneralize extends CGeneralize implements Serializable {

  private final ITerm declaration;
  private final ITermVar genVars;
  private final ITerm type;
  private final IMessageInfo messageInfo;

  /**
   * Computed once in each constructor and never updated. It stays correct only while the hash
   * codes of the attribute objects do not change after construction.
   */
  private final int hashCode; // Cached hash code.

  private ImmutableCGeneralize(ITerm declaration, ITermVar genVars, ITerm type, IMessageInfo messageInfo) {
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.genVars = Objects.requireNonNull(genVars, "genVars");
    this.type = Objects.requireNonNull(type, "type");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Skips the null checks because every caller passes values that were already checked or were
   * read from an existing instance. A new caller must check its arguments first.
   */
  private ImmutableCGeneralize(ImmutableCGeneralize original, ITerm declaration, ITermVar genVars, ITerm type, IMessageInfo messageInfo) {
    this.declaration = declaration;
    this.genVars = genVars;
    this.type = type;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code declaration} attribute
   */
  @Override public ITerm getDeclaration() {
    return declaration;
  }

  /**
   * @return The value of the {@code genVars} attribute
   */
  @Override public ITermVar getGenVars() {
    return genVars;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override public ITerm getType() {
    return type;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGeneralize#getDeclaration() declaration} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for declaration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGeneralize withDeclaration(ITerm value) {
    // The identity test runs before the null check. Passing the current reference returns this,
    // while a distinct but equal value still builds a new instance.
    if (this.declaration == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "declaration");
    return new ImmutableCGeneralize(this, newValue, this.genVars, this.type, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGeneralize#getGenVars() genVars} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for genVars
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGeneralize withGenVars(ITermVar value) {
    if (this.genVars == value) return this;
    final ITermVar newValue = Objects.requireNonNull(value, "genVars");
    return new ImmutableCGeneralize(this, this.declaration, newValue, this.type, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGeneralize#getType() type} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGeneralize withType(ITerm value) {
    if (this.type == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "type");
    return new ImmutableCGeneralize(this, this.declaration, this.genVars, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CGeneralize#getMessageInfo() messageInfo} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCGeneralize withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    final IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCGeneralize(this, this.declaration, this.genVars, this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCGeneralize} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCGeneralize
        && equalTo((ImmutableCGeneralize) another);
  }

  private boolean equalTo(ImmutableCGeneralize another) {
    // When the attributes keep the equals/hashCode contract, equal instances have equal cached
    // hashes. A mismatch therefore proves inequality without comparing attributes, but matching
    // hashes still need the full comparison.
    if (hashCode != another.hashCode) return false;
    return declaration.equals(another.declaration)
        && genVars.equals(another.genVars)
        && type.equals(another.type)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code declaration}, {@code genVars}, {@code type}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + attribute hash, and int overflow wraps silently. With a
    // declaration hash of 1, the first step gives 5381 * 33 + 1 = 177574. Reordering the
    // attributes changes the result.
    int h = 5381;
    h += (h << 5) + declaration.hashCode();
    h += (h << 5) + genVars.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CGeneralize} value. Uses accessors to get values to initialize the new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CGeneralize instance
   */
  public static ImmutableCGeneralize copyOf(CGeneralize instance) {
    // Any other implementation goes through of(), so an accessor that returns null throws
    // NullPointerException naming that attribute.
    if (instance instanceof ImmutableCGeneralize) {
      return (ImmutableCGeneralize) instance;
    }
    return of(
      instance.getDeclaration(),
      instance.getGenVars(),
      instance.getType(),
      instance.getMessageInfo());
  }

  /**
   * Changing this value stops instances serialized under the old value from being read back.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Construct a new immutable {@code CGeneralize} instance.
   * @param declaration The value for the {@code declaration} attribute
   * @param genVars The value for the {@code genVars} attribute
   * @param type The value for the {@code type} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CGeneralize instance
   */
  public static ImmutableCGeneralize of(ITerm declaration, ITermVar genVars, ITerm type, IMessageInfo messageInfo) {
    return new ImmutableCGeneralize(declaration, genVars, type, messageInfo);
  }

}
