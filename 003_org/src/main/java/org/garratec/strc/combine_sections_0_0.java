/*
 * Applies $Specification_1_0 with SpecificationSections to the input and returns its result; if
 * that call fails, the strategy pops its trace entry and fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class combine_sections_0_0 extends Strategy
{
  public static combine_sections_0_0 instance = new combine_sections_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("combine_sections_0_0");
    term = $Specification_1_0.instance.invoke(context, term, SpecificationSections.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
