/*
 * Takes a pair (x, t) and derives t's constructor name and argument list through the primitives.
 * It invokes the application-type helper with x as its current term, passing leftRef, rightRef, t,
 * the name, the arguments and t as term arguments. It returns null when the input is not a
 * two-element tuple or when the helper fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted434 extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm second = null;
    IStrategoTerm var_s = null;
    IStrategoTerm var_ctor = null;
    IStrategoTerm secondCopy = null;
    IStrategoTerm var_lastarg = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) 
    { 
      if(term.getSubtermCount() == 2) 
      { 
        var_lastarg = term.getSubterm(0);
        second = term.getSubterm(1);
        secondCopy = second;
        var_ctor = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{secondCopy});
        var_s = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{secondCopy});
         
        // secondCopy and second alias one term, so their order in the argument array makes no
        // difference.
        term = aux_rtgfc_$Appl$User$Type_0_6.instance.invokeDynamic(context, var_lastarg, Term.NO_STRATEGIES, new IStrategoTerm[] { leftRef.value, rightRef.value, secondCopy, var_ctor, var_s, second });
        if(term != null) return term;
      } 
    } 
    return null;
  }
}
