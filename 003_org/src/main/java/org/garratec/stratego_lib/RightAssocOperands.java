/*
 * Runs aux_$Right$Assoc_0_3 on the current term with the values of left, right and operand and
 * returns its result, with null meaning failure. Unlike CapturedRightAssoc, it binds no result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RightAssocOperands extends Strategy 
{ 
  TermReference left;

  TermReference right;

  TermReference operand;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = aux_$Right$Assoc_0_3.instance.invoke(context, term, left.value, right.value, operand.value);

    if (term == null)
      return null;

    return term;
  } 
}
