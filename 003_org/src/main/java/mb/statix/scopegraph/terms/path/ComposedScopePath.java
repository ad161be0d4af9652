package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IScopePath;

/**
 * Immutable implementation of {@link AComposedScopePath}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ComposedScopePath.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ComposedScopePath.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ComposedScopePath<V, L>
    extends AComposedScopePath<V, L>
    implements Serializable {

  private final IScopePath<V, L> left;
  private final IScopePath<V, L> right;
  private final int hashCode;

  // A set bit means the matching cached field below is filled. The bitmap is volatile and each bit
  // is set only after its field is written, so a thread that sees the bit also sees the value. It
  // is transient like the cached fields, so a deserialized instance starts at 0 and recomputes
  // them.
  private transient volatile long lazyInitBitmap;

  private static final long SOURCE_LAZY_INIT_BIT = 0x1L;
  private transient V source;

  private static final long TARGET_LAZY_INIT_BIT = 0x2L;
  private transient V target;

  private static final long SIZE_LAZY_INIT_BIT = 0x4L;
  private transient int size;

  private static final long SCOPES_LAZY_INIT_BIT = 0x8L;
  private transient PSequence<V> scopes;

  private static final long SCOPE_SET_LAZY_INIT_BIT = 0x10L;
  private transient Set.Immutable<V> scopeSet;

  private static final long LABELS_LAZY_INIT_BIT = 0x20L;
  private transient PSequence<L> labels;

  private static final long serialVersionUID = 42L;

  private ComposedScopePath(IScopePath<V, L> left, IScopePath<V, L> right) {
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    // The hash is taken once from the superclass's hashCode, which relies on left and right never
    // changing. hashCode() only returns this cached value.
    this.hashCode = (int) super.hashCode();
  }

  // The withers and the builder use this constructor. It does no null checks, so every caller must
  // pass a non-null left and right.
  private ComposedScopePath(
      ComposedScopePath<V, L> original,
      IScopePath<V, L> left,
      IScopePath<V, L> right) {
    this.left = left;
    this.right = right;
    this.hashCode = (int) super.hashCode();
  }

  /**
   * @return The value of the {@code left} attribute
   */
  @Override
  public IScopePath<V, L> getLeft() {
    return left;
  }

  /**
   * @return The value of the {@code right} attribute
   */
  @Override
  public IScopePath<V, L> getRight() {
    return right;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AComposedScopePath#getLeft() left} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ComposedScopePath<V, L> withLeft(IScopePath<V, L> value) {
    // This is a reference check only. An equal but distinct path still produces a new copy.
    if (this.left == value) return this;
    IScopePath<V, L> newValue = Objects.requireNonNull(value, "left");
    return validate(new ComposedScopePath<>(this, newValue, this.right));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AComposedScopePath#getRight() right} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ComposedScopePath<V, L> withRight(IScopePath<V, L> value) {
    // This is a reference check only, as in withLeft.
    if (this.right == value) return this;
    IScopePath<V, L> newValue = Objects.requireNonNull(value, "right");
    return validate(new ComposedScopePath<>(this, this.left, newValue));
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
   * @return The lazily computed value of the {@code source} attribute
   */
  @Override
  public V getSource() {
    // This is double-checked locking. The unsynchronized test is the fast path once the value is
    // filled, and the second test under the lock stops two threads from computing it twice. A null
    // result from the superclass is rejected.
    if ((lazyInitBitmap & 0x1L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x1L) == 0) {
          this.source = Objects.requireNonNull(super.getSource(), "source");
          lazyInitBitmap |= 0x1L;
        }
      }
    }
    return source;
  }

  /**
   * @return The lazily computed value of the {@code target} attribute
   */
  @Override
  public V getTarget() {
    // This follows the same pattern as getSource, using bit 0x2.
    if ((lazyInitBitmap & 0x2L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x2L) == 0) {
          this.target = Objects.requireNonNull(super.getTarget(), "target");
          lazyInitBitmap |= 0x2L;
        }
      }
    }
    return target;
  }

  /**
   * @return The lazily computed value of the {@code size} attribute
   */
  @Override
  public int size() {
    if ((lazyInitBitmap & 0x4L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x4L) == 0) {
          // There is no null check because the value is a primitive int.
          this.size = super.size();
          lazyInitBitmap |= 0x4L;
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
    // This follows the same pattern, using bit 0x8.
    if ((lazyInitBitmap & 0x8L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x8L) == 0) {
          this.scopes = Objects.requireNonNull(super.scopes(), "scopes");
          lazyInitBitmap |= 0x8L;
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
    if ((lazyInitBitmap & 0x10L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x10L) == 0) {
          this.scopeSet = Objects.requireNonNull(super.scopeSet(), "scopeSet");
          lazyInitBitmap |= 0x10L;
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
    // This follows the same pattern, using bit 0x20.
    if ((lazyInitBitmap & 0x20L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x20L) == 0) {
          this.labels = Objects.requireNonNull(super.labels(), "labels");
          lazyInitBitmap |= 0x20L;
        }
      }
    }
    return labels;
  }

  /**
   * Construct a new immutable {@code ComposedScopePath} instance.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param left The value for the {@code left} attribute
   * @param right The value for the {@code right} attribute
   * @return An immutable ComposedScopePath instance
   */
  public static <V, L> ComposedScopePath<V, L> of(IScopePath<V, L> left, IScopePath<V, L> right) {
    // Every public way of creating an instance goes through validate, so check() runs on each new
    // value.
    return validate(new ComposedScopePath<>(left, right));
  }

  private static <V, L> ComposedScopePath<V, L> validate(ComposedScopePath<V, L> instance) {
    // Whatever check() returns replaces the instance, so it must be a ComposedScopePath or the
    // cast fails.
    instance = (ComposedScopePath<V, L>) instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AComposedScopePath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param instance The instance to copy
   * @return A copied immutable ComposedScopePath instance
   */
  public static <V, L> ComposedScopePath<V, L> copyOf(AComposedScopePath<V, L> instance) {
    // An instance of this class is immutable and is returned as is. Other subclasses are rebuilt
    // from their getters.
    if (instance instanceof ComposedScopePath) {
      return (ComposedScopePath<V, L>) instance;
    }
    return ComposedScopePath.<V, L>builder()
        .from(instance)
        .build();
  }

  private Object readResolve() throws ObjectStreamException {
    // Deserialization bypasses the constructors, so check() runs here instead. The cached hashCode
    // is kept as read from the stream.
    return validate(this);
  }

  /**
   * Creates a builder for {@link ComposedScopePath ComposedScopePath}.
   * <pre>
   * ComposedScopePath.&amp;lt;V, L&amp;gt;builder()
   *    .left(mb.statix.scopegraph.path.IScopePath&amp;lt;V, L&amp;gt;) // required {@link AComposedScopePath#getLeft() left}
   *    .right(mb.statix.scopegraph.path.IScopePath&amp;lt;V, L&amp;gt;) // required {@link AComposedScopePath#getRight() right}
   *    .build();
   * </pre>
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @return A new ComposedScopePath builder
   */
  public static <V, L> ComposedScopePath.Builder<V, L> builder() {
    return new ComposedScopePath.Builder<>();
  }

  /**
   * Builds instances of type {@link ComposedScopePath ComposedScopePath}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder<V, L> {
    private static final long INIT_BIT_LEFT = 0x1L;
    private static final long INIT_BIT_RIGHT = 0x2L;
    /**
     * Both required bits start set and each setter clears its own. For example, 0x3 becomes 0x2
     * after left() and 0 after right(), and only then does build() succeed.
     */
    private long initBits = 0x3L;

    private @Nullable IScopePath<V, L> left;
    private @Nullable IScopePath<V, L> right;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AComposedScopePath} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked")
    public final Builder<V, L> from(AComposedScopePath<V, L> instance) {
      Objects.requireNonNull(instance, "instance");
      // Values are copied through the setters, so the same null checks apply.
      left(instance.getLeft());
      right(instance.getRight());
      return this;
    }

    /**
     * Initializes the value for the {@link AComposedScopePath#getLeft() left} attribute.
     * @param left The value for left 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L> left(IScopePath<V, L> left) {
      this.left = Objects.requireNonNull(left, "left");
      initBits &= ~INIT_BIT_LEFT;
      return this;
    }

    /**
     * Initializes the value for the {@link AComposedScopePath#getRight() right} attribute.
     * @param right The value for right 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L> right(IScopePath<V, L> right) {
      this.right = Objects.requireNonNull(right, "right");
      initBits &= ~INIT_BIT_RIGHT;
      return this;
    }

    /**
     * Builds a new {@link ComposedScopePath ComposedScopePath}.
     * @return An immutable instance of ComposedScopePath
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ComposedScopePath<V, L> build() {
      // A bit that is still set means a required attribute was never given. The message lists the
      // missing ones, for example [right].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Left and right are known to be non-null here, because only their null-checking setters
      // clear the bits.
      return ComposedScopePath.validate(
          new ComposedScopePath<>(
              (ComposedScopePath<V, L>) null,
              left,
              right));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LEFT) != 0) attributes.add("left");
      if ((initBits & INIT_BIT_RIGHT) != 0) attributes.add("right");
      return "Cannot build ComposedScopePath, some of required attributes are not set " + attributes;
    }
  }
}
