/*
 * Calls aux_$List$Tree2$Sort_0_2 with the values of n_3135 and o_3135. It then binds the result
 * into p_3135, or checks the result against a binding already there.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6892 extends Strategy 
{ 
   TermReference n_3135;
   TermReference o_3135;
   TermReference p_3135;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$List$Tree2$Sort_0_2.instance.invoke(context, term, n_3135.value, o_3135.value); 
    if(term != null) {
      // bind the result, or require it to equal the earlier binding
      if(p_3135.value == null) {
        p_3135.value = term;
      } else if(p_3135.value != term && !(p_3135.value.match(term))) {
        return null;
      }
      return term;
    } else {
      return null;
    }
  }
}
