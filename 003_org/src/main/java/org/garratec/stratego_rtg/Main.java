/*
 * Holds, as public static fields, the constructor objects that strategies build terms with and
 * test terms against. TermFactory interns constructors by name and arity, so each field is the
 * same object any factory returns for that pair, and == tests against it hold.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * Must stay above the fields, because static initializers run in textual order and a factory
   * declared later would still be null here.
   */
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoConstructor _consAppl_2 = factory.makeConstructor("Appl", 2);
  public static final IStrategoConstructor _consConc_2 = factory.makeConstructor("Conc", 2);
  public static final IStrategoConstructor _consInt_0 = factory.makeConstructor("Int", 0);
  public static final IStrategoConstructor _consNone_0 = factory.makeConstructor("None", 0);
  public static final IStrategoConstructor _consProdRule_2 = factory.makeConstructor("ProdRule", 2);
  public static final IStrategoConstructor _consRef_1 = factory.makeConstructor("Ref", 1);
  public static final IStrategoConstructor _consSet_1 = factory.makeConstructor("Set", 1);
  public static final IStrategoConstructor _consSome_1 = factory.makeConstructor("Some", 1);
  public static final IStrategoConstructor _consString_0 = factory.makeConstructor("String", 0);
}
