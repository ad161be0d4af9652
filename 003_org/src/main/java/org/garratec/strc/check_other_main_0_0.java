/*
 * Uses fetch_elem_1_0 to look for an element that MainFetchElem accepts, then passes the result to
 * say_1_0 with MainSayMessage. Success needs both a match and a successful message step, so a list
 * with no matching element makes the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fetch_elem_1_0;
import org.garratec.stratego_lib.say_1_0;

public class check_other_main_0_0 extends Strategy
{
  public static check_other_main_0_0 instance = new check_other_main_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_other_main_0_0");
    term = fetch_elem_1_0.instance.invoke(context, term, MainFetchElem.instance);
    if (term != null)
    {
      term = say_1_0.instance.invoke(context, term, MainSayMessage.instance);
      if (term != null)
      {
        context.popOnSuccess();
        return term;
      }
    }
    context.popOnFailure();
    return null;
  }
}
