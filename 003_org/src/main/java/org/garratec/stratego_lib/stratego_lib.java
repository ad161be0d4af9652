package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The term constants of this package's strategies: those whose value their name gives. */
public class stratego_lib
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoTerm constNil2 = factory.makeList();
  public static final IStrategoTerm constNil7 = factory.makeList();
}
