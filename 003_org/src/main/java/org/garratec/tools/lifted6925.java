/*
 * Takes a pair and calls aux_$Imported$From_p__0_2 with the pair's first element and its second
 * element in two positions. It returns that result, or null if the input is not a two-element
 * tuple or the call returns null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6925 extends Strategy
{ 
  public static final lifted6925 instance = new lifted6925();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm boundSecond = null;
    IStrategoTerm first = null;
    // Match a pair (first, second)
    if(term.getTermType() == IStrategoTerm.TUPLE)
    { 
      if(term.getSubtermCount() == 2)
      { 
        first = term.getSubterm(0);
        IStrategoTerm second = term.getSubterm(1);
        // One subterm fills two arguments. For the pair (a, b), the callee is invoked with a, b,
        // b.
        boundSecond = second;
        term = aux_$Imported$From_p__0_2.instance.invoke(context, first, second, boundSecond);
        if(term != null)
        { 
          return term;
        }
      }
    }
    return null;
  }
}
