package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

/**
 * Immutable implementation of {@link ApplTerm}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableApplTerm extends ApplTerm implements Serializable {
  // Fields are final and set once per instance; the with-methods return a new instance (or this)
  // rather than changing any of them.
  private final String op;
  private final ImmutableList<ITerm> args;
  private final ImmutableClassToInstanceMap<Object> attachments;
  // Cached in the constructor because the instance cannot change afterwards; deserialization
  // restores it from the stream, since it is not transient.
  private final int hashCode;

  // Used by of(); this is the only constructor that null-checks op and copies args.
  private ImmutableApplTerm(
      String op,
      Iterable<? extends ITerm> args) {
    this.op = Objects.requireNonNull(op, "op");
    // Copies args into an ImmutableList, so later changes to the caller's iterable do not reach
    // this term. A null element makes the copy throw.
    this.args = ImmutableList.copyOf(args);
    // Calls the superclass default, not the override, because the override would return this
    // field, which is still null here.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Must stay last, so the hash is taken from the attribute values assigned above.
    this.hashCode = super.hashCode();
  }

  // Performs no null checks or copying. Callers must pass non-null, already immutable values, as
  // the with-methods do.
  private ImmutableApplTerm(
      String op,
      ImmutableList<ITerm> args,
      ImmutableClassToInstanceMap<Object> attachments) {
    this.op = op;
    this.args = args;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  /**
   * @return The value of the {@code op} attribute
   */
  @Override
  public String getOp() {
    return op;
  }

  /**
   * @return The value of the {@code args} attribute
   */
  @Override
  public ImmutableList<ITerm> getArgs() {
    return args;
  }

  /**
   * @return The value of the {@code attachments} attribute
   */
  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ApplTerm#getOp() op} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for op
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableApplTerm withOp(String value) {
    // Compares by value, so an equal string returns this. A null value is never equal to the
    // non-null op, so it reaches requireNonNull and throws.
    if (this.op.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "op");
    return validate(new ImmutableApplTerm(newValue, this.args, this.attachments));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ApplTerm#getArgs() args}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableApplTerm withArgs(ITerm... elements) {
    // Has no identity shortcut, so this always builds and validates a new instance, even for
    // identical elements.
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableApplTerm(this.op, newValue, this.attachments));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ApplTerm#getArgs() args}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of args elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableApplTerm withArgs(Iterable<? extends ITerm> elements) {
    // Only the very same object short-circuits. An equal but distinct list still produces a new
    // instance.
    if (this.args == elements) return this;
    ImmutableList<ITerm> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableApplTerm(this.op, newValue, this.attachments));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ApplTerm#getAttachments() attachments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for attachments
   * @return A modified copy of {@code this} object
   */
  @Override
  public final ImmutableApplTerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
    if (this.attachments == value) return this;
    ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return validate(new ImmutableApplTerm(this.op, this.args, newValue));
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // One bit per lazily cached attribute: arity 0x1, ground 0x2, vars 0x4. It is transient, so
  // after deserialization every bit is clear and each attribute is recomputed on first use.
  private transient volatile long lazyInitBitmap;

  private static final long ARITY_LAZY_INIT_BIT = 0x1L;
  private transient int arity;

  /** @return The lazily computed and cached value of the {@code arity} attribute */
  @Override
  public int getArity() {
    // Double-checked locking. The unsynchronized volatile read skips the lock once the bit is set,
    // and the second check inside the lock stops two threads from both computing.
    if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
          this.arity = super.getArity();
          // The bit is set only after the value is stored. A thread that sees the bit through the
          // volatile field therefore also sees the value.
          lazyInitBitmap |= ARITY_LAZY_INIT_BIT;
        }
      }
    }
    return arity;
  }

  private static final long GROUND_LAZY_INIT_BIT = 0x2L;
  private transient boolean ground;

  /** @return The lazily computed and cached value of the {@code ground} attribute */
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

  private static final long VARS_LAZY_INIT_BIT = 0x4L;
  private transient ImmutableMultiset<ITermVar> vars;

  /** @return The lazily computed and cached value of the {@code vars} attribute */
  @Override
  public ImmutableMultiset<ITermVar> getVars() {
    if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & VARS_LAZY_INIT_BIT) == 0) {
          // If the superclass returns null, this throws before the bit is set, so the next call
          // tries again.
          this.vars = Objects.requireNonNull(super.getVars(), "vars");
          lazyInitBitmap |= VARS_LAZY_INIT_BIT;
        }
      }
    }
    return vars;
  }

  /**
   * Construct a new immutable {@code ApplTerm} instance.
     * @param op The value for the {@code op} attribute
     * @param args The value for the {@code args} attribute
     * @return An immutable ApplTerm instance
   */
  public static ImmutableApplTerm of(String op, List<ITerm> args) {
    return of(op, (Iterable<? extends ITerm>) args);
  }

  /**
   * Construct a new immutable {@code ApplTerm} instance.
     * @param op The value for the {@code op} attribute
     * @param args The value for the {@code args} attribute
     * @return An immutable ApplTerm instance
   */
  public static ImmutableApplTerm of(String op, Iterable<? extends ITerm> args) {
    // Every instance built here passes through check() before it is returned.
    return validate(new ImmutableApplTerm(op, args));
  }
  private static ImmutableApplTerm validate(ImmutableApplTerm instance) {
    // Returns whatever check() returns, cast back. Anything other than an ImmutableApplTerm causes
    // a ClassCastException.
    instance = (ImmutableApplTerm) instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ApplTerm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ApplTerm instance
   */
  public static ImmutableApplTerm copyOf(ApplTerm instance) {
    if (instance instanceof ImmutableApplTerm) {
      return (ImmutableApplTerm) instance;
    }
    // of() installs the default attachments, and withAttachments then replaces them, so this path
    // runs check() twice.
    return ImmutableApplTerm.of(instance.getOp(), instance.getArgs())
        .withAttachments(instance.getAttachments());
  }

  @SuppressWarnings("unused") // readResolve() gets invoked via reflection
  private Object readResolve() throws ObjectStreamException {
    // Deserialized instances go through check() as well, and the result of check() replaces the
    // object read from the stream.
    return validate(this);
  }

  private static final long serialVersionUID = 0x2a;
}
