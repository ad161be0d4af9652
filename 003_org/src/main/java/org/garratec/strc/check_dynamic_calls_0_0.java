/*
 * Makes sure a definition list contains an element that DynamicCallMatcher accepts. If
 * fetch_elem_1_0 finds such an element, the list is returned unchanged. Otherwise
 * strc.dynamicCallsSDefT is put at the head of the list.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.fetch_elem_1_0;

public class check_dynamic_calls_0_0 extends Strategy
{
  public static check_dynamic_calls_0_0 instance = new check_dynamic_calls_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory tf = context.getFactory();
    context.push("check_dynamic_calls_0_0");
    IStrategoTerm input = term;
    term = fetch_elem_1_0.instance.invoke(context, term, DynamicCallMatcher.instance);
    if (term == null)
    {
      // no matching element: prepend the SDefT constant to the list
      IStrategoList definitions = Term.checkListTail(input);
      // Term.checkListTail yields null for a term that is not a list, and the strategy then fails
      // instead of consing onto a non-list.
      if (definitions == null)
      {
        context.popOnFailure();
        return null;
      }
      term = tf.makeListCons(strc.dynamicCallsSDefT, definitions);
    }
    else
    {
      term = input;
    }
    context.popOnSuccess();
    return term;
  }
}
