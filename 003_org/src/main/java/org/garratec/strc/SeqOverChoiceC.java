/*
 * Calls aux_$Seq$Over$Choice$R_0_4 on the current term with the values of first, second, fourth
 * and third, in that order, so fourth's value lands in the callee's third slot; null means
 * failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SeqOverChoiceC extends Strategy 
{ 
   TermReference first;
   TermReference second;
   TermReference fourth;
   TermReference third;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Seq$Over$Choice$R_0_4.instance.invoke(context, term, first.value, second.value, fourth.value, third.value);
    if(term == null) return null;
    return term; 
  }
}
