/*
 * Calls aux_$Option$Tree2$Sort_0_2 with the values of s_3130 and t_3130. It then binds the result
 * into u_3130, or checks the result against a binding already there.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6883 extends Strategy 
{ 
   TermReference s_3130;
   TermReference t_3130;
   TermReference u_3130;
 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Option$Tree2$Sort_0_2.instance.invoke(context, term, s_3130.value, t_3130.value); 
    if(term != null) {
      // bind the result, or require it to equal the earlier binding
      if(u_3130.value == null) {
        u_3130.value = term;
      } else if(u_3130.value != term && !(u_3130.value.match(term))) {
        return null;
      }
      return term;
    } else {
      return null;
    }
  }
}
