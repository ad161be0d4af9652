/*
 * Tries three alternatives in order on the same input: $Arg_1_0 with int_to_string_0_0, then
 * selector_2_0 with int_to_string_0_0 and the identity strategy, then $S_1_0 with
 * double_quote_0_0. The first non-null result is returned, and null means all three failed.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_gpp.$Arg_1_0;
import org.garratec.stratego_gpp.$S_1_0;
import org.garratec.stratego_gpp.selector_2_0;
import org.garratec.stratego_lib.double_quote_0_0;
import org.garratec.stratego_lib.int_to_string_0_0;

final class lifted6194 extends Strategy 
{ 

  
  public static final lifted6194 instance = new lifted6194();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    IStrategoTerm s0 = term;

              t:
    {
      term = $Arg_1_0.instance.invoke(context, term, int_to_string_0_0.instance);
      if(term!=null) break t;
      term = s0;
      IStrategoTerm s1 = term;
      term = selector_2_0.instance.invoke(context, term, int_to_string_0_0.instance, _Id.instance);
      if(term!=null) break t;
      // s1 holds the original input, because a failed selector_2_0 call leaves term null.
      term = $S_1_0.instance.invoke(context, s1, double_quote_0_0.instance);
      if(term!=null) break t;
      return null;
    }


    return term;
  }
}
