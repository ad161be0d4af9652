/*
 * Folds a list into one term, left to right, by handing the first two elements to combine as a
 * tuple and putting its result back at the head. For example, [a,b,c] gives combine((a,b)) = x,
 * then [x,c] gives combine((x,c)) = y, then [y] returns y. An empty list, a non-list term, or any
 * failing combine step makes the whole call fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class FoldPairs extends Strategy 
{ 
  /**
   * Must be assigned before invoke, since it is called without a null check; each call gets one
   * (first, second) tuple.
   */
  Strategy combine;
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm original = current;
    IStrategoTerm single = null;
    // a one-element list yields its element
    if(current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
    { 
      single = ((IStrategoList)current).head();
      IStrategoTerm rest = ((IStrategoList)current).tail();
      if(rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty())
      { 
        current = single;
        return current;
      }
    }
    // Restarts from the untouched input, because the one-element case did not match.
    current = original;
    IStrategoTerm first = null;
    IStrategoTerm second = null;
    IStrategoTerm remaining = null;
    IStrategoTerm combined = null;
    IStrategoTerm whole = null;
    // otherwise combine the first two elements and continue with the shorter list
    if(current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
    { 
      first = ((IStrategoList)current).head();
      IStrategoTerm afterFirst = ((IStrategoList)current).tail();
      if(afterFirst.getTermType() == IStrategoTerm.LIST && !((IStrategoList)afterFirst).isEmpty())
      { 
        second = ((IStrategoList)afterFirst).head();
        remaining = ((IStrategoList)afterFirst).tail();
        whole = current;
        current = factory.makeTuple(first, second);
        current = combine.invoke(context, current);
        if(current != null)
        { 
          combined = current;
          current = whole;
          // If the remaining part is not a proper list the cons cannot be built and the fold
          // fails.
          IStrategoList tail = Term.checkListTail(remaining);
          if(tail != null)
          { 
            current = factory.makeListCons(combined, tail);
            // Each recursive call gets a list one element shorter, so a list of n elements takes
            // n-1 combine steps.
            current = invoke(context, current);
            if(current != null)
            { 
              return current;
            }
          }
        }
      }
    }
    return null;
  }
  
}
