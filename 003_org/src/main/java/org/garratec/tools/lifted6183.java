/*
 * Applies lifted6184 through try_1_0, so label(_, x) is reduced to x; under Stratego's try, any
 * other term passes through unchanged.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted6183 extends Strategy 
{ 

  
  public static final lifted6183 instance = new lifted6183();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    term = try_1_0.instance.invoke(context, term, lifted6184.instance);
    // This is null only when try_1_0 itself reports failure.
    if(term==null) return null;

    return term;
  }
}
