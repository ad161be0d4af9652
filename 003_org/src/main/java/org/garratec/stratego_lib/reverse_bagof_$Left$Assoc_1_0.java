/*
 * Handles only a pair, reducing each element to its constructor with SSL_get_constructor and
 * binding those constructors to d_1383 and e_1383. It then builds a pair of SSL_mkterm terms, each
 * from one constructor and stratego_lib.constCons150, with annotations derived from constCons150,
 * and passes it with the input and stratego_lib.const655 to dr_lookup_rule_0_2. The lookup result,
 * or constNil7 when key building or the lookup fails, goes to reverse_filter_2_0 with a lifted2270
 * helper and the caller's strategy g_1383.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Left$Assoc_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Left$Assoc_1_0 instance = new reverse_bagof_$Left$Assoc_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy g_1383)
  {
    // The factory builds and annotates the pair key below.
    ITermFactory termFactory = context.getFactory();
    context.push("reverse_bagof_LeftAssoc_1_0");

    // c_1383 takes the whole pair, while d_1383 and e_1383 take the two element constructors;
    // lifted2270 receives all three.
    TermReference c_1383 = new TermReference();
    TermReference d_1383 = new TermReference();
    TermReference e_1383 = new TermReference();

    if(c_1383.value == null)
    {
      c_1383.value = term;
    }
    else if(c_1383.value != term && !c_1383.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    // Only a tuple with exactly two elements proceeds. Anything else, such as a list or a single
    // application, fails at the end of the method.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      IStrategoTerm arg10222 = term.getSubterm(0);

      // SSL_get_constructor on an element such as Minus(a, b) gives "Minus", discarding the
      // element's subterms.
      IStrategoTerm cons423 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10222});

      if(d_1383.value == null)
      {
        d_1383.value = cons423;
      }
      else if(d_1383.value != cons423 && !d_1383.value.match(cons423))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm arg10223 = term.getSubterm(1);

      IStrategoTerm cons424 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{arg10223});

      if(e_1383.value == null)
      {
        e_1383.value = cons424;
      }
      else if(e_1383.value != cons424 && !e_1383.value.match(cons424))
      {
        context.popOnFailure();

        return null;
      }

      IStrategoTerm i_1383 = null;
      IStrategoTerm k_1383 = null;
      IStrategoTerm l_1383 = null;

      k_1383 = term;

      i_1383 = stratego_lib.const655;

      l_1383 = k_1383;

      term = k_1383;

      // If either constructor is null, or either SSL_mkterm call returns null, the key becomes
      // constNil7 and filtering continues rather than failing.
      if(d_1383.value != null && e_1383.value != null)
      {
        IStrategoTerm mkterm63 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{d_1383.value, stratego_lib.constCons150});

        if(mkterm63 != null)
        {
          IStrategoTerm mkterm64 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[]{e_1383.value, stratego_lib.constCons150});

          if(mkterm64 != null)
          {
            // For input (Minus(a, b), Int("1")) the key is a pair of terms built from "Minus" and
            // "Int", so inputs with the same two constructors share a key.
            term = termFactory.annotateTerm(termFactory.makeTuple(termFactory.annotateTerm(mkterm63, Term.checkListAnnos(termFactory, stratego_lib.constCons150)), termFactory.annotateTerm(mkterm64, Term.checkListAnnos(termFactory, stratego_lib.constCons150))), Term.checkListAnnos(termFactory, stratego_lib.constCons150));

            term = dr_lookup_rule_0_2.instance.invoke(context, l_1383, i_1383, term);

            // A null lookup result is replaced with constNil7.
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

      lifted2270 lifted22700 = new lifted2270();

      lifted22700 . d_1383 = d_1383;

      lifted22700 . e_1383 = e_1383;

      lifted22700 . c_1383 = c_1383;

      term = reverse_filter_2_0.instance.invoke(context, term, lifted22700, g_1383);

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
