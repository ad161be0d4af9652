/*
 * Runs iter_1_0 with the identity strategy on the input. If that fails, it runs iter_star_1_0 on
 * the original input instead, and it fails only when both attempts fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_sglr.iter_1_0;
import org.garratec.stratego_sglr.iter_star_1_0;

final class lifted6181 extends Strategy 
{ 

  
  public static final lifted6181 instance = new lifted6181();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    IStrategoTerm s0 = term;

              t:
    {
      term = iter_1_0.instance.invoke(context, term, _Id.instance);
      if(term!=null) break t;
      // s0 is passed instead of term, because term is null after a failed first attempt.
      term = iter_star_1_0.instance.invoke(context, s0, _Id.instance);
      if(term!=null) break t;
      return null;
    }


    return term;
  }
}
