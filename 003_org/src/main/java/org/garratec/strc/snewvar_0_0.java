/*
 * Produces a fresh name for the input in four steps: it lower-cases the term, applies two fixed
 * string replacements, and passes the result to newname_0_0. If any of these four steps fails, it
 * falls back to new_0_0 on the unchanged input. Only a failure of that fallback fails the
 * strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.lower_case_0_0;
import org.garratec.stratego_lib.new_0_0;
import org.garratec.stratego_lib.newname_0_0;
import org.garratec.stratego_lib.string_replace_0_2;

public class snewvar_0_0 extends Strategy 
{ 
   public static snewvar_0_0 instance = new snewvar_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("snewvar_0_0");
    IStrategoTerm input = term;
    IStrategoTerm search1 = null;
    IStrategoTerm lowered = null;
    IStrategoTerm loweredArg = null;
    IStrategoTerm search2 = null;
    IStrategoTerm replaced = null;
    IStrategoTerm replacedArg = null;
    term = lower_case_0_0.instance.invoke(context, term);
    if(term != null)
    {
      lowered = term;
      // The second replacement takes the output of the first, so it sees the text as already
      // rewritten.
      search1 = strc.constSnewvarOld1;
      loweredArg = lowered;
      term = string_replace_0_2.instance.invoke(context, loweredArg, search1, strc.constSnewvarNew1);
      if(term != null)
      {
        replaced = term;
        search2 = strc.constSnewvarOld2;
        replacedArg = replaced;
        term = string_replace_0_2.instance.invoke(context, replacedArg, search2, strc.constSnewvarNew2);
        if(term != null)
        {
          // A success here returns directly and skips the fallback below.
          term = newname_0_0.instance.invoke(context, term);
          if(term != null) { context.popOnSuccess(); return term; }
        }
      }
    }
    // fall back to a fresh name based on the original term
    term = new_0_0.instance.invoke(context, input);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
