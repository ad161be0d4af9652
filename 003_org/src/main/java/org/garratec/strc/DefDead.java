/*
 * Adapts aux_$Def$Dead_0_5 to the single-term Strategy shape by passing the current term plus the
 * values of first through fifth, in declared order, read fresh on each invoke; null from the
 * callee means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class DefDead extends Strategy 
{ 
   TermReference first;
   TermReference second;
   TermReference third;
   TermReference fourth;
   TermReference fifth;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Def$Dead_0_5.instance.invoke(context, term, first.value, second.value, third.value, fourth.value, fifth.value);
    if(term == null) return null;
    return term; 
  }
}
