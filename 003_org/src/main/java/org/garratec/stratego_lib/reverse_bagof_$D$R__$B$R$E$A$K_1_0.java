/*
 * Matches the input against six constructor patterns in a fixed order: BreakCS with two subterms,
 * SplitPos with two, Label with one, ContinueCS with two, IgnoreB with one and IgnoreC with one.
 * The first case whose pattern fits and whose filter succeeds gives the result. Each case rebuilds
 * the matched term from its bound subterms, annotates it from stratego_lib.constCons150, and
 * passes it with stratego_lib.const669 to dr_lookup_rule_0_2. It then runs reverse_filter_2_0 on
 * the lookup result with a case-specific lifted helper and the caller's strategy f_1482. Earlier
 * cases fall through on failure; the final IgnoreC case fails the whole strategy.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class reverse_bagof_$D$R__$B$R$E$A$K_1_0 extends Strategy 
{ 
  public static reverse_bagof_$D$R__$B$R$E$A$K_1_0 instance = new reverse_bagof_$D$R__$B$R$E$A$K_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy f_1482)
  {
    // One factory serves all six cases for building and annotating their lookup terms.
    ITermFactory termFactory = context.getFactory();
    context.push("reverse_bagof_DR__BREAK_1_0");

    // Each case is tried in turn on the original term; the first that succeeds wins
    success:
    {
      // Every case saves the term it starts from and restores it afterwards, so a failed case's
      // lookup or filter result never reaches the next case's pattern test.
      IStrategoTerm savedTerm1 = term;
      // x_1445 holds the whole input and y_1445 and z_1445 its two BreakCS subterms; all three are
      // handed to lifted2384.
      TermReference x_1445 = new TermReference();
      TermReference y_1445 = new TermReference();
      TermReference z_1445 = new TermReference();

      breakCase:
      {
        if(x_1445.value == null)
        {
          x_1445.value = term;
        }
        else if(x_1445.value != term && !x_1445.value.match(term))
        {
          break breakCase;
        }

        // Non-application terms, and applications of any other constructor, skip this case without
        // a lookup. For example, Label(l) fails here and is matched by the third case.
        if(term.getTermType() == IStrategoTerm.APPL && Main._consBreakCS_2 == ((IStrategoAppl)term).getConstructor())
        {
          if(y_1445.value == null)
          {
            y_1445.value = term.getSubterm(0);
          }
          else if(y_1445.value != term.getSubterm(0) && !y_1445.value.match(term.getSubterm(0)))
          {
            break breakCase;
          }

          if(z_1445.value == null)
          {
            z_1445.value = term.getSubterm(1);
          }
          else if(z_1445.value != term.getSubterm(1) && !z_1445.value.match(term.getSubterm(1)))
          {
            break breakCase;
          }

          IStrategoTerm d_1446 = null;
          IStrategoTerm f_1446 = null;
          IStrategoTerm g_1446 = null;

          f_1446 = term;

          d_1446 = stratego_lib.const669;

          g_1446 = f_1446;

          term = f_1446;

          // With both subterms bound, the key is BreakCS(y, z). If either is null, no lookup
          // happens and the filter receives constNil7.
          if(y_1445.value != null && z_1445.value != null)
          {
            // The rebuilt term carries annotations derived from constCons150 rather than the
            // input's own, so inputs that differ only in annotations produce the same key.
            term = termFactory.annotateTerm(termFactory.makeAppl(Main._consBreakCS_2, y_1445.value, z_1445.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, g_1446, d_1446, term);

            // A null lookup result still reaches the filter as constNil7, so failure here depends
            // only on reverse_filter_2_0.
            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }

          lifted2384 lifted23840 = new lifted2384();

          lifted23840 . y_1445 = y_1445;

          lifted23840 . z_1445 = z_1445;

          lifted23840 . x_1445 = x_1445;

          term = reverse_filter_2_0.instance.invoke(context, term, lifted23840, f_1482);

          if(term != null)
          {
            // Leaves the whole success block and skips the remaining cases; the single
            // popOnSuccess at the end then runs with term holding this filter result.
            break success;
          }
        }
      }

      // Restores the input before the SplitPos case, because the failed BreakCS attempt may have
      // reassigned term.
      term = savedTerm1;

      IStrategoTerm savedTerm2 = term;
      TermReference n_1445 = new TermReference();
      TermReference o_1445 = new TermReference();
      TermReference p_1445 = new TermReference();

      splitPosCase:
      {
        if(n_1445.value == null)
        {
          n_1445.value = term;
        }
        else if(n_1445.value != term && !n_1445.value.match(term))
        {
          break splitPosCase;
        }

        // SplitPos is tried only after BreakCS has failed. Its subterms o_1445 and p_1445 and the
        // whole term n_1445 go to lifted2385.
        if(term.getTermType() == IStrategoTerm.APPL && Main._consSplitPos_2 == ((IStrategoAppl)term).getConstructor())
        {
          if(o_1445.value == null)
          {
            o_1445.value = term.getSubterm(0);
          }
          else if(o_1445.value != term.getSubterm(0) && !o_1445.value.match(term.getSubterm(0)))
          {
            break splitPosCase;
          }

          if(p_1445.value == null)
          {
            p_1445.value = term.getSubterm(1);
          }
          else if(p_1445.value != term.getSubterm(1) && !p_1445.value.match(term.getSubterm(1)))
          {
            break splitPosCase;
          }

          IStrategoTerm t_1445 = null;
          IStrategoTerm v_1445 = null;
          IStrategoTerm w_1445 = null;

          v_1445 = term;

          t_1445 = stratego_lib.const669;

          w_1445 = v_1445;

          term = v_1445;

          // The key is built the same way as in the BreakCS case, using the SplitPos constructor
          // and its two bound subterms.
          if(o_1445.value != null && p_1445.value != null)
          {
            term = termFactory.annotateTerm(termFactory.makeAppl(Main._consSplitPos_2, o_1445.value, p_1445.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, w_1445, t_1445, term);

            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }

          lifted2385 lifted23850 = new lifted2385();

          lifted23850 . o_1445 = o_1445;

          lifted23850 . p_1445 = p_1445;

          lifted23850 . n_1445 = n_1445;

          term = reverse_filter_2_0.instance.invoke(context, term, lifted23850, f_1482);

          if(term != null)
          {
            break success;
          }
        }
      }

      // Resets term for the Label case, whatever the SplitPos attempt left in it.
      term = savedTerm2;

      IStrategoTerm savedTerm3 = term;
      TermReference e_1445 = new TermReference();
      TermReference f_1445 = new TermReference();

      labelCase:
      {
        if(e_1445.value == null)
        {
          e_1445.value = term;
        }
        else if(e_1445.value != term && !e_1445.value.match(term))
        {
          break labelCase;
        }

        // Label has one subterm, so only f_1445 must be non-null before Label(f) is built as the
        // key; e_1445 holds the whole input for lifted2386.
        if(term.getTermType() == IStrategoTerm.APPL && Main._consLabel_1 == ((IStrategoAppl)term).getConstructor())
        {
          if(f_1445.value == null)
          {
            f_1445.value = term.getSubterm(0);
          }
          else if(f_1445.value != term.getSubterm(0) && !f_1445.value.match(term.getSubterm(0)))
          {
            break labelCase;
          }

          IStrategoTerm j_1445 = null;
          IStrategoTerm l_1445 = null;
          IStrategoTerm m_1445 = null;

          l_1445 = term;

          j_1445 = stratego_lib.const669;

          m_1445 = l_1445;

          term = l_1445;

          if(f_1445.value != null)
          {
            term = termFactory.annotateTerm(termFactory.makeAppl(Main._consLabel_1, f_1445.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, m_1445, j_1445, term);

            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }

          lifted2386 lifted23860 = new lifted2386();

          lifted23860 . f_1445 = f_1445;

          lifted23860 . e_1445 = e_1445;

          term = reverse_filter_2_0.instance.invoke(context, term, lifted23860, f_1482);

          if(term != null)
          {
            break success;
          }
        }
      }

      // Resets term again before the ContinueCS case.
      term = savedTerm3;

      IStrategoTerm savedTerm4 = term;
      TermReference u_1444 = new TermReference();
      TermReference v_1444 = new TermReference();
      TermReference w_1444 = new TermReference();

      continueCase:
      {
        if(u_1444.value == null)
        {
          u_1444.value = term;
        }
        else if(u_1444.value != term && !u_1444.value.match(term))
        {
          break continueCase;
        }

        // ContinueCS takes two subterms, v_1444 and w_1444. Together with the whole term u_1444
        // they go to lifted2387.
        if(term.getTermType() == IStrategoTerm.APPL && Main._consContinueCS_2 == ((IStrategoAppl)term).getConstructor())
        {
          if(v_1444.value == null)
          {
            v_1444.value = term.getSubterm(0);
          }
          else if(v_1444.value != term.getSubterm(0) && !v_1444.value.match(term.getSubterm(0)))
          {
            break continueCase;
          }

          if(w_1444.value == null)
          {
            w_1444.value = term.getSubterm(1);
          }
          else if(w_1444.value != term.getSubterm(1) && !w_1444.value.match(term.getSubterm(1)))
          {
            break continueCase;
          }

          IStrategoTerm a_1445 = null;
          IStrategoTerm c_1445 = null;
          IStrategoTerm d_1445 = null;

          c_1445 = term;

          a_1445 = stratego_lib.const669;

          d_1445 = c_1445;

          term = c_1445;

          if(v_1444.value != null && w_1444.value != null)
          {
            term = termFactory.annotateTerm(termFactory.makeAppl(Main._consContinueCS_2, v_1444.value, w_1444.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, d_1445, a_1445, term);

            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }

          lifted2387 lifted23870 = new lifted2387();

          lifted23870 . v_1444 = v_1444;

          lifted23870 . w_1444 = w_1444;

          lifted23870 . u_1444 = u_1444;

          term = reverse_filter_2_0.instance.invoke(context, term, lifted23870, f_1482);

          if(term != null)
          {
            break success;
          }
        }
      }

      // Resets term before the IgnoreB case.
      term = savedTerm4;

      IStrategoTerm savedTerm5 = term;
      TermReference l_1444 = new TermReference();
      TermReference m_1444 = new TermReference();

      ignoreBCase:
      {
        if(l_1444.value == null)
        {
          l_1444.value = term;
        }
        else if(l_1444.value != term && !l_1444.value.match(term))
        {
          break ignoreBCase;
        }

        // IgnoreB has one subterm, m_1444, and uses lifted2388. A match that fails the filter
        // falls through to the last case.
        if(term.getTermType() == IStrategoTerm.APPL && Main._consIgnoreB_1 == ((IStrategoAppl)term).getConstructor())
        {
          if(m_1444.value == null)
          {
            m_1444.value = term.getSubterm(0);
          }
          else if(m_1444.value != term.getSubterm(0) && !m_1444.value.match(term.getSubterm(0)))
          {
            break ignoreBCase;
          }

          IStrategoTerm q_1444 = null;
          IStrategoTerm s_1444 = null;
          IStrategoTerm t_1444 = null;

          s_1444 = term;

          q_1444 = stratego_lib.const669;

          t_1444 = s_1444;

          term = s_1444;

          if(m_1444.value != null)
          {
            term = termFactory.annotateTerm(termFactory.makeAppl(Main._consIgnoreB_1, m_1444.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, t_1444, q_1444, term);

            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }

          lifted2388 lifted23880 = new lifted2388();

          lifted23880 . m_1444 = m_1444;

          lifted23880 . l_1444 = l_1444;

          term = reverse_filter_2_0.instance.invoke(context, term, lifted23880, f_1482);

          if(term != null)
          {
            break success;
          }
        }
      }

      // IgnoreC is the last option. From here on, every mismatch pops the context on failure and
      // returns null instead of breaking to another case.
      term = savedTerm5;

      TermReference c_1444 = new TermReference();
      TermReference d_1444 = new TermReference();

      if(c_1444.value == null)
      {
        c_1444.value = term;
      }
      else if(c_1444.value != term && !c_1444.value.match(term))
      {
        context.popOnFailure();

        return null;
      }

      // An application of a constructor outside the six, or any non-application, arrives here
      // after all earlier cases have skipped it, and fails at this check.
      if(term.getTermType() != IStrategoTerm.APPL || Main._consIgnoreC_1 != ((IStrategoAppl)term).getConstructor())
      {
        context.popOnFailure();

        return null;
      }

      if(d_1444.value == null)
      {
        d_1444.value = term.getSubterm(0);
      }
      else if(d_1444.value != term.getSubterm(0) && !d_1444.value.match(term.getSubterm(0)))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm h_1444 = null;
      IStrategoTerm j_1444 = null;
      IStrategoTerm k_1444 = null;

      j_1444 = term;

      h_1444 = stratego_lib.const669;

      k_1444 = j_1444;

      term = j_1444;

      // The key here is IgnoreC(d), built with the same annotations as in the other cases.
      if(d_1444.value != null)
      {
        term = termFactory.annotateTerm(termFactory.makeAppl(Main._consIgnoreC_1, d_1444.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

        term = dr_lookup_rule_0_2.instance.invoke(context, k_1444, h_1444, term);

        if(term == null) term = stratego_lib.constNil7;
      }
      else
      {
        term = stratego_lib.constNil7;
      }

      lifted2389 lifted23890 = new lifted2389();

      lifted23890 . d_1444 = d_1444;

      lifted23890 . c_1444 = c_1444;

      term = reverse_filter_2_0.instance.invoke(context, term, lifted23890, f_1482);

      // A failed filter in this last case fails the strategy. On success, control leaves the block
      // to the shared popOnSuccess.
      if(term == null)
      {
        context.popOnFailure();

        return null;
      }
    }
    // Reached either by a break from one of the first five cases or by the IgnoreC case
    // succeeding, so there is exactly one pop per call.
    context.popOnSuccess();

    return term;
  }
}
