/*
 * Applies aux_$Scoped$Counter_0_2 to the current term and the values held in leftArg and rightArg,
 * returning its result or null. Both references must be assigned before invoke runs.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4818 extends Strategy 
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
