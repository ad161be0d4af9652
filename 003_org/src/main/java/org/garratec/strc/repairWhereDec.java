/*
 * Repairs a declaration through $Repair$Var$Dec_2_0, passing defaultWhereValue as the default
 * strategy and a getter for the shared whereRef.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class repairWhereDec extends Strategy
{

  TermReference whereRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    // A new getter on each call reads whatever whereRef holds at that moment, and it fails while
    // nothing is bound.
    final whereRefGetter getter = new whereRefGetter();
    getter.whereRef = whereRef;
    strategoTerm = $Repair$Var$Dec_2_0.instance.invoke(context, strategoTerm, defaultWhereValue.instance, getter);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
