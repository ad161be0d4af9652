package mb.nabl2.constraints.nameresolution;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CResolve}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCResolve extends CResolve implements Serializable {

  /**
   * All three attributes are required and final, so the cached hash stays consistent with them.
   */
  private final ITerm reference;
  private final ITerm declaration;
  private final IMessageInfo messageInfo;
  /**
   * Computed in both constructors after the fields are set; hashCode returns it directly.
   */
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  /**
   * The null checks here are the only checks on construction; there is no separate invariant step
   * for this type.
   */
  private ImmutableCResolve(ITerm reference, ITerm declaration, IMessageInfo messageInfo) {
    this.reference = Objects.requireNonNull(reference, "reference");
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Used only by the with methods, which supply one freshly null-checked value plus fields from a
   * checked instance.
   */
  private ImmutableCResolve(
      ImmutableCResolve original,
      ITerm reference,
      ITerm declaration,
      IMessageInfo messageInfo) {
    this.reference = reference;
    this.declaration = declaration;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code reference} attribute
   */
  @Override
  public ITerm getReference() {
    return reference;
  }

  /**
   * @return The value of the {@code declaration} attribute
   */
  @Override
  public ITerm getDeclaration() {
    return declaration;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CResolve#getReference() reference} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for reference
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCResolve withReference(ITerm value) {
    // Returns this only for the identical object. An equal but distinct term still makes a copy,
    // and a null value falls through to the null check and throws.
    if (this.reference == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "reference");
    return new ImmutableCResolve(this, newValue, this.declaration, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CResolve#getDeclaration() declaration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for declaration
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCResolve withDeclaration(ITerm value) {
    if (this.declaration == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "declaration");
    return new ImmutableCResolve(this, this.reference, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CResolve#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for messageInfo
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCResolve withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCResolve(this, this.reference, this.declaration, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCResolve} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Equality is limited to ImmutableCResolve; other CResolve implementations never compare
    // equal, even with the same attributes.
    return another instanceof ImmutableCResolve
        && equalTo((ImmutableCResolve) another);
  }

  private boolean equalTo(ImmutableCResolve another) {
    // A hash mismatch already proves the attributes differ, so the term comparisons below run only
    // when the hashes agree.
    if (hashCode != another.hashCode) return false;
    return reference.equals(another.reference)
        && declaration.equals(another.declaration)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code reference}, {@code declaration}, {@code messageInfo}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // The hash is h * 33 + x per attribute, with overflow wrapping. The first step gives 177573 +
    // reference.hashCode(), and swapping reference and declaration changes the result.
    int h = 5381;
    h += (h << 5) + reference.hashCode();
    h += (h << 5) + declaration.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CResolve} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   * @return A copied immutable CResolve instance
   */
  public static ImmutableCResolve copyOf(CResolve instance) {
    // An already immutable instance is shared, not copied. Others are read through their getters,
    // and a null result fails in the constructor.
    if (instance instanceof ImmutableCResolve) {
      return (ImmutableCResolve) instance;
    }
    return ImmutableCResolve.of(instance.getReference(), instance.getDeclaration(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CResolve} instance.
   *
   * @param reference The value for the {@code reference} attribute
   * @param declaration The value for the {@code declaration} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CResolve instance
   */
  public static ImmutableCResolve of(ITerm reference, ITerm declaration, IMessageInfo messageInfo) {
    return new ImmutableCResolve(reference, declaration, messageInfo);
  }
}
