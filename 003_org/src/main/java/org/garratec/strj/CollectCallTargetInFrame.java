/*
 * Applies SRTS_one with a CollectCallTargetMatch sharing callTargetRef. A subterm of the input
 * must equal the bound target, or bind it while the reference is still empty. Returns null when no
 * subterm qualifies.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_one;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CollectCallTargetInFrame extends Strategy 
{ 

TermReference callTargetRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    CollectCallTargetMatch calltargetmatch4 = new CollectCallTargetMatch();
    calltargetmatch4.callTargetRef = this.callTargetRef;
    result = SRTS_one.instance.invoke(context, current, calltargetmatch4);
    if(result == null) return null;
    return result;
  }
}
