/*
 * Tries $Bind0_0_0, $Bind6_0_0 and $Bind8_0_0 in turn, with each retry restarting from the saved
 * original input. The last fallback is dynrule_targs_1_0 with TargsMapper. The first non-null
 * result is returned, and null is returned only when all four fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class TargsDispatch extends Strategy 
{ 
  public static final TargsDispatch instance = new TargsDispatch();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm term0 = term;

    term = $Bind0_0_0.instance.invoke(context, term);
    if (term == null) {
      term = term0;
      IStrategoTerm term5 = term;
      term = $Bind6_0_0.instance.invoke(context, term);
      if (term == null) {
        term = term5;
        IStrategoTerm term7 = term;
        term = $Bind8_0_0.instance.invoke(context, term);
        if (term == null) {
          // term7 is the untouched input, not the null left by $Bind8_0_0.
          term = dynrule_targs_1_0.instance.invoke(context, term7, TargsMapper.instance);
          if (term == null) {
            return null;
          }
        }
      }
    }
    return term;
  }
}
