/*
 * Matches the current term against a shared TermReference and returns the term unchanged.
 * callTargetRef must be assigned before invoke, because its value is read without a null check on
 * the reference.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CollectCallTargetMatch extends Strategy 
{ 

TermReference callTargetRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    // binds the reference on first use, otherwise requires a matching term
    if(this.callTargetRef.value == null)
    {
      this.callTargetRef.value = current;
    }
    else if(this.callTargetRef.value == current || this.callTargetRef.value.match(current))
    {
    }
    else
    {
      return null;
    }
    return current;
  }
}
