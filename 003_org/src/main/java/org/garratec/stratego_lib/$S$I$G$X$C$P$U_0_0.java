package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/** SIGXCPU: builds the number of that signal on this platform, whatever the input. */
public class $S$I$G$X$C$P$U_0_0 extends Strategy
{
  public static final $S$I$G$X$C$P$U_0_0 instance = new $S$I$G$X$C$P$U_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return context.invokePrimitive("SSL_SIGXCPU", current, Term.NO_STRATEGIES, Term.NO_TERMS);
  }
}
