/*
 * Calls aux_$List$Tree2$Sort_0_2 on the current term with the values held by i_3136 and h_3136.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6894 extends Strategy 
{ 
   TermReference i_3136;
   TermReference h_3136;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$List$Tree2$Sort_0_2.instance.invoke(context, term, i_3136.value, h_3136.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
