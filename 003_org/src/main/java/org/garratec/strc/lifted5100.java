/*
 * Calls aux_$Not$Free_0_4 on the current term and the values of term_1, term_1_0_0, term_1_0_0_1
 * and term_1_0_0_1_1, in that order, and returns its result, null meaning failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5100 extends Strategy 
{
	TermReference term_1;

	TermReference term_1_0_0;

	TermReference term_1_0_0_1;

	TermReference term_1_0_0_1_1;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    // All four references must be set before invoke, since none is null-checked.
    term = aux_$Not$Free_0_4.instance.invoke(context, term, this.term_1.value, this.term_1_0_0.value, this.term_1_0_0_1.value, this.term_1_0_0_1_1.value); 
    if(term != null) 
    { 
      return term; 
    }
    return null;
  }

}
