/*
 * Applies VarDecUnwrap5 to the elements of the input list through map_1_0, and is the argument
 * ArgsDispatch passes to dynrule_sargs_1_0. It returns null when map_1_0 fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class ArgsMapper extends Strategy 
{ 
  public static final ArgsMapper instance = new ArgsMapper();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = map_1_0.instance.invoke(context, term, VarDecUnwrap5.instance);
    if (term == null) {
      return null;
    }
    return term;
  }
}
