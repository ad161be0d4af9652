/*
 * Calls aux_$Imported$From_p__0_2 on the current term with the values held by v_3126 and w_3126.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6876 extends Strategy 
{ 
   TermReference v_3126;
   TermReference w_3126;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, v_3126.value, w_3126.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
