package org.spoofax.interpreter.terms;

/** A list: empty, or a head and a tail list. */
public interface IStrategoList extends IStrategoTerm
{
  IStrategoTerm head();

  IStrategoList tail();

  boolean isEmpty();
}
