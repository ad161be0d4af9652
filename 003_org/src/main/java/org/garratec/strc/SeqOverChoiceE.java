/*
 * Calls aux_$Seq$Over$Choice$R_0_4 on the current term with the values of first through fourth in
 * declared order, read from the references on each invoke; null from the callee means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SeqOverChoiceE extends Strategy 
{ 
   TermReference first;
   TermReference second;
   TermReference third;
   TermReference fourth;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Seq$Over$Choice$R_0_4.instance.invoke(context, term, first.value, second.value, third.value, fourth.value);
    if(term == null) return null;
    return term; 
  }
}
