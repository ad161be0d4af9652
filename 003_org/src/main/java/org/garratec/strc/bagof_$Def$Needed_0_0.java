/*
 * Looks up the entries stored under the rule-name constant strc.const1363, keyed on the whole
 * input term, and passes them through filter_1_0 with lifted5205. Both holders are bound to the
 * same input. A null lookup becomes strc.constNil9, and the strategy returns null only when the
 * filter step fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Def$Needed_0_0 extends Strategy 
{ 
  public static bagof_$Def$Needed_0_0 instance = new bagof_$Def$Needed_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("bagof_DefNeeded_0_0");
    final TermReference input = new TermReference();
    final TermReference key = new TermReference();
    find_failed :
    { 
      if(key.value == null)
        key.value = term;
      else if(key.value != term && !key.value.match(term))
        break find_failed;
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      IStrategoTerm current = null;
      current = term;
      // The key is the input term exactly as given, annotations included.
      term = dr_lookup_rule_0_2.instance.invoke(context, current, strc.const1363, key.value);
      if(term == null)
        term = strc.constNil9;
      // lifted5205 gets the holders themselves, so it sees the bindings made above.
      lifted5205 filterStrategy = new lifted5205();
      filterStrategy.w_2214 = input;
      filterStrategy.x_2214 = key;
      term = filter_1_0.instance.invoke(context, term, filterStrategy);
      if(term != null)
      {
        context.popOnSuccess();
        return term;
      }
    }
    context.popOnFailure();
    return null;
  }
}
