/*
 * Succeeds with the unchanged term when oncetd_1_0 finds no place where OverlayFinder applies.
 * When OverlayFinder matches somewhere, strc.overlayErrorMessage is reported on the input through
 * err_0_1. The strategy then fails, whatever err_0_1 returns.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.err_0_1;
import org.garratec.stratego_lib.oncetd_1_0;

public class check_overlay_0_0 extends Strategy
{
  public static check_overlay_0_0 instance = new check_overlay_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_overlay_0_0");
    IStrategoTerm input = term;
    term = oncetd_1_0.instance.invoke(context, term, OverlayFinder.instance);
    if (term == null)
    {
      term = input;
      context.popOnSuccess();
      return term;
    }
    // report the error on the original term, then fail
    term = err_0_1.instance.invoke(context, input, strc.overlayErrorMessage);
    context.popOnFailure();
    return null;
  }
}
