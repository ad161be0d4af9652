/*
 * Tries four constructor patterns on the input in order: Structure with one subterm, ThrowCS with
 * two, ExceptionCS with two and IgnoreT with one. It returns the filtered lookup result of the
 * first case that succeeds. Each case rebuilds the matched term with annotations derived from
 * stratego_lib.constCons150 and passes it with stratego_lib.const668 to dr_lookup_rule_0_2. It
 * then runs reverse_filter_2_0 on the outcome with a case-specific lifted helper and the caller's
 * strategy o_1482. The first three cases return directly on success and otherwise fall through;
 * the IgnoreT case is final and fails the strategy on any mismatch.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class reverse_bagof_$D$R__$E$X$C$E$P$T$I$O$N_1_0 extends Strategy 
{ 
  public static reverse_bagof_$D$R__$E$X$C$E$P$T$I$O$N_1_0 instance = new reverse_bagof_$D$R__$E$X$C$E$P$T$I$O$N_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy o_1482)
  {
    // This factory builds the key term in each of the four cases.
    ITermFactory termFactory = context.getFactory();
    context.push("reverse_bagof_DR__EXCEPTION_1_0");

    // Each case is tried in turn on the original term; the first that succeeds wins
    IStrategoTerm savedTerm1 = term;
    // g_1460 holds the whole input and h_1460 the single Structure subterm; both are given to
    // lifted2406.
    TermReference g_1460 = new TermReference();
    TermReference h_1460 = new TermReference();

    structureCase:
    {
      if(g_1460.value == null)
      {
        g_1460.value = term;
      }
      else if(g_1460.value != term && !g_1460.value.match(term))
      {
        break structureCase;
      }

      // A non-application, or an application of another constructor, leaves this case without a
      // lookup. For example, ThrowCS(a, b) skips it and is matched by the next case.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consStructure_1 == ((IStrategoAppl)term).getConstructor())
      {
        if(h_1460.value == null)
        {
          h_1460.value = term.getSubterm(0);
        }
        else if(h_1460.value != term.getSubterm(0) && !h_1460.value.match(term.getSubterm(0)))
        {
          break structureCase;
        }

        IStrategoTerm l_1460 = null;
        IStrategoTerm n_1460 = null;
        IStrategoTerm o_1460 = null;

        n_1460 = term;

        l_1460 = stratego_lib.const668;

        o_1460 = n_1460;

        term = n_1460;

        // With the subterm bound, the key is Structure(h) carrying constCons150-derived
        // annotations. Otherwise constNil7 goes straight to the filter.
        if(h_1460.value != null)
        {
          term = termFactory.annotateTerm(termFactory.makeAppl(Main._consStructure_1, h_1460.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

          term = dr_lookup_rule_0_2.instance.invoke(context, o_1460, l_1460, term);

          // A null lookup result is replaced with constNil7, so this case can fail only in
          // reverse_filter_2_0.
          if(term == null) term = stratego_lib.constNil7;
        }
        else
        {
          term = stratego_lib.constNil7;
        }

        lifted2406 lifted24060 = new lifted2406();

        lifted24060 . h_1460 = h_1460;

        lifted24060 . g_1460 = g_1460;

        term = reverse_filter_2_0.instance.invoke(context, term, lifted24060, o_1482);

        if(term != null)
        {
          // Success returns at once, popping the context, and the later cases are not tried.
          context.popOnSuccess();

          return term;
        }
      }
    }

    // Restores the original input, because the failed Structure attempt may have reassigned term.
    term = savedTerm1;

    IStrategoTerm savedTerm2 = term;
    TermReference v_1459 = new TermReference();
    TermReference w_1459 = new TermReference();
    TermReference x_1459 = new TermReference();

    throwCase:
    {
      if(v_1459.value == null)
      {
        v_1459.value = term;
      }
      else if(v_1459.value != term && !v_1459.value.match(term))
      {
        break throwCase;
      }

      // ThrowCS binds both subterms, w_1459 and x_1459. They are rebuilt into ThrowCS(w, x) as the
      // key and handed, with the whole term v_1459, to lifted2407.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consThrowCS_2 == ((IStrategoAppl)term).getConstructor())
      {
        if(w_1459.value == null)
        {
          w_1459.value = term.getSubterm(0);
        }
        else if(w_1459.value != term.getSubterm(0) && !w_1459.value.match(term.getSubterm(0)))
        {
          break throwCase;
        }

        if(x_1459.value == null)
        {
          x_1459.value = term.getSubterm(1);
        }
        else if(x_1459.value != term.getSubterm(1) && !x_1459.value.match(term.getSubterm(1)))
        {
          break throwCase;
        }

        IStrategoTerm c_1460 = null;
        IStrategoTerm e_1460 = null;
        IStrategoTerm f_1460 = null;

        e_1460 = term;

        c_1460 = stratego_lib.const668;

        f_1460 = e_1460;

        term = e_1460;

        if(w_1459.value != null && x_1459.value != null)
        {
          term = termFactory.annotateTerm(termFactory.makeAppl(Main._consThrowCS_2, w_1459.value, x_1459.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

          term = dr_lookup_rule_0_2.instance.invoke(context, f_1460, c_1460, term);

          if(term == null) term = stratego_lib.constNil7;
        }
        else
        {
          term = stratego_lib.constNil7;
        }

        lifted2407 lifted24070 = new lifted2407();

        lifted24070 . w_1459 = w_1459;

        lifted24070 . x_1459 = x_1459;

        lifted24070 . v_1459 = v_1459;

        term = reverse_filter_2_0.instance.invoke(context, term, lifted24070, o_1482);

        if(term != null)
        {
          context.popOnSuccess();

          return term;
        }
      }
    }

    // Resets term before the ExceptionCS case.
    term = savedTerm2;

    IStrategoTerm savedTerm3 = term;
    TermReference l_1459 = new TermReference();
    TermReference m_1459 = new TermReference();
    TermReference n_1459 = new TermReference();

    exceptionCase:
    {
      if(l_1459.value == null)
      {
        l_1459.value = term;
      }
      else if(l_1459.value != term && !l_1459.value.match(term))
      {
        break exceptionCase;
      }

      // ExceptionCS mirrors the ThrowCS case with subterms m_1459 and n_1459, the whole term
      // l_1459 and the helper lifted2408.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consExceptionCS_2 == ((IStrategoAppl)term).getConstructor())
      {
        if(m_1459.value == null)
        {
          m_1459.value = term.getSubterm(0);
        }
        else if(m_1459.value != term.getSubterm(0) && !m_1459.value.match(term.getSubterm(0)))
        {
          break exceptionCase;
        }

        if(n_1459.value == null)
        {
          n_1459.value = term.getSubterm(1);
        }
        else if(n_1459.value != term.getSubterm(1) && !n_1459.value.match(term.getSubterm(1)))
        {
          break exceptionCase;
        }

        IStrategoTerm r_1459 = null;
        IStrategoTerm t_1459 = null;
        IStrategoTerm u_1459 = null;

        t_1459 = term;

        r_1459 = stratego_lib.const668;

        u_1459 = t_1459;

        term = t_1459;

        if(m_1459.value != null && n_1459.value != null)
        {
          term = termFactory.annotateTerm(termFactory.makeAppl(Main._consExceptionCS_2, m_1459.value, n_1459.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

          term = dr_lookup_rule_0_2.instance.invoke(context, u_1459, r_1459, term);

          if(term == null) term = stratego_lib.constNil7;
        }
        else
        {
          term = stratego_lib.constNil7;
        }

        lifted2408 lifted24080 = new lifted2408();

        lifted24080 . m_1459 = m_1459;

        lifted24080 . n_1459 = n_1459;

        lifted24080 . l_1459 = l_1459;

        term = reverse_filter_2_0.instance.invoke(context, term, lifted24080, o_1482);

        if(term != null)
        {
          context.popOnSuccess();

          return term;
        }
      }
    }

    // Resets term before the last case. Any mismatch below now fails the strategy instead of
    // moving on.
    term = savedTerm3;

    // c_1459 takes the whole term, d_1459 its subterm and b_1459 its annotation list. Only this
    // case binds annotations.
    TermReference b_1459 = new TermReference();
    TermReference c_1459 = new TermReference();
    TermReference d_1459 = new TermReference();

    if(c_1459.value == null)
    {
      c_1459.value = term;
    }
    else if(c_1459.value != term && !c_1459.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    // An input such as ThrowCS(a, b) whose filter failed reaches this check and fails here,
    // because it is not IgnoreT.
    if(term.getTermType() != IStrategoTerm.APPL || Main._consIgnoreT_1 != ((IStrategoAppl)term).getConstructor())
    {
      context.popOnFailure();

      return null;
    }

    if(d_1459.value == null)
    {
      d_1459.value = term.getSubterm(0);
    }
    else if(d_1459.value != term.getSubterm(0) && !d_1459.value.match(term.getSubterm(0)))
    {
      context.popOnFailure();

      return null;
    }

    // The input's own annotations are kept in b_1459 for lifted2409, even though the key built
    // below carries constCons150-derived annotations instead.
    IStrategoList annos = term.getAnnotations();

    if(b_1459.value == null)
    {
      b_1459.value = annos;
    }
    else if(b_1459.value != annos && !b_1459.value.match(annos))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm h_1459 = null;
    IStrategoTerm j_1459 = null;
    IStrategoTerm k_1459 = null;

    j_1459 = term;

    h_1459 = stratego_lib.const668;

    k_1459 = j_1459;

    term = j_1459;

    if(d_1459.value != null)
    {
      term = termFactory.annotateTerm(termFactory.makeAppl(Main._consIgnoreT_1, d_1459.value), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

      term = dr_lookup_rule_0_2.instance.invoke(context, k_1459, h_1459, term);

      if(term == null) term = stratego_lib.constNil7;
    }
    else
    {
      term = stratego_lib.constNil7;
    }

    lifted2409 lifted24090 = new lifted2409();

    lifted24090 . d_1459 = d_1459;

    lifted24090 . b_1459 = b_1459;

    lifted24090 . c_1459 = c_1459;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted24090, o_1482);

    // Failure of the filter in this final case fails the strategy, popping the context once.
    if(term == null)
    {
      context.popOnFailure();

      return null;
    }
    context.popOnSuccess();

    return term;
  }
}
