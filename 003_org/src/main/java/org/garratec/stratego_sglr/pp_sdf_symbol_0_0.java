/*
 * Delegates to o_774 and passes its result through unchanged, failing exactly when o_774 fails.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class pp_sdf_symbol_0_0 extends Strategy 
{ 
  public static pp_sdf_symbol_0_0 instance = new pp_sdf_symbol_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t)
  { 
    // The push is balanced by popOnSuccess or popOnFailure on both exits.
    context.push("pp_sdf_symbol_0_0");
    t = o_774.instance.invoke(context, t);
    if (t == null)
    { context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return t;
  }
}
