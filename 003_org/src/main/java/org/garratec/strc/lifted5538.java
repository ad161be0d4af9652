/*
 * Splits a two-element tuple and calls aux_$Cc$Ho$Arg_0_2 with the first subterm as its term and
 * the second subterm in both argument slots, returning its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5538 extends Strategy 
{ 
  /**
   * The class has no fields, so this shared instance is the only one needed.
   */
  public static final lifted5538 instance = new lifted5538();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_arg;
    IStrategoTerm var_body;
    IStrategoTerm var_sig;
    var_sig = null;
    var_body = null;
    var_arg = null;
    // Anything but a pair, such as a string term or a three-element tuple, falls through to null,
    // and the helper never runs.
    if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      var_sig = term.getSubterm(0);
      var_body = term.getSubterm(1);
      // The body subterm is reused as the argument value.
      var_arg = var_body;
      term = aux_$Cc$Ho$Arg_0_2.instance.invoke(context, var_sig, var_body, var_arg);
      if (term != null)
      {
        return term;
      }
    }
    return null;
  }
}
