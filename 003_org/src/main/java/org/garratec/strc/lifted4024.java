/*
 * Maps a fresh lifted4025 over the current list with map_1_0, forwarding this object's three
 * strategy fields. A failed map yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4024 extends Strategy  
{ 
  Strategy firstStrategy;
  Strategy secondStrategy;
  Strategy thirdStrategy;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm result = null;
{lifted4025 elementStrategy= new lifted4025();
elementStrategy.firstStrategy=firstStrategy;
elementStrategy.secondStrategy=secondStrategy;
elementStrategy.thirdStrategy=thirdStrategy;

result = map_1_0.instance.invoke(context, currentTerm, elementStrategy);}
    if(result == null)
    { currentTerm = null;
    }
    else
    { currentTerm = result;
    }
    
    return currentTerm;
  } 
}
