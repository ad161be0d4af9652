package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

 /**
 * Immutable implementation of {@link DeclPath}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableDeclPath.of(path, declaration)}.
 * Use {@code ImmutableDeclPath.copyOf(instance).with*()} to construct a modified copy.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
final class ImmutableDeclPath<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends DeclPath<S, L, O>
    implements Serializable {
  private final IScopePath<S, L, O> path;
  private final O declaration;
  private final int hashCode;

  private ImmutableDeclPath(
      IScopePath<S, L, O> path,
      O declaration) {
    this.path = Objects.requireNonNull(path, "path");
    this.declaration = Objects.requireNonNull(declaration, "declaration");
    this.hashCode = computeHashCode();
  }

  private ImmutableDeclPath(
      ImmutableDeclPath<S, L, O> original,
      IScopePath<S, L, O> path,
      O declaration) {
    this.path = path;
    this.declaration = declaration;
    this.hashCode = computeHashCode();
  }

  /**
   * The path to the declaration.
   * @return the path
   */
  @Override
  public IScopePath<S, L, O> getPath() {
    return path;
  }

  /**
   * The declaration.
   * @return the declaration
   */
  @Override
  public O getDeclaration() {
    return declaration;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeclPath#getPath() path} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeclPath<S, L, O> withPath(IScopePath<S, L, O> value) {
    if (this.path == value) return this;
    IScopePath<S, L, O> newValue = Objects.requireNonNull(value, "path");
    return new ImmutableDeclPath<>(this, newValue, this.declaration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeclPath#getDeclaration() declaration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for declaration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeclPath<S, L, O> withDeclaration(O value) {
    if (this.declaration == value) return this;
    O newValue = Objects.requireNonNull(value, "declaration");
    return new ImmutableDeclPath<>(this, this.path, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeclPath} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeclPath<?, ?, ?>
        && equalTo((ImmutableDeclPath<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableDeclPath<?, ?, ?> another) {
    if (hashCode != another.hashCode) return false;
    return path.equals(another.path)
        && declaration.equals(another.declaration);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code path}, {@code declaration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + declaration.hashCode();
    return h;
  }

  private static final long IMPORTS_LAZY_INIT_BIT = 0x1L;
  private static final long SCOPES_LAZY_INIT_BIT = 0x2L;
  private static final long LABELS_LAZY_INIT_BIT = 0x4L;
  private transient volatile long lazyInitBitmap;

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
   * Construct a new immutable {@code DeclPath} instance.
   * @param <S> The S type scope
   * @param path The value for the {@code path} attribute
   * @param declaration The value for the {@code declaration} attribute
   * @return An immutable DeclPath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableDeclPath<S, L, O> of(IScopePath<S, L, O> path, O declaration) {
    return new ImmutableDeclPath<>(path, declaration);
  }

  /**
   * Creates an immutable copy of a {@link DeclPath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The S type scope
   * @param instance The instance to copy
   * @return A copied immutable DeclPath instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableDeclPath<S, L, O> copyOf(DeclPath<S, L, O> instance) {
    if (instance instanceof ImmutableDeclPath<?, ?, ?>) {
      return (ImmutableDeclPath<S, L, O>) instance;
    }
    return ImmutableDeclPath.of(instance.getPath(), instance.getDeclaration());
  }

  private static final long serialVersionUID = 42L;
}
