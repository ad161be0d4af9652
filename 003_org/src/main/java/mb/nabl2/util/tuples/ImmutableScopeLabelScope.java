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
 * Immutable implementation of {@link ScopeLabelScope}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableScopeLabelScope.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableScopeLabelScope<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends ScopeLabelScope<S, L, O>
    implements Serializable {

  // Source and target share the type S. The O parameter appears in no field and exists only to
  // match ScopeLabelScope.
  private final S sourceScope;
  private final L label;
  private final S targetScope;
  // Computed once in each constructor and returned by hashCode(). This stays correct only while
  // the attribute objects keep their own hash codes unchanged.
  private final int hashCode;

  // Changing this makes previously serialized instances unreadable.
  private static final long serialVersionUID = 42L;

  // Every attribute must be non-null. A null argument throws NullPointerException naming that
  // attribute.
  private ImmutableScopeLabelScope(S sourceScope, L label, S targetScope) {
    this.sourceScope = Objects.requireNonNull(sourceScope, "sourceScope");
    this.label = Objects.requireNonNull(label, "label");
    this.targetScope = Objects.requireNonNull(targetScope, "targetScope");
    this.hashCode = computeHashCode();
  }

  // Only the with* methods call this, after their null checks, so nothing is re-checked here.
  // Every caller must pass non-null values.
  private ImmutableScopeLabelScope(ImmutableScopeLabelScope<S, L, O> original, S sourceScope, L label, S targetScope) {
    this.sourceScope = sourceScope;
    this.label = label;
    this.targetScope = targetScope;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code sourceScope} attribute
   */
  @Override
  public S sourceScope() {
    return sourceScope;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  public L label() {
    return label;
  }

  /**
   * @return The value of the {@code targetScope} attribute
   */
  @Override
  public S targetScope() {
    return targetScope;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelScope#sourceScope() sourceScope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sourceScope
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelScope<S, L, O> withSourceScope(S value) {
    // This compares identity, not equals(), so an equal but distinct value still makes a copy.
    // Passing null when the field is non-null throws NullPointerException on the next line.
    if (this.sourceScope == value) return this;
    S newValue = Objects.requireNonNull(value, "sourceScope");
    return new ImmutableScopeLabelScope<>(this, newValue, this.label, this.targetScope);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelScope#label() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelScope<S, L, O> withLabel(L value) {
    if (this.label == value) return this;
    L newValue = Objects.requireNonNull(value, "label");
    return new ImmutableScopeLabelScope<>(this, this.sourceScope, newValue, this.targetScope);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScopeLabelScope#targetScope() targetScope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetScope
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScopeLabelScope<S, L, O> withTargetScope(S value) {
    if (this.targetScope == value) return this;
    S newValue = Objects.requireNonNull(value, "targetScope");
    return new ImmutableScopeLabelScope<>(this, this.sourceScope, this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScopeLabelScope} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only this final class matches. Another ScopeLabelScope implementation with the same
    // attributes is never equal to this one.
    return another instanceof ImmutableScopeLabelScope<?, ?, ?>
        && equalTo((ImmutableScopeLabelScope<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableScopeLabelScope<?, ?, ?> another) {
    // This is a cheap early rejection. Equal attributes always yield equal cached hashes, so a
    // mismatch proves inequality.
    if (hashCode != another.hashCode) return false;
    return sourceScope.equals(another.sourceScope)
        && label.equals(another.label)
        && targetScope.equals(another.targetScope);
  }

  /**
   * Computes a hash code from attributes: {@code sourceScope}, {@code label}, {@code targetScope}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Computes h = h * 33 + x per attribute, with silent int overflow. The source scope is mixed
    // in before the target scope, so swapping two different scopes normally changes the hash. For
    // attribute hashes 1, 2 and 3 the result is 193378155.
    int h = 5381;
    h += (h << 5) + sourceScope.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + targetScope.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ScopeLabelScope} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ScopeLabelScope")
        .omitNullValues()
        .add("sourceScope", sourceScope)
        .add("label", label)
        .add("targetScope", targetScope)
        .toString();
  }

  /**
   * Construct a new immutable {@code ScopeLabelScope} instance.
   * @param <S> The generic type substituted for the {@link ScopeLabelScope#sourceScope() sourceScope} and {@link ScopeLabelScope#targetScope() targetScope} attributes
   * @param <L> The generic type substituted for the {@link ScopeLabelScope#label() label} attribute
   * @param <O> The occurrence type parameter of {@link ScopeLabelScope}
   * @param sourceScope The value for the {@code sourceScope} attribute
   * @param label The value for the {@code label} attribute
   * @param targetScope The value for the {@code targetScope} attribute
   * @return An immutable ScopeLabelScope instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableScopeLabelScope<S, L, O> of(S sourceScope, L label, S targetScope) {
    return new ImmutableScopeLabelScope<>(sourceScope, label, targetScope);
  }

  /**
   * Creates an immutable copy of a {@link ScopeLabelScope} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The generic type substituted for the {@link ScopeLabelScope#sourceScope() sourceScope} and {@link ScopeLabelScope#targetScope() targetScope} attributes
   * @param <L> The generic type substituted for the {@link ScopeLabelScope#label() label} attribute
   * @param <O> The occurrence type parameter of {@link ScopeLabelScope}
   * @param instance The instance to copy
   * @return A copied immutable ScopeLabelScope instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableScopeLabelScope<S, L, O> copyOf(ScopeLabelScope<S, L, O> instance) {
    // An existing immutable instance is returned as is, with no copy.
    if (instance instanceof ImmutableScopeLabelScope<?, ?, ?>) {
      return (ImmutableScopeLabelScope<S, L, O>) instance;
    }
    // Each accessor is read once. A null result throws NullPointerException from the constructor.
    return ImmutableScopeLabelScope.of(instance.sourceScope(), instance.label(), instance.targetScope());
  }

}
