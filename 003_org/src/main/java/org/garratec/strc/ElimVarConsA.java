/*
 * Matches a pair (s, t) whose second element t is an application built with the constructor
 * Main._consVar_1, then calls aux_$Elim$Var_0_2 on s, passing t's first subterm and t itself as
 * the two term arguments.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ElimVarConsA extends Strategy
{
  public static final ElimVarConsA instance = new ElimVarConsA();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm varTerm = null;
    IStrategoTerm varName = null;
    IStrategoTerm subject = null;
    // Match term
    if(term.getTermType() == IStrategoTerm.TUPLE)
    if(term.getSubtermCount() == 2)
    {
    subject = term.getSubterm(0);
    varTerm = term.getSubterm(1);
    // Both the tuple check and this constructor check must pass; a non-application or a different
    // constructor falls through to the null failure below.
    if(varTerm.getTermType() == IStrategoTerm.APPL)
    if(Main._consVar_1 == ((IStrategoAppl)varTerm).getConstructor())
    {
    varName = varTerm.getSubterm(0);
    IStrategoTerm result = aux_$Elim$Var_0_2.instance.invoke(context, subject, varName, varTerm);
    if(result != null)
    return result;
    }
    }
    return null;
  }
}
