package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The term constants of this package's strategies: those whose value their name gives. */
public class tools
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoTerm constNil11 = factory.makeList();
  public static final IStrategoTerm emptyList = factory.makeList();
}
