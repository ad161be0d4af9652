/*
 * Holds constructor constants, each made once with the name and arity that its field name ends
 * with, as in _consR_2 for R with two arguments.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * Private and used only to build the constants below, once, when the class is initialised.
   */
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoConstructor _consArg2_2 = factory.makeConstructor("Arg2", 2);
  public static final IStrategoConstructor _consArg_1 = factory.makeConstructor("Arg", 1);
  public static final IStrategoConstructor _consPP_Table_1 = factory.makeConstructor("PP_Table", 1);
  public static final IStrategoConstructor _consR_2 = factory.makeConstructor("R", 2);
  public static final IStrategoConstructor _consselector_2 = factory.makeConstructor("selector", 2);
  public static final IStrategoConstructor _consSOpt_2 = factory.makeConstructor("SOpt", 2);
}
