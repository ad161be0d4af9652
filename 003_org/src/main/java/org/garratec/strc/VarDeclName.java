/*
 * Delegates to $Var$Dec_2_0 with $New$I$D_0_0 and _Id.instance as its two strategy arguments, and
 * passes that call's result, or its null, straight back.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class VarDeclName extends Strategy 
{ 
  public static final VarDeclName instance = new VarDeclName();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = $Var$Dec_2_0.instance.invoke(context, term, $New$I$D_0_0.instance, _Id.instance);
    if(term == null)
    {
      return null;
    }
    return term;
  }
}
