/*
 * Applies to_model_0_0 to every element of the input list through map_1_0 and returns the new
 * list; if map_1_0 fails, for example because one element cannot be converted, the strategy
 * returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4670 extends Strategy 
{ 
  public static final lifted4670 instance = new lifted4670();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = map_1_0.instance.invoke(context, term, to_model_0_0.instance);
      if (term == null)
        return null;

      return term; 
    } 
}
