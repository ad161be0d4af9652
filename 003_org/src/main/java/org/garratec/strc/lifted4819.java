/*
 * Calls aux_$Scoped$Counter_0_2 with the current term and the values of leftArg and rightArg, and
 * returns its result or null. leftArg and rightArg must be assigned before invoke is called.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4819 extends Strategy 
{ 
  TermReference leftArg;
  TermReference rightArg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Scoped$Counter_0_2.instance.invoke(context, term, leftArg.value, rightArg.value);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
