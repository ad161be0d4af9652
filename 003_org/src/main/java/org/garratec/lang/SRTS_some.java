package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

/**
 * The traversal some(s): applies s to every subterm, keeping those on which it fails; fails when
 * it succeeds on none.
 */
public class SRTS_some extends Strategy
{
  public static final SRTS_some instance = new SRTS_some();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    IStrategoTerm[] subterms = new IStrategoTerm[current.getSubtermCount()];
    boolean succeeded = false;
    for (int i = 0; i < subterms.length; i++)
    {
      subterms[i] = current.getSubterm(i);
      IStrategoTerm result = s.invoke(context, subterms[i]);
      if (result != null)
      {
        subterms[i] = result;
        succeeded = true;
      }
    }
    return succeeded ? SRTS_all.withSubterms(context.getFactory(), current, subterms) : null;
  }
}
