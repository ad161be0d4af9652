/*
 * Rejects the empty list: [] returns null, while any non-empty list or non-list term is returned
 * unchanged.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6192 extends Strategy 
{ 

  
  public static final lifted6192 instance = new lifted6192();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    final IStrategoTerm s0 = term;

              t:
    {
      // Leaving the block means success; it is left whenever the term is not a list or has at
      // least one element.
      if(term.getTermType()!=IStrategoTerm.LIST||!((IStrategoList)term).isEmpty()) break t;
      return null;
    }

    term = s0;

    return term;
  }
}
