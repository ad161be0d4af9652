package mb.nabl2.constraints.nameresolution;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Immutable implementation of {@link CDeclProperty}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCDeclProperty extends CDeclProperty implements Serializable {

  private final ITerm declaration;
  private final ITerm key;
  private final ITerm value;
  /**
   * This is a primitive, so it has no null check. The constructor accepts any int, including zero
   * and negatives; only check() can narrow that.
   */
  private final int priority;
  private final IMessageInfo messageInfo;
  /**
   * Computed once per instance from the final fields; equals relies on it as a fast rejection.
   */
  private final int hashCode;
  private static final long serialVersionUID = 42L;

  /**
   * Runs no invariant check itself. Every public path that creates an instance wraps the result in
   * validate.
   */
  private ImmutableCDeclProperty(ITerm declaration, ITerm key, ITerm value, int priority, IMessageInfo messageInfo) {
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.key = Objects.requireNonNull(key, "key");
    this.value = Objects.requireNonNull(value, "value");
    this.priority = priority;
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Used only by the with methods. The new value was null-checked by the caller and the rest come
   * from a checked instance, so only the hash is recomputed here.
   */
  private ImmutableCDeclProperty(
      ImmutableCDeclProperty original,
      ITerm declaration,
      ITerm key,
      ITerm value,
      int priority,
      IMessageInfo messageInfo) {
    this.declaration = declaration;
    this.key = key;
    this.value = value;
    this.priority = priority;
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
   * @return The value of the {@code key} attribute
   */
  @Override
  public ITerm getKey() {
    return key;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public ITerm getValue() {
    return value;
  }

  /**
   * @return The value of the {@code priority} attribute
   */
  @Override
  public int getPriority() {
    return priority;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDeclProperty#getDeclaration() declaration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for declaration
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCDeclProperty withDeclaration(ITerm value) {
    // An identity match returns this without running check() again. An equal but distinct term
    // still produces a new, validated copy.
    if (this.declaration == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "declaration");
    // Copies go through validate just like instances built by of, so no instance handed out skips
    // check().
    return validate(new ImmutableCDeclProperty(this, newValue, this.key, this.value, this.priority, this.messageInfo));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDeclProperty#getKey() key} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for key
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCDeclProperty withKey(ITerm value) {
    if (this.key == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "key");
    return validate(new ImmutableCDeclProperty(this, this.declaration, newValue, this.value, this.priority, this.messageInfo));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDeclProperty#getValue() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for value
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCDeclProperty withValue(ITerm value) {
    if (this.value == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "value");
    return validate(new ImmutableCDeclProperty(this, this.declaration, this.key, newValue, this.priority, this.messageInfo));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDeclProperty#getPriority() priority} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for priority
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCDeclProperty withPriority(int value) {
    // A plain int comparison, so any equal priority returns this unchanged.
    if (this.priority == value) return this;
    return validate(new ImmutableCDeclProperty(this, this.declaration, this.key, this.value, value, this.messageInfo));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDeclProperty#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for messageInfo
   *  @return A modified copy or the {@code this} object
   */
  public final ImmutableCDeclProperty withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return validate(new ImmutableCDeclProperty(this, this.declaration, this.key, this.value, this.priority, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCDeclProperty} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCDeclProperty
        && equalTo((ImmutableCDeclProperty) another);
  }

  private boolean equalTo(ImmutableCDeclProperty another) {
    // Equal attributes always give equal cached hashes, so comparing hashes first avoids term
    // comparisons for most unequal pairs.
    if (hashCode != another.hashCode) return false;
    return declaration.equals(another.declaration)
        && key.equals(another.key)
        && value.equals(another.value)
        && priority == another.priority
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code declaration}, {@code key}, {@code value}, {@code priority}, {@code messageInfo}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h * 33 + x in wrapping int arithmetic, so the order of attributes affects
    // the result. The first step gives 177573 + declaration.hashCode().
    int h = 5381;
    h += (h << 5) + declaration.hashCode();
    h += (h << 5) + key.hashCode();
    h += (h << 5) + value.hashCode();
    // Priority is added as is. Two instances that differ only by priority 1 versus 2 therefore
    // differ by 33 in the final hash, because of the later multiply by 33.
    h += (h << 5) + priority;
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CDeclProperty} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   * @return A copied immutable CDeclProperty instance
   */
  public static ImmutableCDeclProperty copyOf(CDeclProperty instance) {
    // Non-immutable implementations are copied through their getters and then pass the same null
    // checks and check() as of.
    if (instance instanceof ImmutableCDeclProperty) {
      return (ImmutableCDeclProperty) instance;
    }
    return ImmutableCDeclProperty.of(instance.getDeclaration(), instance.getKey(), instance.getValue(), instance.getPriority(), instance.getMessageInfo());
  }

  /**
   * Validate invariants
   * @param instance Instance to run invariant checks on
   * @return the instance
   */
  private static ImmutableCDeclProperty validate(ImmutableCDeclProperty instance) {
    // Returns the same instance so construction and checking fit in one expression. Any failure in
    // check() propagates to the caller and no instance is returned.
    instance.check();
    return instance;
  }

  /**
   * Construct a new immutable {@code CDeclProperty} instance.
   *
   * @param declaration The value for the {@code declaration} attribute
   * @param key The value for the {@code key} attribute
   * @param value The value for the {@code value} attribute
   * @param priority The value for the {@code priority} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CDeclProperty instance
   */
  public static ImmutableCDeclProperty of(ITerm declaration, ITerm key, ITerm value, int priority, IMessageInfo messageInfo) {
    return validate(new ImmutableCDeclProperty(declaration, key, value, priority, messageInfo));
  }

  /**
   * Deserialization fills the final fields without calling a constructor, so this is where a
   * streamed instance passes through check(). The cached hashCode is taken from the stream as
   * stored, not recomputed.
   */
  private Object readResolve() throws ObjectStreamException {
    return validate(this);
  }
}
