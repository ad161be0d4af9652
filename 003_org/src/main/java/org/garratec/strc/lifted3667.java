/*
 * Applies $Declare$Var$To$Const_0_0 under try_1_0. It returns that strategy's result when it
 * succeeds and the unchanged term otherwise; lifted3666 uses it per element.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted3667 extends Strategy 
{ public static final lifted3667 instance = new lifted3667();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = try_1_0.instance.invoke(context, term, $Declare$Var$To$Const_0_0.instance);
    if(term == null) return null;
    return term;
  }
}
