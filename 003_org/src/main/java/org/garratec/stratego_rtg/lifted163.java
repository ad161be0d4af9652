/*
 * Calls aux_rtgfc_$Int$Appl_0_4 on the input, passing the values of the four references in
 * declaration order as its term parameters. It returns the call's result, or null on failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted163 extends Strategy 
{ 
  TermReference firstArg;
  TermReference secondArg;
  TermReference thirdArg;
  TermReference fourthArg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    term = aux_rtgfc_$Int$Appl_0_4.instance.invoke(context, term, firstArg.value, secondArg.value, thirdArg.value, fourthArg.value);
    if(term == null)
      return null;
    return term;
  }
}
