/*
 * Compares the parts of the input while ignoring annotations. strip_annos_0_0 removes them, then
 * eq_0_0, which expects a pair, succeeds only when both sides are equal, so x{a} and x{b} count as
 * equal. It returns the stripped pair.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.eq_0_0;
import org.garratec.stratego_lib.strip_annos_0_0;

final class StripAnnosEq extends Strategy 
{ 

  public static final StripAnnosEq instance = new StripAnnosEq();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    result = strip_annos_0_0.instance.invoke(context, current);
    if(result == null) return null;
    result = eq_0_0.instance.invoke(context, result);
    if(result == null) return null;
    return result;
  }
}
