/*
 * Pairs the input term, via identity, with the output of replacement using split_2_0, then zips
 * that pair's two halves with $Replace$Var_0_0; either step failing returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.split_2_0;
import org.garratec.stratego_lib.zip_1_0;

final class lifted4658 extends Strategy 
{ 
  public lifted4658() 
  { 
  } 

  Strategy replacement;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = split_2_0.instance.invoke(context, term, _Id.instance, replacement);
      if (term == null)
        return null; 
      
      // Reached only after split_2_0 succeeded, so zip always receives a built pair.
      term = zip_1_0.instance.invoke(context, term,  $Replace$Var_0_0.instance);
      if (term == null)
        return null; 
      
      return term; 
    } 
}
