/*
 * Matches an application whose constructor is Main._consSDefT_4 and whose first subterm agrees
 * with the nameRef binding, then yields its fourth subterm. Any other term fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4007 extends Strategy  
{ 
  /**
   * The binding outlives a single call. After the first match binds it, later calls succeed only
   * if subterm 0 is the same object or match()es it.
   */
  TermReference nameRef;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm bodyTerm = null;
    if(!(currentTerm.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)currentTerm).getConstructor()))
    { return null;
    }
    // bind the shared reference on first match, otherwise the subterm has to match it
    if(nameRef.value == null)
    { nameRef.value = currentTerm.getSubterm(0);
    }
    else if(nameRef.value != currentTerm.getSubterm(0) && !nameRef.value.match(currentTerm.getSubterm(0)))
    { return null;
    }
    
    // The constructor check above is the only guard before index 3 is read.
    bodyTerm = ((IStrategoAppl)currentTerm).getSubterm(3);
    {
      currentTerm = bodyTerm;
    }
    return currentTerm;
  } 
}
