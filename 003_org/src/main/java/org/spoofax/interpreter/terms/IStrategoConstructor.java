package org.spoofax.interpreter.terms;

/**
 * A constructor name with its arity. A factory hands out one object per name and arity, so
 * constructors are compared with ==.
 */
public interface IStrategoConstructor
{
  String getName();

  int getArity();
}
