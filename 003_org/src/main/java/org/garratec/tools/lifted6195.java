/*
 * Applies lifted6196, which accepts only the empty list, through try_1_0; under Stratego's try, a
 * failure leaves the input unchanged.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted6195 extends Strategy 
{ 

  
  public static final lifted6195 instance = new lifted6195();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    term = try_1_0.instance.invoke(context, term, lifted6196.instance);
    // This is null only when try_1_0 itself fails.
    if(term==null) return null;

    return term;
  }
}
