/*
 * Applies $Rename$Definition_0_2 to the input, with the terms held in oldNameRef and newNameRef as
 * its arguments. Both references must be assigned before invoke, and a null result is passed on.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RenameDefinition extends Strategy 
{ 
  TermReference oldNameRef;
  TermReference newNameRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = $Rename$Definition_0_2.instance.invoke(context, term, oldNameRef.value, newNameRef.value);
    if(term == null)
    {
      return null;
    }
    return term;
  }
}
