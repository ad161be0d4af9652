/*
 * Calls aux_$Imported$From_p__0_2 on the current term with the values held by o_3126 and p_3126.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6875 extends Strategy 
{ 
   TermReference o_3126;
   TermReference p_3126;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, o_3126.value, p_3126.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
