/*
 * Reads the configuration entry under strj.const1755. It succeeds with that entry only when the
 * entry is the integer 1 and agrees with flagOneRef, which is bound on the first success. A
 * missing entry, a non-integer or any other number gives null and leaves the reference untouched.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.get_config_0_0;

final class ConfigFlagOne extends Strategy 
{ 

TermReference flagOneRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm match1 = null;
    match1 = get_config_0_0.instance.invoke(context, strj.const1755);
    result = match1;
    if(result == null) return null;
    if(result.getTermType() == IStrategoTerm.INT)
    {
      if(1 == ((IStrategoInt)result).intValue())
      {
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
    // Reaching this point means the entry was the integer 1, so a binding made here always holds
    // that term.
    if(this.flagOneRef.value == null)
    {
      this.flagOneRef.value = match1;
    }
    else if(this.flagOneRef.value == match1 || this.flagOneRef.value.match(match1))
    {
    }
    else
    {
      return null;
    }
    return match1;
  }
}
