/*
 * Tries pack_stratego_options_0_0 on the input and, only if that fails, input_options_0_0 on the
 * same original input. It returns whichever result succeeds first, and null when both fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.input_options_0_0;

final class lifted2620 extends Strategy 
{ 
  public static final lifted2620 instance = new lifted2620();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm term_in = null;
    // Kept because a failed first attempt leaves term null, and the fallback needs the untouched
    // input.
    term_in = term;
    term = pack_stratego_options_0_0.instance.invoke(context, term);
    if(term == null)
    {
      term = input_options_0_0.instance.invoke(context, term_in);
      if(term == null)
      {
        return null;
      }
    }

    return term;
  }
}
