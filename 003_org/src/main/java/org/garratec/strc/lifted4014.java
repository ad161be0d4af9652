/*
 * Maps a fresh lifted4015 over the current list with map_1_0, handing it this object's three
 * strategy fields. It fails with null if map_1_0 fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4014 extends Strategy  
{ 
  Strategy thirdStrategy;
  Strategy firstStrategy;
  Strategy secondStrategy;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm result = null;
{lifted4015 elementStrategy= new lifted4015();
elementStrategy.thirdStrategy=thirdStrategy;
elementStrategy.firstStrategy=firstStrategy;
elementStrategy.secondStrategy=secondStrategy;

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
