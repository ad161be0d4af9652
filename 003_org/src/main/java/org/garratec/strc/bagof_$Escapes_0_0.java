/*
 * Looks up the entries stored under strc.const1259 for any term and filters them with lifted4993.
 * No shape is required. The whole input is bound as subject and its annotation list is bound
 * separately. The key is the subject with its annotations replaced by strc.constCons286. A null
 * lookup becomes strc.constNil9, and only a failing filter makes the strategy return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Escapes_0_0 extends Strategy 
{ 
  public static bagof_$Escapes_0_0 instance = new bagof_$Escapes_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    final ITermFactory factory = context.getFactory();
    context.push("bagof_Escapes_0_0");
    final TermReference annotations = new TermReference();
    final TermReference input = new TermReference();
    final TermReference subject = new TermReference();
    find_failed :
    { 
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      if(subject.value == null)
        subject.value = term;
      else if(subject.value != term && !subject.value.match(term))
        break find_failed;
      // The original annotations are kept in their own holder because the key built below drops
      // them; lifted4993 receives them as well.
      final IStrategoList termAnnos = term.getAnnotations();
      if(annotations.value == null)
        annotations.value = termAnnos;
      else if(annotations.value != termAnnos && !annotations.value.match(termAnnos))
        break find_failed;
      IStrategoTerm ruleName = null;
      IStrategoTerm saved = null;
      IStrategoTerm current = null;
      saved = term;
      ruleName = strc.const1259;
      term = saved;
      current = saved;
      if(subject.value != null)
      { 
        // Example: an input t with annotations A gives the key t annotated from strc.constCons286,
        // so A is not part of the key.
        term = factory.annotateTerm(subject.value, Term.checkListAnnos(factory, strc.constCons286));
        term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
        if(term == null)
          term = strc.constNil9;
      }
      else term = strc.constNil9;
      lifted4993 filterStrategy = new lifted4993();
      filterStrategy.i_2096 = subject;
      filterStrategy.g_2096 = annotations;
      filterStrategy.h_2096 = input;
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
