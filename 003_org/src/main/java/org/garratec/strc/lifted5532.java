/*
 * Runs aux_$Check$Cons$Error_0_3 on the current term with three referenced values, then either
 * binds the result into boundRef or requires it to agree with the term already bound there.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5532 extends Strategy 
{ 
  TermReference firstRef;

  TermReference secondRef;

  TermReference thirdRef;

  /**
   * Binding slot: it is empty while its value is null, and the first non-null helper result is
   * stored in it.
   */
  TermReference boundRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Check$Cons$Error_0_3.instance.invoke(context, term, (firstRef).value, (secondRef).value, (thirdRef).value);
    if (term != null)
{
      // The first success binds the result, so later calls through the same reference compare
      // against it.
      if ((boundRef).value == null)
{
        (boundRef).value = term;
      }
 else if ((boundRef).value != term && !(boundRef).value.match(term))
{
        // Reached only when the bound term is a different object that also fails match, for
        // example a bound term A and a new result B, so the whole call yields null.
        return null;
      }
      return term;
    }
    return null;
  }
}
