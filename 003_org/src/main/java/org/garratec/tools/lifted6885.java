/*
 * Calls aux_$Option$Tree2$Sort_0_2 on the current term with the values held by n_3131 and m_3131.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6885 extends Strategy 
{ 
   TermReference n_3131;
   TermReference m_3131;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Option$Tree2$Sort_0_2.instance.invoke(context, term, n_3131.value, m_3131.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
