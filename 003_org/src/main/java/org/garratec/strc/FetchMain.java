/*
 * Returns the first list element for which is_main_0_0 succeeds, as rewritten by it, and fails
 * when no element matches; StrategiesOrRules applies it inside $Rules_1_0.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fetch_elem_1_0;

final class FetchMain extends Strategy { 
   public static final FetchMain instance = new FetchMain();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = fetch_elem_1_0.instance.invoke(context, 
    term, 
    is_main_0_0.instance);
    if (term != null) return term; 
    return null;
  }
}
