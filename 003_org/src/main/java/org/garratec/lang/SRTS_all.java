/*
 * Implements the all traversal, plus withSubterms, which rebuilds a term from new subterms and is
 * also used by one and some.
 */
package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

/** The traversal all(s): applies s to every subterm; fails when s fails on any. */
public class SRTS_all extends Strategy
{
  public static final SRTS_all instance = new SRTS_all();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    // A term with no subterms, such as a string or an int, skips the loop and succeeds unchanged.
    IStrategoTerm[] subterms = new IStrategoTerm[current.getSubtermCount()];
    boolean changed = false;
    for (int i = 0; i < subterms.length; i++)
    {
      IStrategoTerm subterm = current.getSubterm(i);
      subterms[i] = s.invoke(context, subterm);
      // Stops at the first failure, so later subterms are not visited.
      if (subterms[i] == null)
        return null;
      changed |= subterms[i] != subterm;
    }
    // Rebuilds only when some subterm is a different object, so when s changes nothing, current
    // itself is returned.
    return changed ? withSubterms(context.getFactory(), current, subterms) : current;
  }

  /** The term of the same kind and constructor with these subterms, its annotations kept. */
  static IStrategoTerm withSubterms(ITermFactory factory, IStrategoTerm term, IStrategoTerm[] subterms)
  {
    IStrategoTerm result;
    switch (term.getTermType())
    {
      case IStrategoTerm.APPL:
        result = factory.makeAppl(((IStrategoAppl) term).getConstructor(), subterms);
        break;
      case IStrategoTerm.TUPLE:
        result = factory.makeTuple(subterms);
        break;
      case IStrategoTerm.LIST:
        result = factory.makeList(subterms);
        break;
      default:
        // No other kind of term has subterms to replace here, so the term comes back as it is.
        return term;
    }
    // Annotations are put back only when the term has some.
    return term.getAnnotations().isEmpty() ? result : factory.annotateTerm(result, term.getAnnotations());
  }
}
