/*
 * Runs aux_$Not$Free_0_4 on the current term and four referenced values, then binds or checks the
 * result against term_1_0_0_1_1_0.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5097 extends Strategy 
{
	TermReference term_1;

	TermReference term_1_0_0;

	TermReference term_1_0_0_1;

	TermReference term_1_0_0_1_1;

	TermReference term_1_0_0_1_1_0;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Not$Free_0_4.instance.invoke(context, term, this.term_1.value, this.term_1_0_0.value, this.term_1_0_0_1.value, this.term_1_0_0_1_1.value); 
    if(term != null) 
    { 
    // The first success stores the result. Later results must be identical to the stored term or
    // match it, else null is returned.
    if(this.term_1_0_0_1_1_0.value == null)
    {
      this.term_1_0_0_1_1_0.value = term;
    }
    else if(this.term_1_0_0_1_1_0.value != term && !this.term_1_0_0_1_1_0.value.match(term))
    {
      return null;
    }
      return term; 
    }
    return null;
  }

}
