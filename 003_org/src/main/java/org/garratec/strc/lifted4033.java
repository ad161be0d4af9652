/*
 * Takes the name of the current term with $Definition$Name_0_0 and adds it to the set held in
 * isetRef using iset_add_0_1, returning that call's result. It fails with null if the name lookup
 * fails, if isetRef is unbound, or if the add fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.iset_add_0_1;

final class lifted4033 extends Strategy  
{ 
  /**
   * Must be bound before invoke. If it is unbound, the call fails only after the name lookup has
   * already run.
   */
  TermReference isetRef;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm definitionName = null;
    IStrategoTerm nameResult = null;
    IStrategoTerm addResult = null;
nameResult = $Definition$Name_0_0.instance.invoke(context, currentTerm);
    if(nameResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = nameResult;
    }
    if(currentTerm != null){
      // The name is kept aside because currentTerm is about to be replaced by the set.
      definitionName = currentTerm;
      {
        if(isetRef.value == null)
        { return null;
        }
        // The set becomes the subject, and the name is passed as the term argument of
        // iset_add_0_1.
        currentTerm = isetRef.value;
      addResult = iset_add_0_1.instance.invoke(context, currentTerm, definitionName);
        if(addResult == null)
        { currentTerm = null;
        }
        else
        { currentTerm = addResult;
        }
      }
    }
    return currentTerm;
  } 
}
