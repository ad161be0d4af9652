package org.spoofax.interpreter.terms;

public interface ITermFactory
{
  /** The one constructor of this name and arity. */
  IStrategoConstructor makeConstructor(String name, int arity);

  IStrategoAppl makeAppl(IStrategoConstructor constructor, IStrategoTerm... arguments);

  IStrategoTerm makeTuple(IStrategoTerm... elements);

  IStrategoList makeList(IStrategoTerm... elements);

  IStrategoList makeListCons(IStrategoTerm head, IStrategoList tail);

  IStrategoString makeString(String value);

  IStrategoInt makeInt(int value);

  /** The term with the given list as its annotations, in place of those it had. */
  IStrategoTerm annotateTerm(IStrategoTerm term, IStrategoList annotations);
}
