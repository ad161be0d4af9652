/*
 * Builds the pair (name, input) from the bound nameRef value and the current term. It fails with
 * null while nameRef is still unbound.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4008 extends Strategy  
{ 
  TermReference nameRef;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm inputTerm = null;
    {
    // The input is saved first, because currentTerm is overwritten with the binding before the
    // tuple is made.
    inputTerm = currentTerm;
      currentTerm = nameRef.value;
    if(currentTerm == null)
    { currentTerm = null;
    }
    else
    { currentTerm = termFactory.makeTuple(currentTerm, inputTerm);
    }
    
    }
    return currentTerm;
  } 
}
