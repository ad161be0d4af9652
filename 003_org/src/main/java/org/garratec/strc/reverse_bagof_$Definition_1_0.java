/*
 * Matches a nested pair (d, (n, b)), looks up dynamic rule entries for a key rebuilt from those
 * three parts, and filters them. The whole input is bound to nm before the shape check; d, n and b
 * then come from the outer and inner two-element tuples. dr_lookup_rule_0_2 is called with the
 * input as lookup term, const1478 as rule and the rebuilt tuple as key. The result goes to
 * reverse_filter_2_0 with a lifted5372 body sharing all four references, and every failure path
 * pops the frame and returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Definition_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Definition_1_0 instance = new reverse_bagof_$Definition_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_Definition_1_0");
    TermReference nm = new TermReference();
    TermReference d = new TermReference();
    TermReference n = new TermReference();
    TermReference b = new TermReference();
    if(nm.value == null)
      nm.value = currentTerm;
    else if(nm.value != currentTerm && !nm.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    // Only a tuple of exactly two elements passes; a three-element tuple or any other term falls
    // through to the failure exit at the end.
    if(currentTerm.getTermType() == IStrategoTerm.TUPLE && currentTerm.getSubtermCount() == 2)
    {
      if(d.value == null)
        d.value = currentTerm.getSubterm(0);
      else if(d.value != currentTerm.getSubterm(0) && !d.value.match(currentTerm.getSubterm(0)))
      {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm innerPair = currentTerm.getSubterm(1);
      // The second element must itself be a two-element tuple; for (x, y) where y is not a pair,
      // only d is bound and the call fails.
      if(innerPair.getTermType() == IStrategoTerm.TUPLE && innerPair.getSubtermCount() == 2)
      {
        if(n.value == null)
          n.value = innerPair.getSubterm(0);
        else if(n.value != innerPair.getSubterm(0) && !n.value.match(innerPair.getSubterm(0)))
        {
          context.popOnFailure();
          return null;
        }
        if(b.value == null)
          b.value = innerPair.getSubterm(1);
        else if(b.value != innerPair.getSubterm(1) && !b.value.match(innerPair.getSubterm(1)))
        {
          context.popOnFailure();
          return null;
        }
        IStrategoTerm ruleName = null;
        IStrategoTerm savedTerm = null;
        IStrategoTerm lookupTerm = null;
        savedTerm = currentTerm;
        ruleName = org.garratec.strc.strc.const1478;
        currentTerm = savedTerm;
        lookupTerm = savedTerm;
        // All three parts must be bound to build the key; otherwise the lookup is skipped and
        // constNil9 is filtered.
        if(d.value != null && n.value != null && b.value != null)
        {
          // Example: input (a, (b, c)) gives the key (a, (b, c)) whose outer and inner tuples
          // carry annotations from constCons223. The key thus ignores the input's own tuple
          // annotations, while a, b and c keep theirs.
          currentTerm = factory.annotateTerm(factory.makeTuple(d.value,factory.annotateTerm(factory.makeTuple(n.value,b.value),Term.checkListAnnos(factory, org.garratec.strc.strc.constCons223))),Term.checkListAnnos(factory, org.garratec.strc.strc.constCons223));
          currentTerm =
            dr_lookup_rule_0_2.
            instance.
            invoke(
              context,
              lookupTerm,
              ruleName,
              currentTerm);
          // A failed lookup is replaced by constNil9, so the filter still runs.
          if(currentTerm == null
          )
            currentTerm = org.garratec.strc.strc.constNil9;
        } else
          currentTerm = org.garratec.strc.strc.constNil9;

        lifted5372 filterBody = new lifted5372();
        filterBody.n_2303 = d;
        filterBody.o_2303 = n;
        filterBody.p_2303 = b;
        filterBody.m_2303 = nm;
        currentTerm =
          reverse_filter_2_0.
          instance.
          invoke(
            context,
            currentTerm,
            filterBody,
            filterStrategy);
        if(currentTerm != null)
        {
          context.popOnSuccess();
          return currentTerm;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
