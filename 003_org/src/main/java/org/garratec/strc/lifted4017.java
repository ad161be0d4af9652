/*
 * Passes the current term to in_match_3_0 together with the three stored strategies; its result,
 * or null on failure, is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4017 extends Strategy  
{ 
  Strategy secondStrategy;
  Strategy thirdStrategy;
  Strategy firstStrategy;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm result = null;
// The creator is expected to fill the three fields before invoke, since this class does not set
// them.
result = in_match_3_0.instance.invoke(context, currentTerm, firstStrategy, secondStrategy, thirdStrategy);
    if(result == null)
    { currentTerm = null;
    }
    else
    { currentTerm = result;
    }
    
    return currentTerm;
  } 
}
