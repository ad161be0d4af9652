/*
 * Accepts only a two-element tuple whose second element is an application of the constructor in
 * Main._consOp_2. It splits that application into head and tail and passes the first element,
 * head, tail and the whole application to aux_$Check$Cons$N_0_3. Any other shape returns null
 * before the helper runs.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CheckConsNB extends Strategy 
{
public static final CheckConsNB instance = new CheckConsNB();



  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current_term)
  {
    IStrategoTerm tmp_result_0;
    IStrategoTerm child_0;
    IStrategoTerm child_1;
    IStrategoTerm tail;
    IStrategoTerm head;
    if(current_term.getTermType() != IStrategoTerm.TUPLE || current_term.getSubtermCount() != 2)
    {
      return null;
    }
    child_0 = current_term.getSubterm(0);
    child_1 = current_term.getSubterm(1);
    // Constructors are compared by reference, so an equal but distinct constructor object is
    // rejected.
    if(child_1.getTermType() != IStrategoTerm.APPL || Main._consOp_2 != ((IStrategoAppl)child_1).getConstructor())
    {
      return null;
    }
    head = child_1.getSubterm(0);
    tail = child_1.getSubterm(1);
    // The application goes in both whole and split, so the helper sees both forms.
    tmp_result_0 = aux_$Check$Cons$N_0_3.instance.invoke(context, child_0, head, tail, child_1);
    if(tmp_result_0 == null)
    {
      return null;
    }
    current_term = tmp_result_0;
    return current_term;
  }
}
