package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

/** The traversal one(s): applies s to the first subterm on which it succeeds; fails if there is none. */
public class SRTS_one extends Strategy
{
  public static final SRTS_one instance = new SRTS_one();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    IStrategoTerm[] subterms = new IStrategoTerm[current.getSubtermCount()];
    for (int i = 0; i < subterms.length; i++)
      subterms[i] = current.getSubterm(i);
    for (int i = 0; i < subterms.length; i++)
    {
      IStrategoTerm result = s.invoke(context, subterms[i]);
      if (result != null)
      {
        subterms[i] = result;
        return SRTS_all.withSubterms(context.getFactory(), current, subterms);
      }
    }
    return null;
  }
}
