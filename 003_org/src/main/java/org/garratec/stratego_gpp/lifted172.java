/*
 * Projects the first subterm out of a selector application, so selector(i, t) yields i. Any other
 * term gives null, and the stateless shared instance can be reused freely.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted172 extends Strategy 
{ 
  public static final lifted172 instance = new lifted172();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm e)
  {
    IStrategoTerm index = null ;
    if(e.getTermType() == IStrategoTerm.APPL && Main._consselector_2 == ((IStrategoAppl)e).getConstructor()){
      index = e.getSubterm(0);
      e = index;
      return e;
    }
    return null;
    }
}
