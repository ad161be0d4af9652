/*
 * Calls aux_$Name$To$Definition_0_2 on the current term with the values of first and second, in
 * that order, read from the references on each invoke; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class NameToDefinitionRef3 extends Strategy 
{ 
   TermReference first;
   TermReference second;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Name$To$Definition_0_2.instance.invoke(context, term, first.value, second.value);
    if(term == null) return null;
    return term; 
  }
}
