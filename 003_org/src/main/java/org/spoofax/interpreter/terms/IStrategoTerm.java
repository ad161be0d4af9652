package org.spoofax.interpreter.terms;

/**
 * A term of the term-rewriting runtime. The generated strategies test the type numbers literally
 * (7 for a tuple), so the numbers are fixed.
 */
public interface IStrategoTerm
{
  int APPL = 1;
  int LIST = 2;
  int INT = 3;
  int STRING = 5;
  int TUPLE = 7;

  int getTermType();

  IStrategoTerm getSubterm(int index);

  int getSubtermCount();

  IStrategoList getAnnotations();

  /** Structural equality: same type, same value, equal subterms and equal annotations. */
  boolean match(IStrategoTerm other);
}
