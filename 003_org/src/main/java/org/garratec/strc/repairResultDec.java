/*
 * Repairs a declaration through $Repair$Var$Dec_2_0, passing defaultResultValue as the default
 * strategy and a getter for the shared resultRef.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class repairResultDec extends Strategy
{

  TermReference resultRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    // A new getter on each call reads whatever resultRef holds at that moment, and it fails while
    // nothing is bound.
    final resultRefGetter getter = new resultRefGetter();
    getter.resultRef = resultRef;
    strategoTerm = $Repair$Var$Dec_2_0.instance.invoke(context, strategoTerm, defaultResultValue.instance, getter);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
