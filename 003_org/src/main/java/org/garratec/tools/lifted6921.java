/*
 * Calls aux_$Source$Path$Name_0_2 with the current term followed by the values of
 * sourcePathFourthV and sourcePathFourthW. It returns whatever that call gives back, with null
 * meaning failure. Both fields must be set before invoke.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6921 extends Strategy
{ 
  TermReference sourcePathFourthV;
  TermReference sourcePathFourthW;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, sourcePathFourthV.value, sourcePathFourthW.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
