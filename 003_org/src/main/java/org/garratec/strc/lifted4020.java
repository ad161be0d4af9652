/*
 * Applies traverse_3_0 to one term with the three stored strategies; it is the per-element step
 * used by lifted4019.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4020 extends Strategy  
{ 
  Strategy firstStrategy;
  Strategy secondStrategy;
  Strategy thirdStrategy;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm result = null;
// The fields arrive from the creating object, and a null return from traverse_3_0 counts as
// failure.
result = traverse_3_0.instance.invoke(context, currentTerm, firstStrategy, secondStrategy, thirdStrategy);
    if(result == null)
    { currentTerm = null;
    }
    else
    { currentTerm = result;
    }
    
    return currentTerm;
  } 
}
