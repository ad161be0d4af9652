package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The term constants of this package's strategies: those whose value their name gives. */
public class strj
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoTerm constNil10 = factory.makeList();
  public static final IStrategoTerm constNil4 = factory.makeList();
  public static final IStrategoTerm emptyList = factory.makeList();
}
