package mb.nabl2.util.tuples;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;

/**
 * Immutable implementation of {@link OccurrenceLabelScope}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableOccurrenceLabelScope.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableOccurrenceLabelScope<O extends IOccurrence, L extends ILabel, S extends IScope>
    extends OccurrenceLabelScope<O, L, S>
    implements Serializable {

  private final O occurrence;
  private final L label;
  private final S scope;
  // Computed once in each constructor and returned by hashCode(). This stays correct only while
  // the attribute objects keep their own hash codes unchanged.
  private final int hashCode;

  // Changing this makes previously serialized instances unreadable.
  private static final long serialVersionUID = 42L;

  // Every attribute must be non-null. A null argument throws NullPointerException naming that
  // attribute.
  private ImmutableOccurrenceLabelScope(O occurrence, L label, S scope) {
    this.occurrence = Objects.requireNonNull(occurrence, "occurrence");
    this.label = Objects.requireNonNull(label, "label");
    this.scope = Objects.requireNonNull(scope, "scope");
    this.hashCode = computeHashCode();
  }

  // Only the with* methods call this, and they have already rejected null, so the checks are not
  // repeated here. Every caller must pass non-null values.
  private ImmutableOccurrenceLabelScope(ImmutableOccurrenceLabelScope<O, L, S> original, O occurrence, L label, S scope) {
    this.occurrence = occurrence;
    this.label = label;
    this.scope = scope;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code occurrence} attribute
   */
  @Override
  public O occurrence() {
    return occurrence;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  public L label() {
    return label;
  }

  /**
   * @return The value of the {@code scope} attribute
   */
  @Override
  public S scope() {
    return scope;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OccurrenceLabelScope#occurrence() occurrence} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for occurrence
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOccurrenceLabelScope<O, L, S> withOccurrence(O value) {
    // This compares identity, not equals(), so an equal but distinct value still yields a new
    // instance. Passing null when the field is non-null falls through and throws
    // NullPointerException.
    if (this.occurrence == value) return this;
    O newValue = Objects.requireNonNull(value, "occurrence");
    return new ImmutableOccurrenceLabelScope<>(this, newValue, this.label, this.scope);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OccurrenceLabelScope#label() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOccurrenceLabelScope<O, L, S> withLabel(L value) {
    if (this.label == value) return this;
    L newValue = Objects.requireNonNull(value, "label");
    return new ImmutableOccurrenceLabelScope<>(this, this.occurrence, newValue, this.scope);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OccurrenceLabelScope#scope() scope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scope
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOccurrenceLabelScope<O, L, S> withScope(S value) {
    if (this.scope == value) return this;
    S newValue = Objects.requireNonNull(value, "scope");
    return new ImmutableOccurrenceLabelScope<>(this, this.occurrence, this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOccurrenceLabelScope} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only this final class matches. Another OccurrenceLabelScope implementation with the same
    // attributes is never equal unless it is passed through copyOf first.
    return another instanceof ImmutableOccurrenceLabelScope<?, ?, ?>
        && equalTo((ImmutableOccurrenceLabelScope<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableOccurrenceLabelScope<?, ?, ?> another) {
    // This is a cheap early rejection before the attribute comparisons. Equal attributes always
    // give equal cached hashes, so a mismatch proves the instances differ.
    if (hashCode != another.hashCode) return false;
    return occurrence.equals(another.occurrence)
        && label.equals(another.label)
        && scope.equals(another.scope);
  }

  /**
   * Computes a hash code from attributes: {@code occurrence}, {@code label}, {@code scope}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // This is a multiply-by-33 hash: h += (h << 5) + x equals h = h * 33 + x, and int overflow
    // wraps silently. Attribute order matters. For attribute hashes 1, 2 and 3 the result is
    // ((5381 * 33 + 1) * 33 + 2) * 33 + 3 = 193378155.
    int h = 5381;
    h += (h << 5) + occurrence.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + scope.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OccurrenceLabelScope} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // All three attributes always print, since none can be null.
    return MoreObjects.toStringHelper("OccurrenceLabelScope")
        .omitNullValues()
        .add("occurrence", occurrence)
        .add("label", label)
        .add("scope", scope)
        .toString();
  }

  /**
   * Construct a new immutable {@code OccurrenceLabelScope} instance.
   * @param <O> The generic type substituted for the {@link OccurrenceLabelScope#occurrence() occurrence} attribute
   * @param <L> The generic type substituted for the {@link OccurrenceLabelScope#label() label} attribute
   * @param <S> The generic type substituted for the {@link OccurrenceLabelScope#scope() scope} attribute
   * @param occurrence The value for the {@code occurrence} attribute
   * @param label The value for the {@code label} attribute
   * @param scope The value for the {@code scope} attribute
   * @return An immutable OccurrenceLabelScope instance
   */
  public static <O extends IOccurrence, L extends ILabel, S extends IScope> ImmutableOccurrenceLabelScope<O, L, S> of(O occurrence, L label, S scope) {
    return new ImmutableOccurrenceLabelScope<>(occurrence, label, scope);
  }

  /**
   * Creates an immutable copy of a {@link OccurrenceLabelScope} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <O> The generic type substituted for the {@link OccurrenceLabelScope#occurrence() occurrence} attribute
   * @param <L> The generic type substituted for the {@link OccurrenceLabelScope#label() label} attribute
   * @param <S> The generic type substituted for the {@link OccurrenceLabelScope#scope() scope} attribute
   * @param instance The instance to copy
   * @return A copied immutable OccurrenceLabelScope instance
   */
  public static <O extends IOccurrence, L extends ILabel, S extends IScope> ImmutableOccurrenceLabelScope<O, L, S> copyOf(OccurrenceLabelScope<O, L, S> instance) {
    // An existing immutable instance is returned as is, without a copy.
    if (instance instanceof ImmutableOccurrenceLabelScope<?, ?, ?>) {
      return (ImmutableOccurrenceLabelScope<O, L, S>) instance;
    }
    // Each accessor is read once. A null result throws NullPointerException from the constructor.
    return ImmutableOccurrenceLabelScope.of(instance.occurrence(), instance.label(), instance.scope());
  }

}
