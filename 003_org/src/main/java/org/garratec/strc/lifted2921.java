/*
 * Runs try_1_0 on the current term with $Escapes_0_0 as its argument strategy. It returns that
 * result, or fails with null when the call returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted2921 extends Strategy 
{ 
  public static final lifted2921 instance = new lifted2921();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = try_1_0.instance.invoke(context, current, $Escapes_0_0.instance);
    IStrategoTerm temp0 = current;
    if(temp0 == null) return(null);

    return(current);
  }
}
