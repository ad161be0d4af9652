/*
 * Calls aux_$Option$Tree2$Sort_0_2 on the current term with the values held by k_3130 and j_3130.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6882 extends Strategy 
{ 
   TermReference k_3130;
   TermReference j_3130;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Option$Tree2$Sort_0_2.instance.invoke(context, term, k_3130.value, j_3130.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
