/*
 * Accepts only a pair and reduces each of its two elements to its constructor with
 * SSL_get_constructor, binding the results to y_1394 and z_1394. From those it builds a pair of
 * SSL_mkterm results, each made from one constructor and stratego_lib.constCons150, annotates each
 * part and the pair, and calls dr_lookup_rule_0_2 with the input and stratego_lib.const659. The
 * lookup result, or constNil7 when no key could be built or the lookup returned null, is filtered
 * through reverse_filter_2_0 with a lifted2288 helper and the caller's strategy c_1395.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Greater$Than_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Greater$Than_1_0 instance = new reverse_bagof_$Greater$Than_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy c_1395)
  {
    // The factory builds the annotated pair used as the lookup key.
    ITermFactory termFactory = context.getFactory();
    context.push("reverse_bagof_GreaterThan_1_0");

    // x_1394 takes the whole pair, while y_1394 and z_1394 take the two element constructors; all
    // three are handed to lifted2288.
    TermReference x_1394 = new TermReference();
    TermReference y_1394 = new TermReference();
    TermReference z_1394 = new TermReference();

    if(x_1394.value == null)
    {
      x_1394.value = term;
    }
    else if(x_1394.value != term && !x_1394.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    // A non-tuple, or a tuple of any arity other than 2, skips straight to popOnFailure. For
    // example, a triple fails here.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      IStrategoTerm arg10282 = term.getSubterm(0);

      // For a first element Plus(1, 2) this yields "Plus", so the key depends on each element's
      // constructor and not on its subterms.
      IStrategoTerm cons475 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10282});

      if(y_1394.value == null)
      {
        y_1394.value = cons475;
      }
      else if(y_1394.value != cons475 && !y_1394.value.match(cons475))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm arg10283 = term.getSubterm(1);

      IStrategoTerm cons476 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10283});

      if(z_1394.value == null)
      {
        z_1394.value = cons476;
      }
      else if(z_1394.value != cons476 && !z_1394.value.match(cons476))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm e_1395 = null;
      IStrategoTerm g_1395 = null;
      IStrategoTerm h_1395 = null;

      g_1395 = term;

      e_1395 = stratego_lib.const659;

      h_1395 = g_1395;

      term = g_1395;

      // Each of the nested null checks replaces the key with constNil7 instead of failing, so the
      // filter still runs even when SSL_mkterm returns null.
      if(y_1394.value != null && z_1394.value != null)
      {
        IStrategoTerm mkterm99 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{y_1394.value, stratego_lib.constCons150});

        if(mkterm99 != null)
        {
          IStrategoTerm mkterm100 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{z_1394.value, stratego_lib.constCons150});

          if(mkterm100 != null)
          {
            // For input (Plus(1, 2), Var("x")) the key is a pair of terms made from "Plus" and
            // "Var". A pair (Plus(3, 4), Var("y")) gives an equal key.
            term = termFactory.annotateTerm(termFactory.makeTuple(termFactory.annotateTerm(mkterm99, Term.checkListAnnos(termFactory, stratego_lib.constCons150)), termFactory.annotateTerm(mkterm100, Term.checkListAnnos(termFactory, stratego_lib.constCons150))), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, h_1395, e_1395, term);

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

      lifted2288 lifted22880 = new lifted2288();

      lifted22880 . y_1394 = y_1394;

      lifted22880 . z_1394 = z_1394;

      lifted22880 . x_1394 = x_1394;

      term = reverse_filter_2_0.instance.invoke(context, term, lifted22880, c_1395);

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
