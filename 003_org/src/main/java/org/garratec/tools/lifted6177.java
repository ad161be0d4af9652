/*
 * Applies lit_1_0 with the identity strategy, then $Make_0_0, and binds the outcome into the
 * shared reference first. If first is already bound, the result must be the same object or must
 * match it; otherwise the strategy fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_sglr.lit_1_0;

final class lifted6177 extends Strategy 
{ 
  /**
   * Assigned by the creating strategy, which reads the bound value back after the run.
   */
  TermReference first;

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    term = lit_1_0.instance.invoke(context, term, _Id.instance);
    if(term==null) return null;
    term = $Make_0_0.instance.invoke(context, term);
    if(term==null) return null;
    if(!(first.value==null)) {
      if(!(first.value==term)) {
        if(!first.value.match(term)) return null;
      }
    } else
    {
      first.value=term;
    }
    return term;
  }
}
