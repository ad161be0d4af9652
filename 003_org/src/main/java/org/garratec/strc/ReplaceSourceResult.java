/*
 * Takes the string bound in sourceRef and passes it to string_replace_0_2 with strc.const558 and
 * strc.const1333. It then places the result between two copies of strc.const540 using
 * conc_strings_0_0. The outcome is bound to, or checked against, resultRef. The input term is
 * ignored.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_strings_0_0;
import org.garratec.stratego_lib.string_replace_0_2;

final class ReplaceSourceResult extends Strategy 
{ 
  TermReference sourceRef;
  TermReference resultRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    IStrategoTerm svar_pattern = null;
    IStrategoTerm svar_source = null;
    IStrategoTerm svar_input = null;

    // With no source bound, the strategy returns null at once.
    if(sourceRef.value != null)
    {
      svar_source = sourceRef.value;
      svar_pattern = strc.const558;
      svar_input = svar_source;
      term = string_replace_0_2.instance.invoke(context, svar_input, svar_pattern, strc.const1333);
      if(term != null)
      {
        // The triple makes conc_strings_0_0 concatenate const540, the replaced text and const540,
        // in that order.
        term = factory.makeTuple(strc.const540, term, strc.const540);
        term = conc_strings_0_0.instance.invoke(context, term) ;
        if(term != null)
        {
          // The first success binds resultRef. Later calls succeed only if they produce a term
          // that is identical to the bound one or matches it.
          if(resultRef.value == null)
          {
            resultRef.value = term;
          }
          else if(resultRef.value != term && !resultRef.value.match(term))
          {
            return null;
          }
          return term;
        }
      }
    }
    return null;
  }
}
