/*
 * Calls aux_$Bottomup$To$Var$Is$Id_0_3 on the current term with the values stored in three term
 * references.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BottomupRefs4 extends Strategy
{ 
  TermReference first; 
  TermReference second; 
  TermReference third;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      // all three references must be set before invoke, and their values are read at call time
      term = aux_$Bottomup$To$Var$Is$Id_0_3.instance.invoke(context, term, first.value, second.value, third.value);
    if (term == null)
    {
      return null;
    }
    return term;
  }
}
