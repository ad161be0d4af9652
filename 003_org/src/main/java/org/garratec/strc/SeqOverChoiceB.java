/*
 * Calls aux_$Seq$Over$Choice$R_0_4 with the values of first through fourth in declared order, then
 * ties a successful outcome to the result reference.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SeqOverChoiceB extends Strategy 
{ 
   TermReference first;
   TermReference second;
   TermReference third;
   TermReference fourth;
   TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Seq$Over$Choice$R_0_4.instance.invoke(context, term, first.value, second.value, third.value, fourth.value);
    if(term == null) return null;
    // An unbound result takes the outcome; once bound, a later outcome that is neither the same
    // object nor matches it fails with null.
    if(result.value == null)
      result.value = term;
    else if(result.value != term && !result.value.match(term))
      return null;
    return term; 
  }
}
