package mb.nabl2.constraints.sets;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.terms.ITerm;

/**
 * Value object whose fields are fixed at construction. The hash is computed once and cached, so
 * every field must be assigned before computeHashCode runs.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCDistinct extends CDistinct implements Serializable {

  private final ITerm set;
  /**
   * Stored as a nullable string rather than an Optional. An empty Optional becomes null here, and
   * getProjection wraps it back.
   */
  private final @Nullable String projection;
  private final IMessageInfo messageInfo;

  private final int hashCode;
  private static final long serialVersionUID = 42;

  /**
   * Entry point for of and copyOf. set and messageInfo are null-checked; an empty projection is
   * allowed.
   */
  private ImmutableCDistinct(ITerm set, Optional<String> projection, IMessageInfo messageInfo) {
    this.set = Objects.requireNonNull(set, "set");
    this.projection = projection.orElse(null);
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Reached only from the with-methods, which have already null-checked or reused every value, so
   * no checks are repeated here.
   */
  private ImmutableCDistinct(ImmutableCDistinct original, ITerm set, @Nullable String projection, IMessageInfo messageInfo) {
    this.set = set;
    this.projection = projection;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code set} attribute
   */
  @Override
  public ITerm getSet() {
    return set;
  }

  /**
   * @return The value of the {@code projection} attribute
   */
  @Override
  public Optional<String> getProjection() {
    return Optional.ofNullable(projection);
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override
  public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDistinct#getSet() set} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for set
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCDistinct withSet(ITerm value) {
    // Only an identical reference returns this; an equal but distinct term still yields a new
    // copy. A null argument passes this test because set is never null, and then fails
    // requireNonNull below.
    if (this.set == value) return this;
    ITerm newValue = Objects.requireNonNull(value, "set");
    return new ImmutableCDistinct(this, newValue, this.projection, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link CDistinct#getProjection() projection} attribute.
   * @param value The value for projection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCDistinct withProjection(String value) {
    // Null is rejected here; use the Optional overload to clear the projection.
    @Nullable String newValue = Objects.requireNonNull(value, "projection");
    if (Objects.equals(this.projection, newValue)) return this;
    return new ImmutableCDistinct(this, this.set, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CDistinct#getProjection() projection} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for projection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCDistinct withProjection(Optional<String> optional) {
    // An empty Optional clears the projection. An equal string, or a projection already absent,
    // returns this unchanged.
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.projection, value)) return this;
    return new ImmutableCDistinct(this, this.set, value, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CDistinct#getMessageInfo() messageInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCDistinct withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCDistinct(this, this.set, this.projection, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCDistinct} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCDistinct
        && equalTo((ImmutableCDistinct) another);
  }

  private boolean equalTo(ImmutableCDistinct another) {
    // Quick reject: equal instances always carry equal cached hashes, because both are computed
    // from the same fields.
    if (hashCode != another.hashCode) return false;
    return set.equals(another.set)
        && Objects.equals(projection, another.projection)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Computes a hash code from attributes: {@code set}, {@code projection}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + fieldHash, with int overflow wrapping silently. With a set
    // hash of 0, the first step gives 5381 * 33 = 177573. An absent projection adds 0. Keep the
    // field list here and in equalTo the same, or equal objects could hash differently.
    int h = 5381;
    h += (h << 5) + set.hashCode();
    h += (h << 5) + Objects.hashCode(projection);
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CDistinct} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CDistinct instance
   */
  public static ImmutableCDistinct copyOf(CDistinct instance) {
    // Already-immutable instances are shared, not copied.
    if (instance instanceof ImmutableCDistinct) {
      return (ImmutableCDistinct) instance;
    }
    // Other implementations are read through their accessors. A null set or messageInfo fails in
    // the constructor, and a null Optional from getProjection fails on orElse.
    return ImmutableCDistinct.of(instance.getSet(), instance.getProjection(), instance.getMessageInfo());
  }

  /**
   * Construct a new immutable {@code CDistinct} instance.
   * @param set The value for the {@code set} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CDistinct instance
   */
  public static ImmutableCDistinct of(ITerm set, Optional<String> projection, IMessageInfo messageInfo) {
    return new ImmutableCDistinct(set, projection, messageInfo);
  }
}
