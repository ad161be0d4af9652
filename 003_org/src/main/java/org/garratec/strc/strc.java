/*
 * Holds term constants; each list field is built by makeList() with no elements, which returns
 * TermFactory's shared empty list, so all six list fields are one object.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/** The term constants of this package's strategies: those whose value their name gives. */
public class strc
{
  private static final ITermFactory factory = new TermFactory();

  public static final IStrategoTerm constNil = factory.makeList();
  public static final IStrategoTerm constNil3 = factory.makeList();
  public static final IStrategoTerm constNil9 = factory.makeList();
  public static final IStrategoTerm emptyList = factory.makeList();
  public static final IStrategoTerm constEmptyList = factory.makeList();
  public static final IStrategoTerm emptyTermList = factory.makeList();
  /**
   * An application with no arguments and no annotations, which prints as the constructor's bare
   * name.
   */
  public static final IStrategoTerm constWld0 = factory.makeAppl(Main._consWld_0);
}
