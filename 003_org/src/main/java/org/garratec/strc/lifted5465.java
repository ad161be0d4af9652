/*
 * Accepts only terms of shape (left, (rightFirst, 0)), where the second inner element is the
 * integer zero. It calls aux_$Cong$Defined_0_2 with left, rightFirst and the inner pair. Any other
 * shape, or a failed call, returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5465 extends Strategy 
{ 
  public static final lifted5465 instance = new lifted5465();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    IStrategoTerm right = null;
    IStrategoTerm rightFirst = null;
    IStrategoTerm left = null;
    // match (left, (rightFirst, 0))
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      if(right.getTermType() == IStrategoTerm.TUPLE && right.getSubtermCount() == 2) { 
        rightFirst = right.getSubterm(0);
        IStrategoTerm rightSecond = right.getSubterm(1);
        // The type test runs first, so the cast to IStrategoInt only sees integer terms; (x, (y,
        // 1)) fails at this check.
        if(rightSecond.getTermType() == IStrategoTerm.INT && ((IStrategoInt)rightSecond).intValue() == 0) { 
          // The zero is not passed on by itself; it reaches the call only inside the whole pair.
          term = aux_$Cong$Defined_0_2.instance.invoke(context, left, rightFirst, right);
          if(term != null) {
            return term;
          }
        }
      }
    }
    return null;
  }
}
