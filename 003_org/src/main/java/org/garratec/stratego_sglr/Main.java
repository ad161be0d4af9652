/*
 * Creates, once when the class loads, the constructor objects this package's strategies build and
 * compare. TermFactory interns them by name and arity, so each field is the object every factory
 * hands back for that pair, and constructor checks can use ==.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * Declared before the constructor fields because static initializers run top to bottom; moved
   * below them, it would still be null while they are created.
   */
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoConstructor _consalt_2 = factory.makeConstructor("alt", 2);
  /**
   * Names are case-sensitive in the intern key, so "appl/2" here and "Appl/2" are distinct
   * objects, and terms built with one never match terms built with the other.
   */
  public static final IStrategoConstructor _consappl_2 = factory.makeConstructor("appl", 2);
  public static final IStrategoConstructor _consast_1 = factory.makeConstructor("ast", 1);
  public static final IStrategoConstructor _conscf_1 = factory.makeConstructor("cf", 1);
  public static final IStrategoConstructor _conscons_1 = factory.makeConstructor("cons", 1);
  /**
   * Has the same key "FILE/1" as stratego_xtc.Main._consFILE_1, so both fields hold one shared
   * object.
   */
  public static final IStrategoConstructor _consFILE_1 = factory.makeConstructor("FILE", 1);
  public static final IStrategoConstructor _consiter_1 = factory.makeConstructor("iter", 1);
  public static final IStrategoConstructor _consParseTable_1 = factory.makeConstructor("ParseTable", 1);
  public static final IStrategoConstructor _consparsetree_2 = factory.makeConstructor("parsetree", 2);
  public static final IStrategoConstructor _consplaceholder_1 = factory.makeConstructor("placeholder", 1);
  public static final IStrategoConstructor _conspositive_1 = factory.makeConstructor("positive", 1);
  public static final IStrategoConstructor _consprefix_fun_4 = factory.makeConstructor("prefix_fun", 4);
  public static final IStrategoConstructor _conspresent_1 = factory.makeConstructor("present", 1);
  public static final IStrategoConstructor _conspriorities_1 = factory.makeConstructor("priorities", 1);
  public static final IStrategoConstructor _consprod_3 = factory.makeConstructor("prod", 3);
  /**
   * With arity 0, an application of this constructor has no subterms and prints as the bare name
   * stdin.
   */
  public static final IStrategoConstructor _consstdin_0 = factory.makeConstructor("stdin", 0);
  public static final IStrategoConstructor _consvariables_1 = factory.makeConstructor("variables", 1);
  public static final IStrategoConstructor _consvarsym_1 = factory.makeConstructor("varsym", 1);
  public static final IStrategoConstructor _conswarning_2 = factory.makeConstructor("warning", 2);
  public static final IStrategoConstructor _conswith_arguments_2 = factory.makeConstructor("with_arguments", 2);
}
