/*
 * Splits a pair (h, e) and computes e's constructor name and argument list with the two
 * primitives. It then applies the application-type helper to h with leftRef, rightRef, e, the
 * name, the arguments and e again. Anything but a two-element tuple, or a failing helper, returns
 * null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted435 extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm var_e = null;
    IStrategoTerm second = null;
    IStrategoTerm var_args = null;
    IStrategoTerm var_e1 = null;
    IStrategoTerm var_h = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) 
    { 
      if(term.getSubtermCount() == 2) 
      { 
        var_h = term.getSubterm(0);
        second = term.getSubterm(1);
        // var_e and second alias the same term, which is why it fills both the third and sixth
        // helper slots.
        var_e = second;
        var_e1 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{second});
        var_args = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{second});
         
        term = aux_rtgfc_$Appl$User$Type_0_6.instance.invokeDynamic(context, var_h, Term.NO_STRATEGIES, new IStrategoTerm[] { leftRef.value, rightRef.value, var_e, var_e1, var_args, second });
        if(term != null) return term;
      } 
    } 
    return null;
  }
}
