/*
 * Splits a pair and passes its first subterm, along with the second subterm twice, to
 * aux_$Constructor$Sig$Needed_0_2, returning the result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5555 extends Strategy 
{ 
  /**
   * The class holds no state, so callers can share this instance.
   */
  public static final lifted5555 instance = new lifted5555();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm sort;
    IStrategoTerm var_arg;
    IStrategoTerm var_body;
    sort = null;
    var_arg = null;
    var_body = null;
    // Tuples of another arity and non-tuples fall through to null, and the helper is skipped.
    if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      sort = term.getSubterm(0);
      var_arg = term.getSubterm(1);
      // The same second subterm fills the body slot.
      var_body = var_arg;
      term = aux_$Constructor$Sig$Needed_0_2.instance.invoke(context, sort, var_arg, var_body);
      if (term != null)
      {
        return term;
      }
    }
    return null;
  }
}
