/*
 * Splits a two-element tuple into a subject and an argument, then calls aux_rtgfc_$Int$Appl_0_4 on
 * the subject with the firstArg and secondArg values, followed by the argument passed twice. For
 * example, (S, A) runs on S with A as both third and fourth parameters. Any other input, or a
 * failed call, gives null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted161 extends Strategy 
{ 
  TermReference firstArg;
  TermReference secondArg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    IStrategoTerm subject = null;
    IStrategoTerm arg = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      subject = term.getSubterm(0);
      arg = term.getSubterm(1);
      term = subject;
      term = aux_rtgfc_$Int$Appl_0_4.instance.invoke(context, term, firstArg.value, secondArg.value, arg, arg);
      if(term != null)
        return term;
      else 
        return null;
    }
    return null;
  }
}
