/*
 * Recognises a pair (first, SVar(name, ...)) and hands first, name and the SVar term to
 * aux_$Rename$S$Var_0_2. The helper's output is the result. If the input is not a 2-tuple, if its
 * second element is not an SVar application, or if the helper returns null, the strategy fails
 * with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5378 extends Strategy 
{ 
  public static final lifted5378 instance = new lifted5378();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm
      first = null,
      rest = null,
      svar = null,
      name = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) {
      if(term.getSubtermCount() == 2) {
        first = term.getSubterm(0);
        rest = svar = term.getSubterm(1);
        if(svar.getTermType() == IStrategoTerm.APPL) {
          if(Main._consSVar_1 == ((IStrategoAppl)svar).getConstructor()) {
            name = svar.getSubterm(0);
            // The third argument is rest, which at this point is the same object as svar, not a
            // separate tail.
            rest = aux_$Rename$S$Var_0_2.instance.invoke(context, first, name, rest);
            if(rest != null) {
              return rest;
            }
          }
        }
      }
    }
    return null;
  }
}
