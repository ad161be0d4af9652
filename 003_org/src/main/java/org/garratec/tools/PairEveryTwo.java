/*
 * Groups a list into consecutive pairs, so [a,b,c,d] becomes [(a,b),(c,d)]. It recurses on what
 * follows the first two elements and then conses their tuple onto the paired rest. The empty list
 * is returned unchanged and serves as the base case. A list of odd length fails because its last
 * lone element matches neither case, and so does a non-list term.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class PairEveryTwo extends Strategy 
{ 
   
  public static final PairEveryTwo instance = new PairEveryTwo(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm original = current;
    // the empty list is returned unchanged
    if(current.getTermType() != IStrategoTerm.LIST || !((IStrategoList)current).isEmpty())
    { 
      current = original;
      IStrategoTerm first = null;
      IStrategoTerm second = null;
      IStrategoTerm rest = null;
      IStrategoTerm pairedRest = null;
      IStrategoTerm whole = null;
      if(current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
      { 
        first = ((IStrategoList)current).head();
        IStrategoTerm afterFirst = ((IStrategoList)current).tail();
        if(afterFirst.getTermType() == IStrategoTerm.LIST && !((IStrategoList)afterFirst).isEmpty())
        { 
          second = ((IStrategoList)afterFirst).head();
          rest = ((IStrategoList)afterFirst).tail();
          whole = current;
          // The rest is paired before the front tuple is built, so the recursion depth is half the
          // list length.
          current = invoke(context, rest);
          if(current != null)
          { 
            pairedRest = current;
            current = whole;
            IStrategoList tail = Term.checkListTail(pairedRest);
            if(tail != null)
            { 
              current = factory.makeListCons(factory.makeTuple(first, second), tail);
              return current;
            }
          }
        }
      }
      // Reached for a one-element list or a non-list term; for example [a,b,c] recurses on [c],
      // which fails here, so the whole call fails.
      return null;
    }
    return current;
  }
  
}
