/*
 * Adds definition names to the set in isetRef, like lifted4033, but only for applications whose
 * constructor is Main._consExtSDef_3 or Main._consExtSDefInl_4. For those terms,
 * $Definition$Name_0_0 supplies the name and iset_add_0_1 adds it to the set. Any failed step
 * leaves null as the result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.iset_add_0_1;

final class lifted4034 extends Strategy  
{ 
  TermReference isetRef;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm definitionName = null;
    IStrategoTerm nameResult = null;
    IStrategoTerm addResult = null;
    {
      // Non-application terms get a null constructor, so the comparison below rejects them without
      // an unsafe cast.
      IStrategoConstructor constructor = (currentTerm.getTermType() == IStrategoTerm.APPL) 
    ? 
  ((IStrategoAppl)currentTerm).getConstructor() 
    : 
  null;
      // Failure here nulls currentTerm instead of returning. The later steps are then skipped by
      // their own null checks.
      if(!((constructor == Main._consExtSDef_3 ||
          constructor == Main._consExtSDefInl_4)
        && true))
      { currentTerm = null;
      }
    }
    if(currentTerm != null){
nameResult = $Definition$Name_0_0.instance.invoke(context, currentTerm);
    if(nameResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = nameResult;
    }
      if(currentTerm != null){
        // The name is saved before the set replaces it as the current term.
        definitionName = currentTerm;
        {
          // An unbound isetRef fails the strategy outright; the set has to be bound before invoke.
          if(isetRef.value == null)
          { return null;
          }
          currentTerm = isetRef.value;
        // The set is the subject and the name is the argument; the call's result is returned.
        addResult = iset_add_0_1.instance.invoke(context, currentTerm, definitionName);
          if(addResult == null)
          { currentTerm = null;
          }
          else
          { currentTerm = addResult;
          }
        }
      }
    }
    return currentTerm;
  } 
}
