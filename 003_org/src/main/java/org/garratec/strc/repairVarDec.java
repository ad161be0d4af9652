/*
 * Repairs a declaration through $Repair$Var$Dec_2_0, passing defaultVarValue as the default
 * strategy and a getter for the shared varRef.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class repairVarDec extends Strategy
{

  TermReference varRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    // A new getter on each call reads whatever varRef holds at that moment, and it fails while
    // nothing is bound.
    final varRefGetter getter = new varRefGetter();
    getter.varRef = varRef;
    strategoTerm = $Repair$Var$Dec_2_0.instance.invoke(context, strategoTerm, defaultVarValue.instance, getter);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
