/*
 * Applies ExtOverloadCheck to the elements of the list through list_loop_1_0, returns the loop's
 * result as is, and fails when the loop fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.list_loop_1_0;

public class check_ext_overload_0_0 extends Strategy
{
  public static check_ext_overload_0_0 instance = new check_ext_overload_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_ext_overload_0_0");
    term = list_loop_1_0.instance.invoke(context, term, ExtOverloadCheck.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
