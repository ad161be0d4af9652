/*
 * Calls aux_$List$Tree2$Sort_0_2 on the current term with the values held by f_3135 and e_3135.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6891 extends Strategy 
{ 
   TermReference f_3135;
   TermReference e_3135;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$List$Tree2$Sort_0_2.instance.invoke(context, term, f_3135.value, e_3135.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
