/*
 * Immutable name of an external function, holding a name string and a map of attachments keyed by
 * class. Its hash code comes from the superclass once, at construction, and the values the
 * superclass derives, namely op, args, arity, groundness and vars, are each computed on first
 * request and then kept. A volatile bitmap records which of those five are filled, one bit each,
 * and a double-checked lock on the instance makes each one computed at most once even under
 * concurrent calls. Instances come from of, which takes the superclass's default attachments, or
 * from copyOf, which returns an existing instance unchanged.
 */
package mb.nabl2.relations.terms;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

@ParametersAreNonnullByDefault
@Immutable
final class ImmutableExtFunction extends FunctionName.ExtFunction implements Serializable {

  private final String name;
  private final ImmutableClassToInstanceMap<Object> attachments;

  private final int hashCode;
  /**
   * One bit per lazily derived value. It is transient, so it is zero after deserialization and
   * every derived value is recomputed on demand. After getOp and getArity, for example, it holds
   * 0x5.
   */
  private transient volatile long lazyInitBitmap;

  private static final long OP_LAZY_INIT_BIT = 0x1L;

  private transient String op;

  private static final long ARGS_LAZY_INIT_BIT = 0x2L;

  private transient List<ITerm> args;

  private static final long ARITY_LAZY_INIT_BIT = 0x4L;

  private transient int arity;

  private static final long GROUND_LAZY_INIT_BIT = 0x8L;

  private transient boolean ground;

  private static final long VARS_LAZY_INIT_BIT = 0x10L;

  private transient ImmutableMultiset<ITermVar> vars;

  private static final long serialVersionUID = 42L;

  private ImmutableExtFunction(String name) {
    this.name = Objects.requireNonNull(name, "name");
    // Default attachments come from the superclass; a null there fails construction.
    this.attachments = Objects.requireNonNull(super.getAttachments(), "attachments");
    // Computed last, once both fields are set, and cached because the instance never changes.
    this.hashCode = super.hashCode();
  }

  private ImmutableExtFunction(String name, ImmutableClassToInstanceMap<Object> attachments) {
    this.name = name;
    this.attachments = attachments;
    this.hashCode = super.hashCode();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public ImmutableClassToInstanceMap<Object> getAttachments() {
    return attachments;
  }

  public final ImmutableExtFunction withName(String value) {
    // Compares by content, unlike withAttachments; a null argument makes equals return false and
    // then fails in requireNonNull.
    if (this.name.equals(value))
      return this;
    final String newValue = Objects.requireNonNull(value, "name");
    return new ImmutableExtFunction(newValue, this.attachments);
  }

  @Override
  public final ImmutableExtFunction withAttachments(ImmutableClassToInstanceMap<Object> value) {
    if (this.attachments == value)
      return this;
    final ImmutableClassToInstanceMap<Object> newValue = Objects.requireNonNull(value, "attachments");
    return new ImmutableExtFunction(this.name, newValue);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public String getOp() {
    // Unsynchronized fast path; the volatile read of the bitmap also makes visible the op written
    // before the bit was set. Inside the lock the bit is checked again so that only the first
    // thread computes the value.
    if ((lazyInitBitmap & OP_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OP_LAZY_INIT_BIT) == 0) {
          this.op = Objects.requireNonNull(super.getOp(), "op");
          // The bit is set only after op is stored, so no thread sees the flag without the value.
          lazyInitBitmap |= OP_LAZY_INIT_BIT;
        }
      }
    }
    return op;
  }

  @Override
  public List<ITerm> getArgs() {
    if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARGS_LAZY_INIT_BIT) == 0) {
          this.args = Objects.requireNonNull(super.getArgs(), "args");
          lazyInitBitmap |= ARGS_LAZY_INIT_BIT;
        }
      }
    }
    return args;
  }

  @Override
  public int getArity() {
    if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ARITY_LAZY_INIT_BIT) == 0) {
          // Primitive result, so unlike the object-valued entries there is no null check.
          this.arity = super.getArity();
          lazyInitBitmap |= ARITY_LAZY_INIT_BIT;
        }
      }
    }
    return arity;
  }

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

  public static ImmutableExtFunction of(String name) {
    return new ImmutableExtFunction(name);
  }

  public static ImmutableExtFunction copyOf(FunctionName.ExtFunction instance) {
    if (instance instanceof ImmutableExtFunction) {
      return (ImmutableExtFunction) instance;
    }
    // Starts from the default attachments given by of, then swaps in the source's; when the source
    // holds the identical map, the intermediate instance is returned as is.
    return of(instance.getName())
        .withAttachments(instance.getAttachments());
  }
}
