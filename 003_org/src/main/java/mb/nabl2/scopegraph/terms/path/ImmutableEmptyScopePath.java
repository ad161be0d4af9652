package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.util.collections.PSequence;

 /**
 * Immutable implementation of {@link EmptyScopePath}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableEmptyScopePath.of(scope)}.
 * Use {@code ImmutableEmptyScopePath.copyOf(instance).with*()} to construct a modified copy.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
final class ImmutableEmptyScopePath<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends EmptyScopePath<S, L, O>
    implements Serializable {
  private final S scope;
  private final int hashCode;

  private ImmutableEmptyScopePath(S scope) {
    this.scope = Objects.requireNonNull(scope, "scope");
    this.hashCode = super.hashCode();
  }

  private ImmutableEmptyScopePath(ImmutableEmptyScopePath<S, L, O> original, S scope) {
    this.scope = scope;
    this.hashCode = super.hashCode();
  }

  /**
   * The source scope in an empty path.
   * @return the scope
   */
  @Override
  public S getScope() {
    return scope;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EmptyScopePath#getScope() scope} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scope
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEmptyScopePath<S, L, O> withScope(S value) {
    if (this.scope == value) return this;
    S newValue = Objects.requireNonNull(value, "scope");
    return new ImmutableEmptyScopePath<>(this, newValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private static final long SIZE_LAZY_INIT_BIT = 0x1L;
  private static final long IMPORTS_LAZY_INIT_BIT = 0x2L;
  private static final long SCOPES_LAZY_INIT_BIT = 0x4L;
  private static final long LABELS_LAZY_INIT_BIT = 0x8L;
  private transient volatile long lazyInitBitmap;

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
   * Construct a new immutable {@code EmptyScopePath} instance.
   * @param <S> The S type scope
   * @param scope The value for the {@code scope} attribute
   * @return An immutable EmptyScopePath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableEmptyScopePath<S, L, O> of(S scope) {
    return new ImmutableEmptyScopePath<>(scope);
  }

  /**
   * Creates an immutable copy of a {@link EmptyScopePath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The S type scope
   * @param instance The instance to copy
   * @return A copied immutable EmptyScopePath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableEmptyScopePath<S, L, O> copyOf(EmptyScopePath<S, L, O> instance) {
    if (instance instanceof ImmutableEmptyScopePath<?, ?, ?>) {
      return (ImmutableEmptyScopePath<S, L, O>) instance;
    }
    return ImmutableEmptyScopePath.of(instance.getScope());
  }

  private static final long serialVersionUID = 42L;
}
