/*
 * Maps VarDecUnwrap9 over the input list with map_1_0, and is the argument ArgsDispatch3 passes to
 * dynrule_sargs_1_0. It yields null when map_1_0 fails, otherwise the mapped result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class ArgsMapper4 extends Strategy 
{ 
  public static final ArgsMapper4 instance = new ArgsMapper4();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = map_1_0.instance.invoke(context, term, VarDecUnwrap9.instance);
    if (term == null) {
      return null;
    }
    return term;
  }
}
