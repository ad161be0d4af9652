/*
 * Unpacks a two-element tuple and hands aux_$Imported$From_p__0_2 its first element followed by
 * its second element twice. It returns the callee's result, or null on a shape mismatch or a
 * failed call.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6924 extends Strategy
{ 
  public static final lifted6924 instance = new lifted6924();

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
        // The second and third term arguments are the same object, because boundSecond is only
        // another name for second.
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
