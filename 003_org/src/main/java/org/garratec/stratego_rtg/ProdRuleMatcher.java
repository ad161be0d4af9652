/*
 * Expands a reference production at the head of a list of production rules. The input must be a
 * non-empty list whose head is a ProdRule with a one-element right side built by Ref. The Ref's
 * name is looked up in table, and each looked-up entry is mapped through lifted65 with the rule's
 * name bound. Entries that ProdRuleSelector accepts are added to resultSet. The rest are mapped
 * with mapStrategy and placed before the tail of the input list, and any failed step returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.hashtable_get_0_1;
import org.garratec.stratego_lib.iset_addlist_0_1;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.remove_all_1_0;
import org.garratec.stratego_lib.retain_all_1_0;

final class ProdRuleMatcher extends Strategy 
{ 
  /**
   * Strategy mapped over the looked-up entries that ProdRuleSelector does not accept.
   */
  Strategy mapStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm resultSet, IStrategoTerm table) {
  ITermFactory factory = context.getFactory();
    TermReference nRef = new TermReference();
    IStrategoTerm refName = null;
    IStrategoTerm rest = null;
    IStrategoTerm found = null;
    IStrategoTerm targetSet = null;

    if (term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty()) {
      IStrategoTerm head = ((IStrategoList) term).head();
      if (head.getTermType() == IStrategoTerm.APPL && Main._consProdRule_2 == ((IStrategoAppl) head).getConstructor()) {
        // nRef starts unbound on every call, so it takes the head rule's first subterm, which
        // lifted65 reads through the shared reference.
        if (nRef.value == null) {
          nRef.value = head.getSubterm(0);
        }
        else if (nRef.value != head.getSubterm(0) && ! nRef.value.match(head.getSubterm(0)))
          return null;
        if (head.getSubterm(1).getTermType() == IStrategoTerm.LIST && !((IStrategoList) head.getSubterm(1)).isEmpty()) {
          IStrategoTerm first = ((IStrategoList) head.getSubterm(1)).head();
          if (first.getTermType() == IStrategoTerm.APPL && Main._consRef_1 == ((IStrategoAppl) first).getConstructor()) {
            refName = first.getSubterm(0);
            IStrategoTerm rhsTail = ((IStrategoList) head.getSubterm(1)).tail();
            // Only a right side of exactly one element qualifies; a rule with right side [Ref(B),
            // C] falls through to the final return null.
            if (rhsTail.getTermType() == IStrategoTerm.LIST && ((IStrategoList) rhsTail).isEmpty()) {
          rest = ((IStrategoList) term).tail();
          term = hashtable_get_0_1.instance.invoke(context, table, refName);
            if (term == null)
              return null;
          
        lifted65 nameStep = new lifted65();
        nameStep.nRef = nRef;
      term = map_1_0.instance.invoke(context, term, nameStep);
            if (term == null)
              return null;
          found = term;
          targetSet = resultSet;
          term = retain_all_1_0.instance.invoke(context, found, ProdRuleSelector.instance);
            if (term == null)
              return null;
          // Only the success of this call matters, because the next step starts again from found
          // rather than from this result.
          term = iset_addlist_0_1.instance.invoke(context, targetSet, term);
            if (term == null)
              return null;
          term = remove_all_1_0.instance.invoke(context, found, ProdRuleSelector.instance);
            if (term == null)
              return null;
          term = map_1_0.instance.invoke(context, term, mapStrategy);
            if (term == null)
              return null;
          // Example: for input [ProdRule(A,[Ref(B)]), X, Y], rest is [X, Y]; if the mapped
          // remainder is [P, Q], conc yields [P, Q, X, Y].
          term = factory.makeTuple(term, rest);
          term = conc_0_0.instance.invoke(context, term);
            if (term == null)
              return null;
        return term;
            }
          }
        }
      }
    }
    return null;
  }
}
