/*
 * Tries three alternatives in order. First, the result of get_nonterm_of_0_0 is wrapped in
 * Main._consNonterm_1. Second, sort2nonterm_0_0 is run on the input. Third, if the input is a
 * Main._conscf_1 application, sort2nonterm_0_0 is run on its argument. The strategy fails only
 * when all three fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class sym2nonterm_0_0 extends Strategy 
{ 
   
  public static sym2nonterm_0_0 instance = new sym2nonterm_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    context.push("sym2nonterm_0_0");
    IStrategoTerm original = current;
    current = get_nonterm_of_0_0.instance.invoke(context, current);
    if(current == null)
    { 
      current = original;
      // Saved so the cf alternative can start from the input rather than from a failed result.
      IStrategoTerm beforeSort = current;
      current = sort2nonterm_0_0.instance.invoke(context, current);
      if(current == null)
      { 
        current = beforeSort;
        IStrategoTerm sort = null;
        // Unwraps one cf layer and retries the sort conversion on its argument; any other
        // constructor fails here.
        if(current.getTermType() == IStrategoTerm.APPL && Main._conscf_1 == ((IStrategoAppl)current).getConstructor())
        { 
          sort = current.getSubterm(0);
          current = sort;
          current = sort2nonterm_0_0.instance.invoke(context, current);
        }
        else
        { 
          context.popOnFailure();
          return null;
        }
        if(current == null)
        { 
          context.popOnFailure();
          return null;
        }
      }
    }
    else
    { 
      // Only the get_nonterm_of_0_0 result is wrapped; results from sort2nonterm_0_0 are returned
      // as they are.
      current = factory.makeAppl(Main._consNonterm_1, current);
    }
    context.popOnSuccess();
    return current;
  }
  
}
