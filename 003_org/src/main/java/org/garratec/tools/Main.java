/*
 * Gives this package's strategies their constructor objects, created once when the class loads.
 * TermFactory interns them under the key name plus "/" plus arity, so a field here is the very
 * object another package's table or running code gets for the same name and arity, and Appl
 * compares constructors with ==.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The constructors that this package's strategies build and test, by name and arity. */
public class Main
{
  /**
   * Declared first because static fields initialize in textual order and every line below calls
   * it.
   */
  private static final ITermFactory factory = new TermFactory();

  /**
   * "Appl/2" and "appl/2" below are distinct keys because names are case-sensitive; this
   * capitalized one is the same object as stratego_rtg.Main._consAppl_2.
   */
  public static final IStrategoConstructor _consAppl_2 = factory.makeConstructor("Appl", 2);
  /**
   * Identical object to stratego_sglr.Main._consappl_2, since both come from the key "appl/2".
   */
  public static final IStrategoConstructor _consappl_2 = factory.makeConstructor("appl", 2);
  public static final IStrategoConstructor _consarg_gtr_prio_3 = factory.makeConstructor("arg_gtr_prio", 3);
  public static final IStrategoConstructor _consattrs_1 = factory.makeConstructor("attrs", 1);
  public static final IStrategoConstructor _consbracket_0 = factory.makeConstructor("bracket", 0);
  /**
   * Shares the key "cf/1" with stratego_sglr.Main._conscf_1, so the two fields are one object.
   */
  public static final IStrategoConstructor _conscf_1 = factory.makeConstructor("cf", 1);
  public static final IStrategoConstructor _conschar_class_1 = factory.makeConstructor("char_class", 1);
  /**
   * Zero-arity constructors such as this one make applications with no subterms, which print as
   * the bare name, for example ConcTerm.
   */
  public static final IStrategoConstructor _consConcTerm_0 = factory.makeConstructor("ConcTerm", 0);
  /**
   * Interned with stratego_sglr.Main._conscons_1 under "cons/1", so both fields refer to one
   * object.
   */
  public static final IStrategoConstructor _conscons_1 = factory.makeConstructor("cons", 1);
  public static final IStrategoConstructor _consConsTerm_0 = factory.makeConstructor("ConsTerm", 0);
  public static final IStrategoConstructor _conscontext_free_syntax_1 = factory.makeConstructor("context_free_syntax", 1);
  public static final IStrategoConstructor _consdefault_1 = factory.makeConstructor("default", 1);
  public static final IStrategoConstructor _consfun_1 = factory.makeConstructor("fun", 1);
  public static final IStrategoConstructor _conslabel_2 = factory.makeConstructor("label", 2);
  public static final IStrategoConstructor _conslayout_0 = factory.makeConstructor("layout", 0);
  public static final IStrategoConstructor _conslex_1 = factory.makeConstructor("lex", 1);
  public static final IStrategoConstructor _consList_1 = factory.makeConstructor("List", 1);
  public static final IStrategoConstructor _conslit_1 = factory.makeConstructor("lit", 1);
  public static final IStrategoConstructor _consmodule_3 = factory.makeConstructor("module", 3);
  public static final IStrategoConstructor _consNilTerm_0 = factory.makeConstructor("NilTerm", 0);
  public static final IStrategoConstructor _consno_attrs_0 = factory.makeConstructor("no_attrs", 0);
  public static final IStrategoConstructor _consNoneTerm_0 = factory.makeConstructor("NoneTerm", 0);
  public static final IStrategoConstructor _consNonterm_1 = factory.makeConstructor("Nonterm", 1);
  public static final IStrategoConstructor _consopt_1 = factory.makeConstructor("opt", 1);
  public static final IStrategoConstructor _consparameterized_2 = factory.makeConstructor("parameterized", 2);
  public static final IStrategoConstructor _consparameterized_sort_2 = factory.makeConstructor("parameterized_sort", 2);
  public static final IStrategoConstructor _consPath1_1 = factory.makeConstructor("Path1", 1);
  public static final IStrategoConstructor _consPP_Entry_2 = factory.makeConstructor("PP_Entry", 2);
  /**
   * Same interned object as stratego_sglr.Main._consprod_3.
   */
  public static final IStrategoConstructor _consprod_3 = factory.makeConstructor("prod", 3);
  public static final IStrategoConstructor _consquoted_1 = factory.makeConstructor("quoted", 1);
  /**
   * Same object as stratego_rtg.Main._consRef_1, since both are built from "Ref/1".
   */
  public static final IStrategoConstructor _consRef_1 = factory.makeConstructor("Ref", 1);
  public static final IStrategoConstructor _consreject_0 = factory.makeConstructor("reject", 0);
  public static final IStrategoConstructor _consSomeTerm_0 = factory.makeConstructor("SomeTerm", 0);
  /**
   * "sort/1" here and "Sort/2" on the next line differ in case and arity, so they are separate
   * constructors, and a term of one never matches a term of the other.
   */
  public static final IStrategoConstructor _conssort_1 = factory.makeConstructor("sort", 1);
  public static final IStrategoConstructor _consSort_2 = factory.makeConstructor("Sort", 2);
  public static final IStrategoConstructor _consSortNoArgs_1 = factory.makeConstructor("SortNoArgs", 1);
  public static final IStrategoConstructor _consstart_0 = factory.makeConstructor("start", 0);
  /**
   * "Term/1" and "term/1" differ only by case and are still two distinct interned objects.
   */
  public static final IStrategoConstructor _consTerm_1 = factory.makeConstructor("Term", 1);
  public static final IStrategoConstructor _consterm_1 = factory.makeConstructor("term", 1);
  public static final IStrategoConstructor _consTupleTerm_1 = factory.makeConstructor("TupleTerm", 1);
  public static final IStrategoConstructor _consunparameterized_1 = factory.makeConstructor("unparameterized", 1);
  public static final IStrategoConstructor _consunquoted_1 = factory.makeConstructor("unquoted", 1);
  public static final IStrategoConstructor _consV_2 = factory.makeConstructor("V", 2);
}
