/*
 * Runs _2_0 on the input, with o_231 and the identity strategy as its two strategy arguments, then
 * applies $Snd_0_0 to that result; a null from either step fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class lifted720 extends Strategy
{ 
  Strategy o_231;
  
  lifted720() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = _2_0.instance.invoke(context, term, o_231, _Id.instance);
    if (term == null) return null;
    term = $Snd_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;
  }
}
