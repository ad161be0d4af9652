/*
 * Takes a three-element tuple (x, h, t) and builds the list with h in front of t, discarding x. It
 * fails with null for any other shape, or when the tail check rejects t.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted4032 extends Strategy  
{ 
  public static final lifted4032 instance = new lifted4032();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm head = null;
    IStrategoTerm tail = null;
    {
      // Both the tuple type and an exact arity of 3 are required, so pairs and longer tuples fail
      // here.
      if(!(currentTerm.getTermType() == IStrategoTerm.TUPLE &&currentTerm.getSubtermCount() == 3))
      { return null;
      }
      
      // Only positions 1 and 2 feed the new list; subterm 0 is ignored.
      head = currentTerm.getSubterm(1);
      tail = currentTerm.getSubterm(2);
      {
          { currentTerm = Term.checkListTail(tail);
            if(currentTerm != null) 
            { currentTerm = termFactory.makeListCons(head, (IStrategoList) currentTerm);
            }
            else
            { return null;
            }
          }
      }
    }
    return currentTerm;
  } 
}
