/*
 * Calls aux_$Imported$From_p__0_2 on the current term with the values held by y_3125 and z_3125.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6873 extends Strategy 
{ 
   TermReference y_3125;
   TermReference z_3125;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, y_3125.value, z_3125.value); 
    // A null result means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
