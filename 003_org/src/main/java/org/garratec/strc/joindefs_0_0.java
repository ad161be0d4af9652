/*
 * Tries joinannodefs_1_0 with JoinDefsInner as its inner strategy and, if that fails,
 * $Join$Defs$Ext_0_0 on the original input. It fails only when both do, and it pushes and pops its
 * name on the context around the attempt.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class joindefs_0_0 extends Strategy 
{ 
  public static joindefs_0_0 instance = new joindefs_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("joindefs_0_0");
    IStrategoTerm originalTerm = term;
    term = joinannodefs_1_0.instance.invoke(context, term, JoinDefsInner.instance);
    if(term == null)
    {
      term = $Join$Defs$Ext_0_0.instance.invoke(context, originalTerm);
      if(term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    context.popOnSuccess();
    return term;
  }
}
