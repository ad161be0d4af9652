/*
 * Matches an SDefT application with four subterms, looks up dynamic rule entries keyed by a
 * rebuilt SDefT that keeps only the first subterm, and filters them. The whole input is bound to s
 * and the four subterms to a, f, g and h. A lifted5214 body receives all five references, and
 * reverse_filter_2_0 applies it with filterStrategy. The labelled block gives a single failure
 * exit: any mismatch breaks out to the final popOnFailure and null return.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Def$Dead_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Def$Dead_1_0 instance = new reverse_bagof_$Def$Dead_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_DefDead_1_0");
    TermReference f = new TermReference();
    TermReference g = new TermReference();
    TermReference h = new TermReference();
    TermReference s = new TermReference();
    TermReference a = new TermReference();
    strategoOnce:
    {
      if(s.value == null)
        s.value = currentTerm;
      else if(s.value != currentTerm && !s.value.match(currentTerm))
        break strategoOnce;
      // Only an APPL whose constructor is the same object as Main._consSDefT_4 passes; any other
      // term, including a tuple or list, skips to the failure exit.
      if(currentTerm.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)currentTerm).getConstructor())
      {
        if(a.value == null)
          a.value = currentTerm.getSubterm(0);
        else if(a.value != currentTerm.getSubterm(0) && !a.value.match(currentTerm.getSubterm(0)))
          break strategoOnce;
        if(f.value == null)
          f.value = currentTerm.getSubterm(1);
        else if(f.value != currentTerm.getSubterm(1) && !f.value.match(currentTerm.getSubterm(1)))
          break strategoOnce;
        if(g.value == null)
          g.value = currentTerm.getSubterm(2);
        else if(g.value != currentTerm.getSubterm(2) && !g.value.match(currentTerm.getSubterm(2)))
          break strategoOnce;
        if(h.value == null)
          h.value = currentTerm.getSubterm(3);
        else if(h.value != currentTerm.getSubterm(3) && !h.value.match(currentTerm.getSubterm(3)))
          break strategoOnce;
        IStrategoTerm ruleName = null;
        IStrategoTerm savedTerm = null;
        IStrategoTerm lookupTerm = null;
        savedTerm = currentTerm;
        ruleName = org.garratec.strc.strc.const1365;
        currentTerm = savedTerm;
        lookupTerm = savedTerm;
        // The key needs a bound; if a is unset, the lookup is skipped and constNil9 stands in for
        // its result.
        if(a.value != null)
        {
          // Example: for SDefT(a0, f0, g0, h0) the key is SDefT(a0, X, X, X), where X is
          // constCons223, with annotations from constCons223 as well. Entries therefore match on
          // the first subterm alone, while the lookup term stays the full input.
          currentTerm = factory.annotateTerm(factory.makeAppl(Main._consSDefT_4,a.value,org.garratec.strc.strc.constCons223,org.garratec.strc.strc.constCons223,org.garratec.strc.strc.constCons223),Term.checkListAnnos(factory, org.garratec.strc.strc.constCons223));
          currentTerm =
            dr_lookup_rule_0_2.
            instance.
            invoke(
              context,
              lookupTerm,
              ruleName,
              currentTerm);
          if(currentTerm == null
          )
            currentTerm = org.garratec.strc.strc.constNil9;
        } else
          currentTerm = org.garratec.strc.strc.constNil9;

        lifted5214 filterBody = new lifted5214();

        filterBody.m_2220 = a;

        filterBody.i_2220 = f;

        filterBody.j_2220 = g;

        filterBody.k_2220 = h;

        filterBody.l_2220 = s;
        // If the filter fails, control leaves the block and reaches the shared failure exit below.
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
