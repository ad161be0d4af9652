/*
 * Splits a pair (h, t) and reads the constructor name and arguments of t with the two primitives.
 * It then runs the application-type helper on h with leftRef, rightRef, t, the name, the arguments
 * and t again. A non-pair input or a failing helper gives null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted433 extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm second = null;
    IStrategoTerm first = null;
    IStrategoTerm secondCopy = null;
    IStrategoTerm var_ctor = null;
    IStrategoTerm var_s = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) 
    { 
      if(term.getSubtermCount() == 2) 
      { 
        first = term.getSubterm(0);
        second = term.getSubterm(1);
        secondCopy = second;
        // For t = Plus(a, b) the name is "Plus" and the arguments are [a, b]; unlike lifted426,
        // the name is not checked here.
        var_ctor = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{secondCopy});
        var_s = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{secondCopy});
         
        term = aux_rtgfc_$Appl$User$Type_0_6.instance.invokeDynamic(context, first, Term.NO_STRATEGIES, new IStrategoTerm[] { leftRef.value, rightRef.value, second, var_ctor, var_s, secondCopy });
        if(term != null) return term;
      } 
    } 
    return null;
  }
}
