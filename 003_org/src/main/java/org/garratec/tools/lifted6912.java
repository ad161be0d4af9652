/*
 * Works as a filter. It returns the input unchanged when the input is an application of
 * Main._consterm_1 whose first subterm is an application of Main._conscons_1, and null otherwise.
 * Nothing is built or extracted.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6912 extends Strategy
{ 
  public static final lifted6912 instance = new lifted6912();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    // Succeed only on term(cons(_))
    if(term.getTermType() == IStrategoTerm.APPL)
    { 
      if(Main._consterm_1 == ((IStrategoAppl) term).getConstructor())
      { 
        // Only the first subterm is inspected. Any further subterms of the outer application are
        // not examined here.
        IStrategoTerm inner = term.getSubterm(0);
        if(inner.getTermType() == IStrategoTerm.APPL)
        { 
          if(Main._conscons_1 == ((IStrategoAppl) inner).getConstructor())
          { 
            // The outer term, not the inner one, is the success value.
            return term;
          }
        }
      }
    }
    return null;
  }
}
