/*
 * Calls SetForwardHelper on the current term with hRef's value as its term argument and returns
 * its result, where null means failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted64 extends Strategy 
{ 
  TermReference hRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = SetForwardHelper.instance.invoke(context, term, hRef.value);
    if(term == null) 
      return null;
    return term;
  }
}
