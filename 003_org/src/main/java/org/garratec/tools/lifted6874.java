/*
 * Calls aux_$Imported$From_p__0_2 with the values of f_3126 and g_3126. It then binds the result
 * into h_3126, or checks the result against a binding already there.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6874 extends Strategy 
{ 
   TermReference f_3126;
   TermReference g_3126;
   TermReference h_3126;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, f_3126.value, g_3126.value); 
    if(term != null) {
      // bind the result, or require it to equal the earlier binding
      if(h_3126.value == null) {
        h_3126.value = term;
      } else if(h_3126.value != term && !(h_3126.value.match(term))) {
        return null;
      }
      return term;
    } else {
      return null;
    }
  }
}
