/*
 * Runs aux_$Always$Needed_0_1 on the current term with the single term held in value, and passes
 * its result through, or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5583 extends Strategy 
{ 
  TermReference value;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){
    term = aux_$Always$Needed_0_1.instance.invoke(context, term, value.value);
    if(term == null) return null;
    return term;
  }
}
