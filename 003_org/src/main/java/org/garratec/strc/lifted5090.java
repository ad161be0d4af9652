/*
 * Calls aux_$Is$Closure_0_2 on the current term with the values held by its two TermReference
 * fields and returns that result, null meaning failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5090 extends Strategy 
{
	TermReference term_1;

	TermReference term_1_1;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    // Both fields must be assigned before invoke runs; a null field throws NullPointerException
    // here.
    term = aux_$Is$Closure_0_2.instance.invoke(context, term, this.term_1.value, this.term_1_1.value); 
    if(term != null) 
    { 
      return term; 
    }
    return null;
  }

}
