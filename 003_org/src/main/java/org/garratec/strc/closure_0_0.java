/*
 * Computes a variable list for a single dynamic-rule definition. The only input accepted is
 * GenDynRules holding exactly one SetDynRule over DynRuleId(RDecT(...)) with a Rule(lhs, rhs,
 * cond); anything else fails. The result is the variables that tvars_0_0 finds in the rhs and
 * condition and that SharedTermFilter keeps. When $Assume$Shared$Terms_0_0 yields 1, the left-hand
 * variables mapped by TvarRenamer are removed from that result with diff_0_0.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.diff_0_0;
import org.garratec.stratego_lib.filter_1_0;
import org.garratec.stratego_lib.map_1_0;

public class closure_0_0 extends Strategy
{
  public static closure_0_0 instance = new closure_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory tf = context.getFactory();
    context.push("closure_0_0");
    // matches GenDynRules([SetDynRule(DynRuleId(RDecT(_, _, _)), Rule(lhs, rhs, cond))])
    if (term.getTermType() == 1 && Main._consGenDynRules_1 == ((IStrategoAppl) term).getConstructor())
    {
      IStrategoTerm rules = term.getSubterm(0);
      if (rules.getTermType() == 2 && !((IStrategoList) rules).isEmpty())
      {
        // Only the head is examined here; the tail test below rejects lists with more than one
        // element.
        IStrategoTerm setRule = ((IStrategoList) rules).head();
        if (setRule.getTermType() == 1 && Main._consSetDynRule_2 == ((IStrategoAppl) setRule).getConstructor())
        {
          IStrategoTerm ruleId = setRule.getSubterm(0);
          if (ruleId.getTermType() == 1
                  && Main._consDynRuleId_1 == ((IStrategoAppl) ruleId).getConstructor())
          {
            IStrategoTerm ruleDecl = ruleId.getSubterm(0);
            if (ruleDecl.getTermType() == 1
                    && Main._consRDecT_3 == ((IStrategoAppl) ruleDecl).getConstructor())
            {
              IStrategoTerm rule = setRule.getSubterm(1);
              if (rule.getTermType() == 1
                      && Main._consRule_3 == ((IStrategoAppl) rule).getConstructor())
              {
                IStrategoTerm lhs = rule.getSubterm(0);
                IStrategoTerm rhs = rule.getSubterm(1);
                IStrategoTerm condition = rule.getSubterm(2);
                IStrategoTerm rest = ((IStrategoList) rules).tail();
                // An empty tail means the list had exactly one rule, so two or more SetDynRule
                // entries make the strategy fail.
                if (rest.getTermType() == 2 && ((IStrategoList) rest).isEmpty())
                {
                  term = tvars_0_0.instance.invoke(context, lhs);
                  if (term != null)
                  {
                    // If TvarRenamer fails on any left-hand variable, map_1_0 fails and so does
                    // the whole strategy.
                    term = map_1_0.instance.invoke(context, term, TvarRenamer.instance);
                    if (term != null)
                    {
                      IStrategoTerm lhsVars = term;
                      // The right-hand side and the condition are paired so that one tvars_0_0
                      // call covers both.
                      term = tf.makeTuple(rhs, condition);
                      term = tvars_0_0.instance.invoke(context, term);
                      if (term != null)
                      {
                        term = filter_1_0.instance.invoke(context, term, SharedTermFilter.instance);
                        if (term != null)
                        {
                          IStrategoTerm freeVars = term;
                          // freeVars is saved first because term is overwritten by the flag check.
                          term = $Assume$Shared$Terms_0_0.instance.invoke(context, term);
                          // only subtract the left-hand side variables when shared terms are assumed
                          if (term == null || term.getTermType() != 3
                                  || 1 != ((IStrategoInt) term).intValue())
                          {
                            // A failing flag, a non-integer, or any integer other than 1 all
                            // return freeVars without subtraction.
                            term = freeVars;
                            context.popOnSuccess();
                            return term;
                          }
                          // diff_0_0 takes the pair (freeVars, lhsVars); for freeVars [a, b] and
                          // lhsVars [a], the result is [b].
                          term = tf.makeTuple(freeVars, lhsVars);
                          term = diff_0_0.instance.invoke(context, term);
                          if (term != null)
                          {
                            context.popOnSuccess();
                            return term;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached on any pattern mismatch or when a helper strategy fails.
    context.popOnFailure();
    return null;
  }
}
