/*
 * Matches a pair (left, Var(name)) and returns what aux_$Mark$Var_0_2 yields for left, name and
 * the whole Var term. Null means failure: the term is not a tuple, it does not have two elements,
 * its second element is not a Var, or that call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class MarkVarCons1 extends Strategy 
{ 
  public static final MarkVarCons1 instance = new MarkVarCons1();

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm left = null;
    IStrategoTerm varName = null;
    IStrategoTerm varTerm = null;

    // matches a pair (left, Var(name))
    if(term.getTermType() == IStrategoTerm.TUPLE)
    {
      // A tuple of any other arity, such as a triple, fails here before any subterm is read.
      if(term.getSubtermCount() != 2) return null;
      left = term.getSubterm(0);
      varTerm = term.getSubterm(1);
      // The constructor is compared by reference with Main._consVar_1. So (a, Var(x)) passes, and
      // an application with any other constructor fails.
      if (varTerm.getTermType() != IStrategoTerm.APPL || Main._consVar_1 != ((IStrategoAppl)varTerm).getConstructor()) return null;
      varName=varTerm.getSubterm(0);
      term = aux_$Mark$Var_0_2.instance.invoke(context, left, varName, varTerm); if (term==null) return null;
    }
    else return null;

    return term;
  }
}
