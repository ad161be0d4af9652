package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoConstructor _consFILE_1 = factory.makeConstructor("FILE", 1);
}
