/*
 * Converts the term with to_model_0_0, applies modelTransform, and converts back with
 * model_to_spec_no_overlays_0_0; each result feeds the next call and any null ends the chain.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4656 extends Strategy 
{ 
  public lifted4656() 
  { 
  } 

  Strategy modelTransform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = to_model_0_0.instance.invoke(context, term);
      if (term == null)
        return null;

      // modelTransform must be assigned before invoke; lifted4655 sets it.
      term = modelTransform.invoke(context, term);
      if (term == null)
        return null;
      
      term = model_to_spec_no_overlays_0_0.instance.invoke(context, term); 
      if (term == null)
        return null;
      
      return term; 
    } 
}
