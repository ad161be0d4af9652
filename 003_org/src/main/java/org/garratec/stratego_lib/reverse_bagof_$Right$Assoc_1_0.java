/*
 * Accepts only a two-element tuple. It takes each element's constructor via SSL_get_constructor
 * into x_1388 and y_1388, turns those into a pair of SSL_mkterm terms built with
 * stratego_lib.constCons150, and looks that pair up through dr_lookup_rule_0_2 with the input and
 * stratego_lib.const657. The lookup result, or constNil7 when the key could not be built or the
 * lookup returned null, is filtered through reverse_filter_2_0 with a lifted2279 helper and the
 * caller's strategy a_1389.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Right$Assoc_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Right$Assoc_1_0 instance = new reverse_bagof_$Right$Assoc_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy a_1389)
  {
    // The factory is used only to build and annotate the pair key.
    ITermFactory termFactory = context.getFactory();
    context.push("reverse_bagof_RightAssoc_1_0");

    // w_1388 holds the whole pair, while x_1388 and y_1388 hold the two element constructors; all
    // three reach lifted2279.
    TermReference w_1388 = new TermReference();
    TermReference x_1388 = new TermReference();
    TermReference y_1388 = new TermReference();

    if(w_1388.value == null)
    {
      w_1388.value = term;
    }
    else if(w_1388.value != term && !w_1388.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    // Any input other than a two-element tuple fails. For example, an empty tuple goes straight to
    // popOnFailure.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      IStrategoTerm arg10252 = term.getSubterm(0);

      // On an element Call(f, args), SSL_get_constructor gives "Call", so only constructors, not
      // subterms, shape the key.
      IStrategoTerm cons449 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10252});

      if(x_1388.value == null)
      {
        x_1388.value = cons449;
      }
      else if(x_1388.value != cons449 && !x_1388.value.match(cons449))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm arg10253 = term.getSubterm(1);

      IStrategoTerm cons450 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10253});

      if(y_1388.value == null)
      {
        y_1388.value = cons450;
      }
      else if(y_1388.value != cons450 && !y_1388.value.match(cons450))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm c_1389 = null;
      IStrategoTerm e_1389 = null;
      IStrategoTerm f_1389 = null;

      e_1389 = term;

      c_1389 = stratego_lib.const657;

      f_1389 = e_1389;

      term = e_1389;

      // Each null check here replaces the key with constNil7 rather than failing, so the filter
      // always runs once a pair has matched.
      if(x_1388.value != null && y_1388.value != null)
      {
        IStrategoTerm mkterm81 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{x_1388.value, stratego_lib.constCons150});

        if(mkterm81 != null)
        {
          IStrategoTerm mkterm82 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{y_1388.value, stratego_lib.constCons150});

          if(mkterm82 != null)
          {
            // For input (Call(f, a), Var("v")) the key pairs terms built from "Call" and "Var".
            // Each part and the pair carry annotations derived from constCons150.
            term = termFactory.annotateTerm(termFactory.makeTuple(termFactory.annotateTerm(mkterm81, Term.checkListAnnos(termFactory, stratego_lib.constCons150)), termFactory.annotateTerm(mkterm82, Term.checkListAnnos(termFactory, stratego_lib.constCons150))), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, f_1389, c_1389, term);

            // A null lookup result is replaced with constNil7 before filtering.
            if(term == null) term = stratego_lib.constNil7;
          }
          else
          {
            term = stratego_lib.constNil7;
          }
        }
        else
        {
          term = stratego_lib.constNil7;
        }
      }
      else
      {
        term = stratego_lib.constNil7;
      }

      lifted2279 lifted22790 = new lifted2279();

      lifted22790 . x_1388 = x_1388;

      lifted22790 . y_1388 = y_1388;

      lifted22790 . w_1388 = w_1388;

      term = reverse_filter_2_0.instance.invoke(context, term, lifted22790, a_1389);

      if(term != null)
      {
        context.popOnSuccess();

        return term;
      }
    }
    // Reached for any input that is not a pair and whenever the filter fails.
    context.popOnFailure();

    return null;
  }
}
