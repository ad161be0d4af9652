/*
 * Builds, when the class loads, the constructor objects this package's strategies construct and
 * test. Constructors are interned by name plus arity, so each field is identical to any
 * constructor made later with the same pair, which lets Appl compare constructors with ==.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * Must precede the fields below, because static initializers run in order and each of them calls
   * this factory.
   */
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoConstructor _consArrayAccess_2 = factory.makeConstructor("ArrayAccess", 2);
  public static final IStrategoConstructor _consChars_1 = factory.makeConstructor("Chars", 1);
  public static final IStrategoConstructor _consDeci_1 = factory.makeConstructor("Deci", 1);
  public static final IStrategoConstructor _consExprName_1 = factory.makeConstructor("ExprName", 1);
  public static final IStrategoConstructor _consFieldDec_3 = factory.makeConstructor("FieldDec", 3);
  public static final IStrategoConstructor _consFloat_1 = factory.makeConstructor("Float", 1);
  public static final IStrategoConstructor _consFrames_1 = factory.makeConstructor("Frames", 1);
  public static final IStrategoConstructor _consGuardedLChoice_3 = factory.makeConstructor("GuardedLChoice", 3);
  public static final IStrategoConstructor _consId_1 = factory.makeConstructor("Id", 1);
  public static final IStrategoConstructor _consInvoke_2 = factory.makeConstructor("Invoke", 2);
  public static final IStrategoConstructor _consLit_1 = factory.makeConstructor("Lit", 1);
  public static final IStrategoConstructor _consOffset_1 = factory.makeConstructor("Offset", 1);
  /**
   * With zero arity, applications carry no subterms and print as just Public.
   */
  public static final IStrategoConstructor _consPublic_0 = factory.makeConstructor("Public", 0);
  public static final IStrategoConstructor _consSDefT_4 = factory.makeConstructor("SDefT", 4);
  /**
   * Arity is part of the key, so "String/1" is a different object from stratego_rtg.Main's
   * "String/0", and applications of the two never match.
   */
  public static final IStrategoConstructor _consString_1 = factory.makeConstructor("String", 1);
  public static final IStrategoConstructor _consVarDec_1 = factory.makeConstructor("VarDec", 1);
}
