/*
 * Merges annotations out of a list of definitions and applies the given strategy to the rest. The
 * list is filtered with AnnoFilter, the results are joined by concat, and make_set removes
 * duplicates. If that yields annotations, DefinitionFilter selects the definitions, the strategy
 * runs on them, and the two parts are wrapped in a Main._consAnnoDef_2 term. When the early stages
 * fail or yield an empty list, the strategy is applied to the untouched input instead.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_0_0;
import org.garratec.stratego_lib.filter_1_0;
import org.garratec.stratego_lib.make_set_0_0;

public class joinannodefs_1_0 extends Strategy 
{ 
  public static joinannodefs_1_0 instance = new joinannodefs_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy definitionsStrategy)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("joinannodefs_1_0");
    IStrategoTerm annos = null;
    IStrategoTerm originalTerm = term;
    IStrategoTerm definitions = null;
    definitions = term;
    term = filter_1_0.instance.invoke(context, term, AnnoFilter.instance);
    if(term != null)
    {
      term = concat_0_0.instance.invoke(context, term);
      if(term != null)
      {
        IStrategoTerm concatenated = term;
        // Only an empty list takes the plain path; any other result proceeds to make_set.
        if(term.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)term).isEmpty() )
        {
          term = concatenated;
          term = make_set_0_0.instance.invoke(context, term);
          if(term != null)
          {
            annos = term;
            term = definitions;
            term = filter_1_0.instance.invoke(context, term, DefinitionFilter.instance);
            if(term != null)
            {
              term = definitionsStrategy.invoke(context, term);
              if(term != null)
              {
                term = termFactory.makeAppl(Main._consAnnoDef_2, annos, term);
                context.popOnSuccess();
                return term;
              }
            }
            // Once annotations were found, a failure here fails the whole call rather than falling
            // back.
            context.popOnFailure();
            return null;
          }
        }
      }
    }
    // no annotations to join: apply the strategy to the original definitions
    term = definitionsStrategy.invoke(context, originalTerm);
    if(term != null)
    {
      context.popOnSuccess();
      return term;
    }
    context.popOnFailure();
    return null;
  }
}
