package org.garratec.stratego_lib;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * collect(s): the results of s on the subterms where it succeeds, top-down and left to right, as a
 * list without duplicates. The subterms of a term that s takes are not searched. Never fails.
 */
public class collect_1_0 extends Strategy
{
  public static final collect_1_0 instance = new collect_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    List<IStrategoTerm> found = new ArrayList<>();
    collect(context, current, s, found);
    return context.getFactory().makeList(found.toArray(new IStrategoTerm[0]));
  }

  private static void collect(Context context, IStrategoTerm term, Strategy s, List<IStrategoTerm> found)
  {
    IStrategoTerm result = s.invoke(context, term);
    if (result == null)
    {
      for (int i = 0; i < term.getSubtermCount(); i++)
        collect(context, term.getSubterm(i), s, found);
    }
    else if (found.stream().noneMatch(result::match))
      found.add(result);
  }
}
