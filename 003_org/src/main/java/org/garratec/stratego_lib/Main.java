/*
 * Each constant below is made once, when the class loads, and a constructor's arity is the number
 * of subterms that a term built with it takes.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * This factory must be declared above the constants, because they read it by simple name in
   * their static initializers; moved below them, the class would not compile.
   */
  private static final ITermFactory factory = new TermFactory();

  /**
   * The number at the end of each field name repeats the arity: BreakCS takes 2 subterms, while
   * IgnoreB takes 1.
   */
  public static final IStrategoConstructor _consBreakCS_2 = factory.makeConstructor("BreakCS", 2);
  public static final IStrategoConstructor _consContinueCS_2 = factory.makeConstructor("ContinueCS", 2);
  public static final IStrategoConstructor _consExceptionCS_2 = factory.makeConstructor("ExceptionCS", 2);
  public static final IStrategoConstructor _consIgnoreB_1 = factory.makeConstructor("IgnoreB", 1);
  public static final IStrategoConstructor _consIgnoreC_1 = factory.makeConstructor("IgnoreC", 1);
  public static final IStrategoConstructor _consIgnoreT_1 = factory.makeConstructor("IgnoreT", 1);
  public static final IStrategoConstructor _consLabel_1 = factory.makeConstructor("Label", 1);
  public static final IStrategoConstructor _consSplitPos_2 = factory.makeConstructor("SplitPos", 2);
  public static final IStrategoConstructor _consStructure_1 = factory.makeConstructor("Structure", 1);
  public static final IStrategoConstructor _consThrowCS_2 = factory.makeConstructor("ThrowCS", 2);
}
