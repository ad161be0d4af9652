/*
 * Destructures a pair into head and a Main._consAnno_2 term whose first child must be built with
 * Main._consOp_2. It then calls aux_$Expand$Overlay$In$Match_0_4 with five pieces. The helper's
 * result is returned directly, and null means that a check or the helper failed.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5491 extends Strategy 
{ 
  public static final lifted5491 instance = new lifted5491();
  
  @Override
  public IStrategoTerm invoke(final Context context_, IStrategoTerm current)
  {
    IStrategoTerm anno = null;
    IStrategoTerm rest = null;
    IStrategoTerm last = null;
    IStrategoTerm first = null;
    IStrategoTerm head = null;
    // Checking the shape first keeps the subterm indices 0 and 1 in range below.
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2)
    {
      head = current.getSubterm(0);
      anno = current.getSubterm(1);
      if (anno.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)anno).getConstructor())
      {
        IStrategoTerm anno_1_0 = anno.getSubterm(0);
        if (anno_1_0.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)anno_1_0).getConstructor())
        {
          IStrategoTerm anno_1_0_1_0 = anno_1_0.getSubterm(0);
          first = anno_1_0_1_0;
          IStrategoTerm anno_1_0_1_1 = anno_1_0.getSubterm(1);
          rest = anno_1_0_1_1;
          IStrategoTerm anno_1_1 = anno.getSubterm(1);
          last = anno_1_1;
          // Given (h, _consAnno_2(_consOp_2(a, b), c)), the arguments are h, a, b, c and the full
          // _consAnno_2 term, in that order.
          current = aux_$Expand$Overlay$In$Match_0_4.instance.invoke(context_, head, first, rest, last, anno);
          if (current != null)
          {
            return current;
          }
        }
      }
    }
    return null;
  }
}
