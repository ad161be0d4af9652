/*
 * Collects the entries recorded under one rule-name constant for a strategy-definition term, then
 * narrows them with a lifted filter step. The input must be an SDefT application with four
 * subterms. Only its first subterm goes into the lookup key; the other three are replaced by a
 * fixed constant. dr_lookup_rule_0_2 fetches the entries, a null result becomes strc.constNil9,
 * and filter_1_0 then runs lifted5215, which gets the four bound subterms and the input through
 * shared TermReference holders.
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
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Def$Dead_0_0 extends Strategy 
{ 
  public static bagof_$Def$Dead_0_0 instance = new bagof_$Def$Dead_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    final ITermFactory factory = context.getFactory();
    // Pushed before any matching. Each of the two exits below pops this entry once, with
    // popOnSuccess or popOnFailure.
    context.push("bagof_DefDead_0_0");
    final TermReference strategyArgs = new TermReference();
    final TermReference termArgs = new TermReference();
    final TermReference body = new TermReference();
    final TermReference input = new TermReference();
    final TermReference name = new TermReference();
    // Leaving this labelled block, by break or by falling off its end, reaches the failure exit.
    // Only the return inside it succeeds.
    find_failed :
    { 
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      // Any term that is not an SDefT application skips the block, and the strategy fails with
      // null.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)term).getConstructor())
      { 
        if(name.value == null)
          name.value = term.getSubterm(0);
        else if(name.value != term.getSubterm(0) && !name.value.match(term.getSubterm(0)))
          break find_failed;
        if(strategyArgs.value == null)
          strategyArgs.value = term.getSubterm(1);
        else if(strategyArgs.value != term.getSubterm(1) && !strategyArgs.value.match(term.getSubterm(1)))
          break find_failed;
        if(termArgs.value == null)
          termArgs.value = term.getSubterm(2);
        else if(termArgs.value != term.getSubterm(2) && !termArgs.value.match(term.getSubterm(2)))
          break find_failed;
        if(body.value == null)
          body.value = term.getSubterm(3);
        else if(body.value != term.getSubterm(3) && !body.value.match(term.getSubterm(3)))
          break find_failed;
        IStrategoTerm ruleName = null;
        IStrategoTerm saved = null;
        IStrategoTerm current = null;
        saved = term;
        ruleName = strc.const1365;
        term = saved;
        current = saved;
        if(name.value != null)
        { 
          // For SDefT(n, a, b, c) the key is SDefT(n, K, K, K) with K = strc.constCons223, so the
          // lookup depends only on the name n.
          term = factory.annotateTerm(factory.makeAppl(Main._consSDefT_4, name.value, strc.constCons223, strc.constCons223, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
          term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
          if(term == null)
            term = strc.constNil9;
        }
        else term = strc.constNil9;
        lifted5215 filterStrategy = new lifted5215();
        filterStrategy.y_2220 = name;
        filterStrategy.u_2220 = strategyArgs;
        filterStrategy.v_2220 = termArgs;
        filterStrategy.w_2220 = body;
        filterStrategy.x_2220 = input;
        term = filter_1_0.instance.invoke(context, term, filterStrategy);
        if(term != null)
        {
          context.popOnSuccess();
          return term;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
