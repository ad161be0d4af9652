package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

 /**
 * Immutable implementation of {@link ComposedScopePath}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableComposedScopePath.of(left, right)}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
final class ImmutableComposedScopePath<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends ComposedScopePath<S, L, O>
    implements Serializable {
  private final IScopePath<S, L, O> left;
  private final IScopePath<S, L, O> right;
  private final int hashCode;

  private ImmutableComposedScopePath(
      IScopePath<S, L, O> left,
      IScopePath<S, L, O> right) {
    this.left = Objects.requireNonNull(left, "left");
    this.right = Objects.requireNonNull(right, "right");
    this.hashCode = super.hashCode();
  }

  private ImmutableComposedScopePath(ImmutableComposedScopePath<S, L, O> original, IScopePath<S, L, O> left, IScopePath<S, L, O> right) {
    this.left = left;
    this.right = right;
    this.hashCode = super.hashCode();
  }

  /**
   * The left portion of the path.
   * @return the left
   */
  @Override
  public IScopePath<S, L, O> getLeft() {
    return left;
  }

  /**
   * The right portion of the path.
   * @return the right
   */
  @Override
  public IScopePath<S, L, O> getRight() {
    return right;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComposedScopePath#getLeft() left} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComposedScopePath<S, L, O> withLeft(IScopePath<S, L, O> value) {
    if (this.left == value) return this;
    IScopePath<S, L, O> newValue = Objects.requireNonNull(value, "left");
    return validate(new ImmutableComposedScopePath<>(this, newValue, this.right));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComposedScopePath#getRight() right} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComposedScopePath<S, L, O> withRight(IScopePath<S, L, O> value) {
    if (this.right == value) return this;
    IScopePath<S, L, O> newValue = Objects.requireNonNull(value, "right");
    return validate(new ImmutableComposedScopePath<>(this, this.left, newValue));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private static final long SOURCE_LAZY_INIT_BIT = 0x1L;
  private static final long TARGET_LAZY_INIT_BIT = 0x2L;
  private static final long SIZE_LAZY_INIT_BIT = 0x4L;
  private static final long IMPORTS_LAZY_INIT_BIT = 0x8L;
  private static final long SCOPES_LAZY_INIT_BIT = 0x10L;
  private static final long LABELS_LAZY_INIT_BIT = 0x20L;
  private transient volatile long lazyInitBitmap;

  private transient S source;

  /**
   * {@inheritDoc}
   */
  @Override
  public S getSource() {
    if ((lazyInitBitmap & SOURCE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & SOURCE_LAZY_INIT_BIT) == 0) {
          this.source = Objects.requireNonNull(super.getSource(), "source");
          lazyInitBitmap |= SOURCE_LAZY_INIT_BIT;
        }
      }
    }
    return source;
  }

  private transient S target;

  /**
   * {@inheritDoc}
   */
  @Override
  public S getTarget() {
    if ((lazyInitBitmap & TARGET_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TARGET_LAZY_INIT_BIT) == 0) {
          this.target = Objects.requireNonNull(super.getTarget(), "target");
          lazyInitBitmap |= TARGET_LAZY_INIT_BIT;
        }
      }
    }
    return target;
  }

  private transient int size;

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
          this.size = super.size();
          lazyInitBitmap |= SIZE_LAZY_INIT_BIT;
        }
      }
    }
    return size;
  }

  private transient Set.Immutable<O> imports;

  /**
   * {@inheritDoc}
   */
  @Override
  public Set.Immutable<O> getImports() {
    if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
          this.imports = Objects.requireNonNull(super.getImports(), "imports");
          lazyInitBitmap |= IMPORTS_LAZY_INIT_BIT;
        }
      }
    }
    return imports;
  }

  private transient Set.Immutable<S> scopes;

  /**
   * {@inheritDoc}
   */
  @Override
  public Set.Immutable<S> getScopes() {
    if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
          this.scopes = Objects.requireNonNull(super.getScopes(), "scopes");
          lazyInitBitmap |= SCOPES_LAZY_INIT_BIT;
        }
      }
    }
    return scopes;
  }

  private transient PSequence<L> labels;

  /**
   * {@inheritDoc}
   */
  @Override
  public PSequence<L> getLabels() {
    if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
          this.labels = Objects.requireNonNull(super.getLabels(), "labels");
          lazyInitBitmap |= LABELS_LAZY_INIT_BIT;
        }
      }
    }
    return labels;
  }

  /**
   * Construct a new immutable {@code ComposedScopePath} instance.
   * @param <S> The S type scope
   * @param left The value for the {@code left} attribute
   * @param right The value for the {@code right} attribute
   * @return An immutable ComposedScopePath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableComposedScopePath<S, L, O> of(IScopePath<S, L, O> left, IScopePath<S, L, O> right) {
    return validate(new ImmutableComposedScopePath<>(left, right));
  }

  private static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableComposedScopePath<S, L, O> validate(ImmutableComposedScopePath<S, L, O> instance) {
    instance = (ImmutableComposedScopePath<S, L, O>) instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ComposedScopePath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The S type scope
   * @param instance The instance to copy
   * @return A copied immutable ComposedScopePath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableComposedScopePath<S, L, O> copyOf(ComposedScopePath<S, L, O> instance) {
    if (instance instanceof ImmutableComposedScopePath<?, ?, ?>) {
      return (ImmutableComposedScopePath<S, L, O>) instance;
    }
    return ImmutableComposedScopePath.of(instance.getLeft(), instance.getRight());
  }

  private Object readResolve() throws ObjectStreamException {
    return validate(this);
  }

  private static final long serialVersionUID = 42L;
}
