/*
 * Tries id_to_$Id_0_0 first, and if that fails, runs fail_to_$Fail_0_0 on the original input. The
 * strategy fails only when both fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3672 extends Strategy 
{ public static final lifted3672 instance = new lifted3672();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { final IStrategoTerm input = term;
    term = id_to_$Id_0_0.instance.invoke(context, term);
    if(term == null)
    { term = fail_to_$Fail_0_0.instance.invoke(context, input);
      if(term == null) return null;
    }
    return term;
  }
}
