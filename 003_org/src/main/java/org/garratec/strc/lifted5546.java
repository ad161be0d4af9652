/*
 * Splits a two-element tuple and calls aux_$Def$Is$Needed_0_2 with its first subterm as the term
 * and its second subterm as both extra arguments, returning that result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5546 extends Strategy 
{ 
  /**
   * The class keeps no state, so this single instance can be reused.
   */
  public static final lifted5546 instance = new lifted5546();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm vars;
    IStrategoTerm var_arg;
    IStrategoTerm var_body;
    vars = null;
    var_arg = null;
    var_body = null;
    // A term that is not a pair, such as a three-element tuple, yields null without invoking the
    // helper.
    if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      vars = term.getSubterm(0);
      var_arg = term.getSubterm(1);
      // The same term fills the argument and body positions.
      var_body = var_arg;
      term = aux_$Def$Is$Needed_0_2.instance.invoke(context, vars, var_arg, var_body);
      if (term != null)
      {
        return term;
      }
    }
    return null;
  }
}
