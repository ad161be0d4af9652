/*
 * Passes the current term plus the values of sourcePathSecondO and sourcePathSecondP, in that
 * order, to aux_$Source$Path$Name_0_2 and returns the result, or null on failure. Both references
 * must be assigned first.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6919 extends Strategy
{ 
  TermReference sourcePathSecondO;
  TermReference sourcePathSecondP;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, sourcePathSecondO.value, sourcePathSecondP.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
