package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.util.collections.PSequence;

/**
 * Immutable implementation of {@link AEmptyScopePath}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code EmptyScopePath.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code EmptyScopePath.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class EmptyScopePath<V, L>
    extends AEmptyScopePath<V, L>
    implements Serializable {

  private final V scope;
  private final int hashCode;

  // The bitmap is transient like the cached fields it guards, so a deserialized instance
  // recomputes them. Each bit is set only after its field is written, and the volatile read makes
  // that write visible.
  private transient volatile long lazyInitBitmap;

  private static final long SIZE_LAZY_INIT_BIT = 0x1L;
  private transient int size;

  private static final long SCOPES_LAZY_INIT_BIT = 0x2L;
  private transient PSequence<V> scopes;

  private static final long SCOPE_SET_LAZY_INIT_BIT = 0x4L;
  private transient Set.Immutable<V> scopeSet;

  private static final long LABELS_LAZY_INIT_BIT = 0x8L;
  private transient PSequence<L> labels;

  private static final long serialVersionUID = 42L;

  private EmptyScopePath(V scope) {
    this.scope = Objects.requireNonNull(scope, "scope");
    // The hash is fixed at construction from the superclass's hashCode, which relies on scope
    // never changing.
    this.hashCode = (int) super.hashCode();
  }

  // withScope and the builder use this constructor. It does no null check, so callers must pass a
  // non-null scope.
  private EmptyScopePath(
      EmptyScopePath<V, L> original,
      V scope) {
    this.scope = scope;
    this.hashCode = (int) super.hashCode();
  }

  /**
   * @return The value of the {@code scope} attribute
   */
  @Override
  public V getScope() {
    return scope;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AEmptyScopePath#getScope() scope} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scope
   * @return A modified copy of the {@code this} object
   */
  public final EmptyScopePath<V, L> withScope(V value) {
    // This is a reference check only. An equal but distinct scope still produces a new copy.
    if (this.scope == value) return this;
    V newValue = Objects.requireNonNull(value, "scope");
    return new EmptyScopePath<>(this, newValue);
  }

  /**
   * Returns the hash code computed at construction.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return this.hashCode;
  }

  /**
   * @return The lazily computed value of the {@code size} attribute
   */
  @Override
  public int size() {
    // This is double-checked locking on the volatile bitmap. The first test avoids the lock once
    // the value is filled, and the second stops a duplicate computation.
    if ((lazyInitBitmap & 0x1L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x1L) == 0) {
          this.size = super.size();
          lazyInitBitmap |= 0x1L;
        }
      }
    }
    return size;
  }

  /**
   * @return The lazily computed value of the {@code scopes} attribute
   */
  @Override
  public PSequence<V> scopes() {
    // This follows the same pattern, using bit 0x2. A null result from the superclass is rejected.
    if ((lazyInitBitmap & 0x2L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x2L) == 0) {
          this.scopes = Objects.requireNonNull(super.scopes(), "scopes");
          lazyInitBitmap |= 0x2L;
        }
      }
    }
    return scopes;
  }

  /**
   * @return The lazily computed value of the {@code scopeSet} attribute
   */
  @Override
  public Set.Immutable<V> scopeSet() {
    // This follows the same pattern, using bit 0x4.
    if ((lazyInitBitmap & 0x4L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x4L) == 0) {
          this.scopeSet = Objects.requireNonNull(super.scopeSet(), "scopeSet");
          lazyInitBitmap |= 0x4L;
        }
      }
    }
    return scopeSet;
  }

  /**
   * @return The lazily computed value of the {@code labels} attribute
   */
  @Override
  public PSequence<L> labels() {
    // This follows the same pattern, using bit 0x8.
    if ((lazyInitBitmap & 0x8L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x8L) == 0) {
          this.labels = Objects.requireNonNull(super.labels(), "labels");
          lazyInitBitmap |= 0x8L;
        }
      }
    }
    return labels;
  }

  /**
   * Construct a new immutable {@code EmptyScopePath} instance.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param scope The value for the {@code scope} attribute
   * @return An immutable EmptyScopePath instance
   */
  public static <V, L> EmptyScopePath<V, L> of(V scope) {
    return new EmptyScopePath<>(scope);
  }

  /**
   * Creates an immutable copy of a {@link AEmptyScopePath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param instance The instance to copy
   * @return A copied immutable EmptyScopePath instance
   */
  public static <V, L> EmptyScopePath<V, L> copyOf(AEmptyScopePath<V, L> instance) {
    // An instance of this class is immutable and is returned as is. Other subclasses are rebuilt
    // from their getters.
    if (instance instanceof EmptyScopePath) {
      return (EmptyScopePath<V, L>) instance;
    }
    return EmptyScopePath.<V, L>builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EmptyScopePath EmptyScopePath}.
   * <pre>
   * EmptyScopePath.&amp;lt;V, L&amp;gt;builder()
   *    .scope(V) // required {@link AEmptyScopePath#getScope() scope}
   *    .build();
   * </pre>
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @return A new EmptyScopePath builder
   */
  public static <V, L> EmptyScopePath.Builder<V, L> builder() {
    return new EmptyScopePath.Builder<>();
  }

  /**
   * Builds instances of type {@link EmptyScopePath EmptyScopePath}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder<V, L> {
    private static final long INIT_BIT_SCOPE = 0x1L;
    /**
     * The single required bit starts set. scope() clears it, and build() fails while it remains.
     */
    private long initBits = 0x1L;

    private @Nullable V scope;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AEmptyScopePath} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked")
    public final Builder<V, L> from(AEmptyScopePath<V, L> instance) {
      Objects.requireNonNull(instance, "instance");
      scope(instance.getScope());
      return this;
    }

    /**
     * Initializes the value for the {@link AEmptyScopePath#getScope() scope} attribute.
     * @param scope The value for scope 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L> scope(V scope) {
      this.scope = Objects.requireNonNull(scope, "scope");
      initBits &= ~INIT_BIT_SCOPE;
      return this;
    }

    /**
     * Builds a new {@link EmptyScopePath EmptyScopePath}.
     * @return An immutable instance of EmptyScopePath
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EmptyScopePath<V, L> build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // scope is non-null here, because only scope() clears the bit and it checks for null.
      return new EmptyScopePath<>(
          (EmptyScopePath<V, L>) null,
          scope);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SCOPE) != 0) attributes.add("scope");
      return "Cannot build EmptyScopePath, some of required attributes are not set " + attributes;
    }
  }
}
