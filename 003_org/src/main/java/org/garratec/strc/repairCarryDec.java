/*
 * Repairs a declaration through $Repair$Var$Dec_2_0, passing defaultCarryValue as the default
 * strategy and a getter for the shared carryRef.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class repairCarryDec extends Strategy
{

  TermReference carryRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    // A new getter on each call reads whatever carryRef holds at that moment, and it fails while
    // nothing is bound.
    final carryRefGetter getter = new carryRefGetter();
    getter.carryRef = carryRef;
    strategoTerm = $Repair$Var$Dec_2_0.instance.invoke(context, strategoTerm, defaultCarryValue.instance, getter);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
