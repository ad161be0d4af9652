/*
 * Checks the constructors used in one definition. The term first goes to $Anno$Def_2_0, with this
 * strategy itself passed as an argument, and any result from that call is returned. Otherwise the
 * term is dispatched on its constructor: RDefT, SDefT or Overlay. Each branch builds a (name,
 * strategy arity, term arity) tuple and gives the body, the tuple and a kind marker from strc to
 * check_constructors_p__0_2. A term matching none of the three constructors, or whose check fails,
 * makes the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.length_0_0;

public class check_constructors_0_0 extends Strategy
{
  public static check_constructors_0_0 instance = new check_constructors_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory tf = context.getFactory();
    // Every return below is preceded by exactly one popOnSuccess or popOnFailure, matching this
    // push.
    context.push("check_constructors_0_0");
    IStrategoTerm input = term;
    // A null result means this route failed, and the code starts again from the saved input.
    term = $Anno$Def_2_0.instance.invoke(context, term, _Id.instance, instance);
    if (term == null)
    {
      term = input;
      IStrategoTerm definition = term;
      // cons stays null for a term that is not an application, so it equals none of the three
      // constructors and the Overlay test fails.
      IStrategoConstructor cons = term.getTermType() == 1 ? ((IStrategoAppl) term).getConstructor() : null;
      if (cons == Main._consRDefT_4)
      {
        IStrategoTerm name = term.getSubterm(0);
        IStrategoTerm strategyArgs = term.getSubterm(1);
        IStrategoTerm termArgs = term.getSubterm(2);
        IStrategoTerm body = term.getSubterm(3);
        // If length_0_0 fails on either argument list, the RDefT branch is abandoned.
        term = length_0_0.instance.invoke(context, strategyArgs);
        if (term != null)
        {
          IStrategoTerm strategyArity = term;
          term = length_0_0.instance.invoke(context, termArgs);
          if (term != null)
          {
            term = tf.makeTuple(name, strategyArity, term);
            IStrategoTerm signature = term;
            term = check_constructors_p__0_2.instance.invoke(context, body, signature, strc.ruleDefinitionKind);
            if (term != null)
            {
              context.popOnSuccess();
              return term;
            }
          }
        }
        // Restoring the definition lets the later tests see the original term again, because term
        // may now hold an arity, a tuple or null.
        term = definition;
      }
      if (cons == Main._consSDefT_4)
      {
        IStrategoTerm name = term.getSubterm(0);
        IStrategoTerm strategyArgs = term.getSubterm(1);
        IStrategoTerm termArgs = term.getSubterm(2);
        IStrategoTerm body = term.getSubterm(3);
        term = length_0_0.instance.invoke(context, strategyArgs);
        if (term != null)
        {
          IStrategoTerm strategyArity = term;
          term = length_0_0.instance.invoke(context, termArgs);
          if (term != null)
          {
            term = tf.makeTuple(name, strategyArity, term);
            IStrategoTerm signature = term;
            term = check_constructors_p__0_2.instance.invoke(context, body, signature, strc.strategyDefinitionKind);
            if (term != null)
            {
              context.popOnSuccess();
              return term;
            }
          }
        }
        // cons is already fixed at this point, so an SDefT whose check failed also fails the
        // Overlay test below.
        term = definition;
      }
      if (cons != Main._consOverlay_3)
      {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm name = term.getSubterm(0);
      IStrategoTerm args = term.getSubterm(1);
      IStrategoTerm body = term.getSubterm(2);
      term = length_0_0.instance.invoke(context, args);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
      // Overlays have only term arguments, so their signature is (name, 0, arity).
      term = tf.makeTuple(name, tf.makeInt(0), term);
      IStrategoTerm signature = term;
      term = check_constructors_p__0_2.instance.invoke(context, body, signature, strc.overlayDefinitionKind);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    // Reached only when $Anno$Def_2_0 succeeded, so term holds that call's result.
    context.popOnSuccess();
    return term;
  }
}
