package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/** SIGPOLL: builds the number of that signal on this platform, whatever the input. */
public class $S$I$G$P$O$L$L_0_0 extends Strategy
{
  public static final $S$I$G$P$O$L$L_0_0 instance = new $S$I$G$P$O$L$L_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return context.invokePrimitive("SSL_SIGPOLL", current, Term.NO_STRATEGIES, Term.NO_TERMS);
  }
}
