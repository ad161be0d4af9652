/*
 * Applies _2_0 to the input with the identity strategy and lifted6181, passes the result through
 * $Make_0_0, and binds or checks it against second in the same way lifted6177 handles first.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_lib._2_0;

final class lifted6179 extends Strategy 
{ 
  TermReference second;

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    term = _2_0.instance.invoke(context, term, _Id.instance, lifted6181.instance);
    if(term==null) return null;
    term = $Make_0_0.instance.invoke(context, term);
    if(term==null) return null;
    if(!(second.value==null)) {
      if(!(second.value==term)) {
        // For example, if second holds a term equal to the result but not the same object, match
        // succeeds and the result is returned; a differing term fails.
        if(!second.value.match(term)) return null;
      }
    } else
    {
      second.value=term;
    }
    return term;
  }
}
