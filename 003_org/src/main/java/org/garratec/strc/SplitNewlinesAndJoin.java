/*
 * Splits the input with split_at_newlines_0_0 and applies TryJoinDefs through try_1_0. It then
 * inserts strc.constCons340 between the resulting elements with separate_by_0_1 and concatenates
 * them with concat_0_0. A null result from any step makes the whole call return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.concat_0_0;
import org.garratec.stratego_lib.separate_by_0_1;
import org.garratec.stratego_lib.try_1_0;

final class SplitNewlinesAndJoin extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm svar_lines = null;

    term = split_at_newlines_0_0.instance.invoke(context, term) ;
    if(term != null)
    {
      // A fresh TryJoinDefs is built on each call and shares this object's leftRef and rightRef
      // objects rather than copies of them.
      TryJoinDefs s0 = new TryJoinDefs();
      s0.leftRef = leftRef;
      s0.rightRef = rightRef;

      // try_1_0 keeps the split result when TryJoinDefs fails, so only the split, the separation
      // or the concatenation can make this call return null.
      term = try_1_0.instance.invoke(context, term, s0) ;
      if(term != null)
      {
        svar_lines = term;
        term = separate_by_0_1.instance.invoke(context, svar_lines, strc.constCons340) ;
        if(term != null)
        {
          term = concat_0_0.instance.invoke(context, term) ;
          if(term != null)
          {
            return term;
          }
        }
      }
    }
    return null;
  }
}
