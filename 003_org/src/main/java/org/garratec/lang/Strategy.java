/*
 * Defines every call shape a strategy can have: the context and the current term, then up to five
 * strategy arguments, then up to five term arguments. Each overload returns null here, so a shape
 * that a subclass leaves alone fails. invokeDynamic picks the overload at run time by counting the
 * arguments in its two arrays, for callers that hold the arguments in arrays. Strategy arguments
 * always come before term arguments in every overload, and invokeDynamic builds its parameter
 * types in the same order.
 */
package org.garratec.lang;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.spoofax.interpreter.terms.IStrategoTerm;

/**
 * A strategy of the runtime. A strategy class overrides the invoke overload of its shape: its
 * strategy arguments, then its term arguments. invoke returns the new current term, or null when
 * the strategy fails; an overload that a class does not override fails.
 */
public abstract class Strategy
{
  /**
   * No arguments: the shape that _Id and _Fail override.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return null;
  }

  /**
   * One strategy argument: the shape of the traversals all, one and some.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1)
  {
    return null;
  }

  /**
   * Two strategy arguments: the shape of the list congruence $Cons_2_0, with h and t.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3, Strategy s4)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3, Strategy s4, Strategy s5)
  {
    return null;
  }

  /**
   * Term-only shapes, with one to five terms.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm t1)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm t1, IStrategoTerm t2)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm t1, IStrategoTerm t2, IStrategoTerm t3)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm t1, IStrategoTerm t2, IStrategoTerm t3, IStrategoTerm t4)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm t1, IStrategoTerm t2, IStrategoTerm t3, IStrategoTerm t4, IStrategoTerm t5)
  {
    return null;
  }

  /**
   * Mixed shapes, each with its strategies first and its terms after.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, IStrategoTerm t1)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, IStrategoTerm t1, IStrategoTerm t2)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, IStrategoTerm t1)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, IStrategoTerm t1, IStrategoTerm t2)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, IStrategoTerm t1, IStrategoTerm t2, IStrategoTerm t3)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3, IStrategoTerm t1)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3, IStrategoTerm t1, IStrategoTerm t2)
  {
    return null;
  }

  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2, Strategy s3, Strategy s4, IStrategoTerm t1, IStrategoTerm t2)
  {
    return null;
  }

  /**
   * Calls the invoke overload that takes these many strategy and term arguments; fails when this
   * strategy has none of that shape.
   */
  public IStrategoTerm invokeDynamic(Context context, IStrategoTerm current, Strategy[] sargs, IStrategoTerm[] targs)
  {
    // The parameter types follow the overload layout: one strategy and two terms give (Context,
    // IStrategoTerm, Strategy, IStrategoTerm, IStrategoTerm), the overload taking s1, t1 and t2.
    Class<?>[] types = new Class<?>[2 + sargs.length + targs.length];
    Object[] arguments = new Object[types.length];
    types[0] = Context.class;
    arguments[0] = context;
    types[1] = IStrategoTerm.class;
    arguments[1] = current;
    for (int i = 0; i < sargs.length; i++)
    {
      types[2 + i] = Strategy.class;
      arguments[2 + i] = sargs[i];
    }
    for (int i = 0; i < targs.length; i++)
    {
      types[2 + sargs.length + i] = IStrategoTerm.class;
      arguments[2 + sargs.length + i] = targs[i];
    }
    try
    {
      // getMethod also finds the public overloads inherited from this class, so a shape declared
      // here but not overridden resolves to its null-returning default.
      Method method = getClass().getMethod("invoke", types);
      // Lets the call reach an override declared in a class that this package could not otherwise
      // access reflectively.
      method.setAccessible(true);
      return (IStrategoTerm) method.invoke(this, arguments);
    }
    catch (NoSuchMethodException e)
    {
      // No overload of that shape exists, for example six strategy arguments, so the strategy
      // fails as if unimplemented.
      return null;
    }
    catch (InvocationTargetException e)
    {
      // Rethrows what the strategy threw rather than the reflective wrapper; the overloads declare
      // no checked exceptions, so the cause is an Error or a RuntimeException.
      if (e.getCause() instanceof Error)
        throw (Error) e.getCause();
      throw (RuntimeException) e.getCause();
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
