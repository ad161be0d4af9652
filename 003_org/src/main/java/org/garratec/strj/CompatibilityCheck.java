/*
 * Applies $Old$E$C$J$Compatibility_0_0 to the input. It succeeds with that result only if the
 * result equals the value in compatibilityRef, and binds the reference while it is still empty.
 * The first success therefore fixes the value that later calls must repeat.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CompatibilityCheck extends Strategy 
{ 

TermReference compatibilityRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm match1 = null;
    match1 = $Old$E$C$J$Compatibility_0_0.instance.invoke(context, current);
    result = match1;
    if(result == null) return null;
    if(this.compatibilityRef.value == null)
    {
      this.compatibilityRef.value = match1;
    }
    else if(this.compatibilityRef.value == match1 || this.compatibilityRef.value.match(match1))
    {
    }
    else
    {
      return null;
    }
    return match1;
  }
}
