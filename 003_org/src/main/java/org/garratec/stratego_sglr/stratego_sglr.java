package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The term constants of this package's strategies: those whose value their name gives. */
public class stratego_sglr
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoTerm constNil = factory.makeList();
  public static final IStrategoTerm constNil1 = factory.makeList();
  public static final IStrategoTerm constNil5 = factory.makeList();
}
