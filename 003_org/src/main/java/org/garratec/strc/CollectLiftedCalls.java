/*
 * Takes a list whose head is a Main._consSDef_3 definition with an empty second subterm and
 * inlines its body at the first matching call inside rootTerm. On success it binds the rewritten
 * root into result and returns the list tail, dropping the head. rootTerm must be bound
 * beforehand, and result persists across invocations.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.is_subterm_0_0;
import org.garratec.stratego_lib.oncetd_1_0;

@SuppressWarnings("all") final class CollectLiftedCalls extends Strategy 
{ 
  TermReference rootTerm;
  TermReference result;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();

    // Both references are new on each invocation, so the null checks below always take the binding
    // branch.
    TermReference varName = new TermReference();
    TermReference replacement = new TermReference();
    IStrategoTerm rest = null;

    matching:
    {
      if (term.getTermType() != IStrategoTerm.LIST) break matching;
      if (((IStrategoList)term).isEmpty()) break matching;
      IStrategoTerm head = ((IStrategoList)term).head();
      if (head.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consSDef_3 != ((IStrategoAppl)head).getConstructor()) break matching;
  
      if (varName.value == null)
      {
      	varName.value = head.getSubterm(0);
      } 
      else if (varName.value != head.getSubterm(0) && !varName.value.match(head.getSubterm(0))) break matching;
  
      IStrategoTerm params = head.getSubterm(1);
      if (params.getTermType() != IStrategoTerm.LIST) break matching;
      if (!((IStrategoList)params).isEmpty()) break matching;
  
      if (replacement.value == null)
      {
      	replacement.value = head.getSubterm(2);
      } 
      else if (replacement.value != head.getSubterm(2) && !replacement.value.match(head.getSubterm(2))) break matching;
  
      rest = ((IStrategoList)term).tail();
      // rest is assigned before this check, but a null return discards it when rootTerm is
      // unbound.
      if (rootTerm.value == null) break matching;
  
      term = rootTerm.value;
      ReplaceVarCall replaceCall = new ReplaceVarCall();
      replaceCall.varName = varName;
      replaceCall.replacement = replacement;
      // oncetd_1_0 applies ReplaceVarCall at the first position where it succeeds; null means no
      // matching call was found, which fails this strategy.
      term = oncetd_1_0.instance.invoke(context, term, replaceCall);
      if (term == null) break matching;
      // result belongs to the caller and is kept across calls: the first success binds it, and
      // later calls succeed only if their rewritten root matches it.
      if (result.value == null)
      {
      	result.value = term;
      } 
      else if (result.value != term && !result.value.match(term)) break matching;
  
      if (varName.value == null) break matching;
      if (result.value == null) break matching;
      // Builds the pair tested by is_subterm_0_0: a Main._consCall_2 of the name wrapped in
      // Main._consSVar_1 with an empty list, and the rewritten root.
      term = factory.makeTuple(factory.makeAppl(Main._consCall_2, factory.makeAppl(Main._consSVar_1, varName.value), strc.constNil), result.value);
      IStrategoTerm call = term;
      // The definition is only dropped when its call no longer occurs in the result
      term = is_subterm_0_0.instance.invoke(context, term);
      if (term != null) break matching;
      term = call;
      // Only the tail is returned; the call term assigned just before is discarded.
      term = rest;
      return term;
    }
    return null;
  }
}
