/*
 * Tries four routes in order on the same input and returns the first success. The first route is a
 * match on an annotation list or a no-annotation form, followed by raise_in_match_0_0. The others
 * are App, RootApp and Anno. Only if all fail does it return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Anno_2_0;

final class lifted4112 extends Strategy 
{
  public static final lifted4112 instance = new lifted4112();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm orig_term = term;
    IStrategoTerm noAnnoInput = term;
    term = match_annolist_to_anno_0_0.instance.invoke(context, term);
    // match_no_anno_0_0 is tried only when match_annolist_to_anno_0_0 returns null, and then on
    // the saved input rather than on the failed result.
    if (term !=  null || (term = match_no_anno_0_0.instance.invoke(context, noAnnoInput)) !=  null)
    {
      term = raise_in_match_0_0.instance.invoke(context, term);
      if (term !=  null)
        return term; 
    } 
    // If raise_in_match_0_0 fails after a match succeeded, the matched result is dropped and the
    // remaining routes start again from the original term.
    term = orig_term;
    IStrategoTerm appInput = term;
    term = $App_2_0.instance.invoke(context, term, lifted4113.instance, raise_in_build_0_0.instance);
    if (term ==  null)
    {
      term = appInput;
      IStrategoTerm rootAppInput = term;
      term = $Root$App_1_0.instance.invoke(context, term, lifted4118.instance);
      if (term ==  null)
      {
        // rootAppInput equals the original input, so Anno also sees the unchanged term. Its
        // failure makes the whole strategy fail.
        term = $Anno_2_0.instance.invoke(context, rootAppInput, raise_in_match_0_0.instance, lifted4123.instance);
        if (term ==  null)
         return null;
      } 
    } 
    return term;
  }
}
