/*
 * Maps VarDecUnwrap3 over the input list with map_1_0, and is the argument TargsDispatch gives
 * dynrule_targs_1_0. It returns null when map_1_0 fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class TargsMapper extends Strategy 
{ 
  public static final TargsMapper instance = new TargsMapper();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = map_1_0.instance.invoke(context, term, VarDecUnwrap3.instance);
    if (term == null) {
      return null;
    }
    return term;
  }
}
