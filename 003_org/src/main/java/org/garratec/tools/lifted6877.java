/*
 * Calls aux_$Imported$From_p__0_2 on the current term with the values held by b_3127 and c_3127.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6877 extends Strategy 
{ 
   TermReference b_3127;
   TermReference c_3127;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, b_3127.value, c_3127.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
