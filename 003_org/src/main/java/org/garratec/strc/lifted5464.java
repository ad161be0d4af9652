/*
 * Matches a term of shape (left, (rightFirst, rightSecond)) and calls aux_$Cong$Defined_0_3 with
 * left, both inner elements and the inner pair itself. A term of any other shape, or a failed
 * call, makes it return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5464 extends Strategy 
{ 
  public static final lifted5464 instance = new lifted5464();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    IStrategoTerm right = null;
    IStrategoTerm rightFirst = null;
    IStrategoTerm rightSecond = null;
    IStrategoTerm left = null;
    // match (left, (rightFirst, rightSecond))
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      if(right.getTermType() == IStrategoTerm.TUPLE && right.getSubtermCount() == 2) { 
        rightFirst = right.getSubterm(0);
        rightSecond = right.getSubterm(1);
        // The inner tuple is passed whole as the last argument, beside its two parts; for example,
        // (x, (y, z)) gives x, y, z, (y, z).
        term = aux_$Cong$Defined_0_3.instance.invoke(context, left, rightFirst, rightSecond, right);
        if(term != null) {
          return term;
        }
      }
    }
    return null;
  }
}
