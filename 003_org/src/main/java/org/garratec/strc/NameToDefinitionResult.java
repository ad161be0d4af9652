/*
 * Runs aux_$Name$To$Definition_0_2 on the current term with first's and second's values, then ties
 * a successful outcome to the result reference.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class NameToDefinitionResult extends Strategy 
{ 
   TermReference first;
   TermReference second;
   TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Name$To$Definition_0_2.instance.invoke(context, term, first.value, second.value);
    if(term == null) return null;
    // The first success binds result; a later outcome that is neither that same object nor matches
    // it fails with null, and a mismatch leaves the earlier binding unchanged.
    if(result.value == null)
      result.value = term;
    else if(result.value != term && !result.value.match(term))
      return null;
    return term; 
  }
}
