/*
 * Succeeds only on the empty list and returns it; any non-empty list or non-list term yields null,
 * the opposite test to lifted6192.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6196 extends Strategy 
{ 

  
  public static final lifted6196 instance = new lifted6196();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    t:
    {
      if(term.getTermType()!=IStrategoTerm.LIST||!((IStrategoList)term).isEmpty()) break t;
      return term;
    }

    return null;
  }
}
