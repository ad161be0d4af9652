/*
 * Matches a two-element tuple (s, v) and calls aux_$Name$To$Definition_0_2 with s as the current
 * term and v as both term arguments, so (a, b) yields a call with a, b, b. Other shapes, or a null
 * from the callee, fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class NameToDefinitionC extends Strategy
{
  public static final NameToDefinitionC instance = new NameToDefinitionC();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm boundValue = null;
    IStrategoTerm subject = null;
    IStrategoTerm value = null;
    // Match term
    if(term.getTermType() == IStrategoTerm.TUPLE)
    if(term.getSubtermCount() == 2)
    {
    subject = term.getSubterm(0);
    value = term.getSubterm(1);
    boundValue = value;
    IStrategoTerm result = aux_$Name$To$Definition_0_2.instance.invoke(context, subject, value, boundValue);
    if(result != null)
    return result;
    }
    return null;
  }
}
