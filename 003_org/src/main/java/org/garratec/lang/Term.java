package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

/** Helpers of the generated strategies. */
public final class Term
{
  public static final Strategy[] NO_STRATEGIES = {};
  public static final IStrategoTerm[] NO_TERMS = {};

  private Term()
  {
  }

  /** The annotations to put on a term: a list as it is, any other term as a one-element list. */
  public static IStrategoList checkListAnnos(ITermFactory factory, IStrategoTerm annotations)
  {
    return annotations.getTermType() == IStrategoTerm.LIST ? (IStrategoList) annotations : factory.makeList(annotations);
  }

  /** The term as a list tail, or null when it is no list, and the caller fails. */
  public static IStrategoList checkListTail(IStrategoTerm tail)
  {
    return tail.getTermType() == IStrategoTerm.LIST ? (IStrategoList) tail : null;
  }
}
