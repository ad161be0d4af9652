package mb.nabl2.controlflow.terms;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.stratego.TermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link CFGNode}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableCFGNode.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCFGNode extends CFGNode
    implements Serializable {
  private final TermIndex index;
  @Nullable private final String name;
  private final ICFGNode.Kind kind;
  private final ImmutableClassToInstanceMap<Object> attachments;
  private final int hashCode;
  // One bit per lazily derived attribute; a set bit means its field holds the computed value. The
  // field is transient, so a deserialized instance starts at zero and recomputes each value on
  // first use.
  private transient volatile long lazyInitBitmap;
  private static final long ARGS_LAZY_INIT_BIT = 0x1L;
  private transient List<ITerm> args;
  private static final long ARITY_LAZY_INIT_BIT = 0x2L;
  private transient int arity;
  private static final long GROUND_LAZY_INIT_BIT = 0x4L;
  private transient boolean ground;
  private static final long VARS_LAZY_INIT_BIT = 0x8L;
  private transient ImmutableMultiset<ITermVar> vars;

  private ImmutableCFGNode(
      TermIndex index,
      @Nullable String name,
      ICFGNode.Kind kind) {
    this.index = Objects.requireNonNull(index, "index");
    this.name = name;
    this.kind = Objects.requireNonNull(kind, "kind");
    // Attachments come from the superclass default rather than a parameter, so of() always starts
    // with those defaults.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    this.hashCode = computeHashCode();
  }

  private ImmutableCFGNode(
      TermIndex index,
      @Nullable String name,
      ICFGNode.Kind kind,
      ImmutableClassToInstanceMap<Object> attachments) {
    // No null checks here: the with* callers check the new value, and the other fields are copied
    // from an instance that was already built.
    this.index = index;
    this.name = name;
    this.kind = kind;
    this.attachments = attachments;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code index} attribute
   */
  @Override
  public TermIndex getIndex() {
    return index;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  @Nullable
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code kind} attribute
   */
  @Override
  public ICFGNode.Kind getKind() {
    return kind;
  }

  /**
   * @return The value of the {@code attachments} attribute
   */
  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFGNode#getIndex() index} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for index
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableCFGNode withIndex(TermIndex value) {
    // This is a reference check, not equals, so an equal but distinct index still produces a copy.
    // The copy has the same hash and is equal to this node.
    if (this.index == value) return this;
    TermIndex newValue = Objects.requireNonNull(value, "index");
    return validate(new ImmutableCFGNode(newValue, this.name, this.kind, this.attachments));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFGNode#getName() name} attribute
   * (can be {@code null}).
   * An equals check used to prevent copying if the value is equal to the old value.
   * @param value A new value for name (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableCFGNode withName(@Nullable String value) {
    // Name may be null, so Objects.equals is used; an equal name returns this.
    if (Objects.equals(this.name, value)) return this;
    return validate(new ImmutableCFGNode(this.index, value, this.kind, this.attachments));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CFGNode#getKind() kind} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kind
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableCFGNode withKind(ICFGNode.Kind value) {
    if (this.kind == value) return this;
    ICFGNode.Kind newValue = Objects.requireNonNull(value, "kind");
    return validate(new ImmutableCFGNode(this.index, this.name, newValue, this.attachments));
  }

  /**
   * Copy the current immutable object by replacing the {@link CFGNode#getAttachments() attachments} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The new attachments map
   * @return A modified copy or the {@code this} object
   */
  @Override
  public final ImmutableCFGNode withAttachments(ImmutableClassToInstanceMap<Object> value) {
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return validate(new ImmutableCFGNode(this.index, this.name, this.kind, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCFGNode} that have equal {@code index} and {@code kind} values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCFGNode
        && equalTo((ImmutableCFGNode) another);
  }

  private boolean equalTo(ImmutableCFGNode another) {
    // The hash is cached and covers only index and kind, so comparing it first rejects most
    // unequal nodes cheaply. Name and attachments never affect equality.
    if (hashCode != another.hashCode) return false;
    return index.equals(another.index)
        && kind.equals(another.kind);
  }

  /**
   * Computes a hash code from attributes: {@code index}, {@code kind}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Each step computes h = 33 * h + x, wrapping on int overflow. For example, with index hash 1
  // and kind hash 2: 5381 * 33 + 1 = 177574, then 177574 * 33 + 2 = 5859944.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + index.hashCode();
    h += (h << 5) + kind.hashCode();
    return h;
  }

  /**
   * {@inheritDoc}
   * <p>Returns a lazily initialized value of the {@code args} attribute.
   * Initialized once and only once on the first call.
   * @return The value of the {@code args} attribute
   */
  @Override
  public List<ITerm> getArgs() {
    if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
          // The value must be stored before the bit is set. The volatile write to the bitmap then
          // makes args visible to any thread that sees the bit on the unsynchronized check.
          this.args = Objects.requireNonNull(super.getArgs(), "args");
          lazyInitBitmap |= ARGS_LAZY_INIT_BIT;
        }
      }
    }
    return args;
  }

  /**
   * {@inheritDoc}
   * <p>Returns a lazily initialized value of the {@code arity} attribute.
   * Initialized once and only once on the first call.
   * @return The initialized value
   */
  @Override
  public int getArity() {
    if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
          // A primitive needs no null check; the bit alone records whether arity has been
          // computed.
          this.arity = super.getArity();
          lazyInitBitmap |= ARITY_LAZY_INIT_BIT;
        }
      }
    }
    return arity;
  }

  /**
   * {@inheritDoc}
   * <p>Returns a lazily initialized value of the {@code ground} attribute.
   * Initialized once and only once on the first call.
   * @return The initialized value
   */
  @Override
  public boolean isGround() {
    if ((lazyInitBitmap & GROUND_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & GROUND_LAZY_INIT_BIT) == 0) {
          this.ground = super.isGround();
          lazyInitBitmap |= GROUND_LAZY_INIT_BIT;
        }
      }
    }
    return ground;
  }

  /**
   * {@inheritDoc}
   * <p>Returns a lazily initialized value of the {@code vars} attribute.
   * Initialized once and only once on the first call.
   * @return The initialized value
   */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
          this.vars = Objects.requireNonNull(super.getVars(), "vars");
          lazyInitBitmap |= VARS_LAZY_INIT_BIT;
        }
      }
    }
    return vars;
  }

  /**
   * Construct a new immutable {@code CFGNode} instance.
   * @param index The value for the {@code index} attribute
   * @param name The value for the {@code name} attribute (can be {@code null})
   * @param kind The value for the {@code kind} attribute
   * @return An immutable CFGNode instance
   */
  public static ImmutableCFGNode of(TermIndex index, @Nullable String name, ICFGNode.Kind kind) {
    return validate(new ImmutableCFGNode(index, name, kind));
  }

  // The result of check() replaces the instance, so callers receive whatever check() returns.
  private static ImmutableCFGNode validate(ImmutableCFGNode instance) {
    instance = (ImmutableCFGNode) instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link CFGNode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CFGNode instance
   */
  public static ImmutableCFGNode copyOf(CFGNode instance) {
    // An existing immutable node is returned as is, with no validation and no copy.
    if (instance instanceof ImmutableCFGNode) {
      return (ImmutableCFGNode) instance;
    }
    // Attachments are applied after of(), because of() takes them from the superclass default
    // rather than from the source node.
    return ImmutableCFGNode.of(instance.getIndex(), instance.getName(), instance.getKind())
        .withAttachments(instance.getAttachments());
  }

  // Deserialized instances go through the same check() as newly built ones. The cached hashCode is
  // not transient, so it is restored from the stream rather than recomputed.
  private Object readResolve() throws ObjectStreamException {
    return validate(this);
  }

  private static final long serialVersionUID = 0x2aL;
}
