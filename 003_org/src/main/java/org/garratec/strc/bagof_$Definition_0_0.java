/*
 * Looks up the entries stored under strc.const1478 for a nested pair (a, (b, c)) and filters them
 * with lifted5373. The three leaves are bound from the input and rebuilt into the same shape, with
 * the annotations set from strc.constCons223, to form the key for dr_lookup_rule_0_2. A null
 * lookup becomes strc.constNil9, and the lifted strategy gets the leaf holders and the input
 * holder. Input of any other shape, or a failing filter, makes the strategy return null after
 * popOnFailure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Definition_0_0 extends Strategy 
{ 
  public static bagof_$Definition_0_0 instance = new bagof_$Definition_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    final ITermFactory factory = context.getFactory();
    context.push("bagof_Definition_0_0");
    final TermReference input = new TermReference();
    final TermReference first = new TermReference();
    final TermReference second = new TermReference();
    final TermReference third = new TermReference();
    find_failed :
    { 
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      // Only a tuple of exactly two elements matches; a triple or any non-tuple fails here.
      if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
      { 
        if(first.value == null)
          first.value = term.getSubterm(0);
        else if(first.value != term.getSubterm(0) && !first.value.match(term.getSubterm(0)))
          break find_failed;
        final IStrategoTerm rest = term.getSubterm(1);
        // The second element must itself be a 2-tuple, so (a, b) where b is not a pair falls
        // through to failure.
        if(rest.getTermType() == IStrategoTerm.TUPLE && rest.getSubtermCount() == 2)
        { 
          if(second.value == null)
            second.value = rest.getSubterm(0);
          else if(second.value != rest.getSubterm(0) && !second.value.match(rest.getSubterm(0)))
            break find_failed;
          if(third.value == null)
            third.value = rest.getSubterm(1);
          else if(third.value != rest.getSubterm(1) && !third.value.match(rest.getSubterm(1)))
            break find_failed;
          IStrategoTerm ruleName = null;
          IStrategoTerm saved = null;
          IStrategoTerm current = null;
          saved = term;
          ruleName = strc.const1478;
          term = saved;
          current = saved;
          if(first.value != null && second.value != null && third.value != null)
          { 
            // For input (a, (b, c)) the key is again (a, (b, c)), but both tuple levels carry the
            // strc.constCons223 annotations instead of the input's own.
            term = factory.annotateTerm(factory.makeTuple(first.value, factory.annotateTerm(factory.makeTuple(second.value, third.value), Term.checkListAnnos(factory, strc.constCons223))), Term.checkListAnnos(factory, strc.constCons223));
            term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
            if(term == null)
              term = strc.constNil9;
          }
          else term = strc.constNil9;
          lifted5373 filterStrategy = new lifted5373();
          filterStrategy.y_2303 = first;
          filterStrategy.z_2303 = second;
          filterStrategy.a_2304 = third;
          filterStrategy.x_2303 = input;
          // The filter works on the lookup result, or on strc.constNil9 when the lookup gave
          // nothing; a null from it fails the strategy.
          term = filter_1_0.instance.invoke(context, term, filterStrategy);
          if(term != null)
          {
            context.popOnSuccess();
            return term;
          }
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
