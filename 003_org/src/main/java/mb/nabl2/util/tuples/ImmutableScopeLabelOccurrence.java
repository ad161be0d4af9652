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
 * Immutable implementation of {@link ScopeLabelOccurrence}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableScopeLabelOccurrence.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableScopeLabelOccurrence<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends ScopeLabelOccurrence<S, L, O>
    implements Serializable {

  private final S scope;
  private final L label;
  private final O occurrence;
  // Computed once in each constructor and returned by hashCode(). This stays correct only while
  // the scope, label and occurrence keep their own hash codes unchanged.
  private final int hashCode;

  // Changing this makes previously serialized instances unreadable.
  private static final long serialVersionUID = 42L;

  // Every attribute must be non-null. A null argument throws NullPointerException naming that
  // attribute.
  private ImmutableScopeLabelOccurrence(S scope, L label, O occurrence) {
    this.scope = Objects.requireNonNull(scope, "scope");
    this.label = Objects.requireNonNull(label, "label");
    this.occurrence = Objects.requireNonNull(occurrence, "occurrence");
    this.hashCode = computeHashCode();
  }

  // Only the with* methods call this, after their null checks, so nothing is re-checked here.
  // Every caller must pass non-null values.
  private ImmutableScopeLabelOccurrence(ImmutableScopeLabelOccurrence<S, L, O> original, S scope, L label, O occurrence) {
    this.scope = scope;
    this.label = label;
    this.occurrence = occurrence;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code scope} attribute
   */
  @Override
  public S scope() {
    return scope;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  public L label() {
    return label;
  }

  /**
   * @return The value of the {@code occurrence} attribute
   */
  @Override
  public O occurrence() {
    return occurrence;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelOccurrence#scope() scope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scope
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelOccurrence<S, L, O> withScope(S value) {
    // This compares references, so an equal but distinct value still creates a copy. Passing null
    // when the field is non-null falls through and throws NullPointerException.
    if (this.scope == value) return this;
    S newValue = Objects.requireNonNull(value, "scope");
    return new ImmutableScopeLabelOccurrence<>(this, newValue, this.label, this.occurrence);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelOccurrence#label() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelOccurrence<S, L, O> withLabel(L value) {
    if (this.label == value) return this;
    L newValue = Objects.requireNonNull(value, "label");
    return new ImmutableScopeLabelOccurrence<>(this, this.scope, newValue, this.occurrence);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelOccurrence#occurrence() occurrence} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for occurrence
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelOccurrence<S, L, O> withOccurrence(O value) {
    if (this.occurrence == value) return this;
    O newValue = Objects.requireNonNull(value, "occurrence");
    return new ImmutableScopeLabelOccurrence<>(this, this.scope, this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScopeLabelOccurrence} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only this final class matches. Another ScopeLabelOccurrence implementation with identical
    // attributes is never equal to this one.
    return another instanceof ImmutableScopeLabelOccurrence<?, ?, ?>
        && equalTo((ImmutableScopeLabelOccurrence<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableScopeLabelOccurrence<?, ?, ?> another) {
    // This is a cheap early rejection. Equal attributes always produce equal cached hashes, so
    // differing hashes prove inequality.
    if (hashCode != another.hashCode) return false;
    return scope.equals(another.scope)
        && label.equals(another.label)
        && occurrence.equals(another.occurrence);
  }

  /**
   * Computes a hash code from attributes: {@code scope}, {@code label}, {@code occurrence}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Same multiply-by-33 scheme as h = h * 33 + x, with silent int overflow. Here the scope is
    // mixed in first, so the value differs from an OccurrenceLabelScope holding the same objects.
    // For attribute hashes 1, 2 and 3 it gives 193378155.
    int h = 5381;
    h += (h << 5) + scope.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + occurrence.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ScopeLabelOccurrence} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // All three attributes always print, since none can be null.
    return MoreObjects.toStringHelper("ScopeLabelOccurrence")
        .omitNullValues()
        .add("scope", scope)
        .add("label", label)
        .add("occurrence", occurrence)
        .toString();
  }

  /**
   * Construct a new immutable {@code ScopeLabelOccurrence} instance.
   * @param <S> The generic type substituted for the {@link ScopeLabelOccurrence#scope() scope} attribute
   * @param <L> The generic type substituted for the {@link ScopeLabelOccurrence#label() label} attribute
   * @param <O> The generic type substituted for the {@link ScopeLabelOccurrence#occurrence() occurrence} attribute
   * @param scope The value for the {@code scope} attribute
   * @param label The value for the {@code label} attribute
   * @param occurrence The value for the {@code occurrence} attribute
   * @return An immutable ScopeLabelOccurrence instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableScopeLabelOccurrence<S, L, O> of(S scope, L label, O occurrence) {
    return new ImmutableScopeLabelOccurrence<>(scope, label, occurrence);
  }

  /**
   * Creates an immutable copy of a {@link ScopeLabelOccurrence} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The generic type substituted for the {@link ScopeLabelOccurrence#scope() scope} attribute
   * @param <L> The generic type substituted for the {@link ScopeLabelOccurrence#label() label} attribute
   * @param <O> The generic type substituted for the {@link ScopeLabelOccurrence#occurrence() occurrence} attribute
   * @param instance The instance to copy
   * @return A copied immutable ScopeLabelOccurrence instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableScopeLabelOccurrence<S, L, O> copyOf(ScopeLabelOccurrence<S, L, O> instance) {
    // An existing immutable instance is returned unchanged, without a copy.
    if (instance instanceof ImmutableScopeLabelOccurrence<?, ?, ?>) {
      return (ImmutableScopeLabelOccurrence<S, L, O>) instance;
    }
    // Each accessor is called once. A null result throws NullPointerException from the
    // constructor.
    return ImmutableScopeLabelOccurrence.of(instance.scope(), instance.label(), instance.occurrence());
  }

}
