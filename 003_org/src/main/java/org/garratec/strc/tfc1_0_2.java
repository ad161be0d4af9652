/*
 * Calls tfc_0_3 on the current term with left, strc.constGraph937 and right as its three term
 * arguments. The pushed frame is popped as a success or a failure to match the result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class tfc1_0_2 extends Strategy 
{ 
  public static tfc1_0_2 instance = new tfc1_0_2(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term , IStrategoTerm left , IStrategoTerm right ) { 
    context.push("tfc1_0_2");

    IStrategoTerm current = null;
    current = term;
    term = tfc_0_3.instance.invoke(context, current, left, strc.constGraph937, right);
    if (term == null) { context.popOnFailure(); return null; }

    context.popOnSuccess();
    return term;
   }
}
