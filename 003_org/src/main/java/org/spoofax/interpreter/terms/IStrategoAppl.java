package org.spoofax.interpreter.terms;

/** A constructor application such as f(1, 2). */
public interface IStrategoAppl extends IStrategoTerm
{
  IStrategoConstructor getConstructor();
}
