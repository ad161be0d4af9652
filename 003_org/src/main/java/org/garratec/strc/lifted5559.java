/*
 * Applies aux_$Constructor$Sig$Needed_0_2 with two referenced values, then stores the result in
 * boundRef if it is empty, or else requires it to agree with the term bound there.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5559 extends Strategy 
{ 
  TermReference firstRef;

  TermReference secondRef;

  /**
   * Empty while its value is null; the first non-null helper result is written into it.
   */
  TermReference boundRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Constructor$Sig$Needed_0_2.instance.invoke(context, term, (firstRef).value, (secondRef).value);
    if (term != null)
{
      if ((boundRef).value == null)
{
        (boundRef).value = term;
      }
 else if ((boundRef).value != term && !(boundRef).value.match(term))
{
        return null;
      }
      return term;
    }
    return null;
  }
}
