/*
 * Applies WhereWithFinder through sometd_1_0 and returns the rewritten term. The strategy fails
 * when sometd_1_0 fails, which for this traversal means WhereWithFinder succeeded nowhere.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.sometd_1_0;

public class check_where_with_0_0 extends Strategy
{
  public static check_where_with_0_0 instance = new check_where_with_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_where_with_0_0");
    term = sometd_1_0.instance.invoke(context, term, WhereWithFinder.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
