/*
 * Accepts any 2-tuple (first, x) and runs aux_$Cc$Ho$Arg_0_2 on first, with x as both of its term
 * arguments. The helper's result is returned. A non-tuple input, a tuple of another arity, or a
 * helper failure returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5390 extends Strategy 
{ 
  public static final lifted5390 instance = new lifted5390();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm
      first = null,
      rest = null,
      arg = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) {
      if(term.getSubtermCount() == 2) {
        first = term.getSubterm(0);
        rest = term.getSubterm(1);
        // arg and rest refer to the same second element, so the helper receives that term twice.
        arg = rest;
        rest = aux_$Cc$Ho$Arg_0_2.instance.invoke(context, first, rest, arg);
        if(rest != null) {
          return rest;
        }
      }
    }
    return null;
  }
}
