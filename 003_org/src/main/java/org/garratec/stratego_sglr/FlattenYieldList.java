/*
 * Flattens a term into a list: appl_2_0 rewrites it with argument rewriting delegated to
 * FlattenYieldListArgs, then the rewritten arguments are passed to concat_0_0.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.concat_0_0;

final class FlattenYieldList extends Strategy 
{ 
   /**
    * Must be set before invoke; it is passed to each new FlattenYieldListArgs as its
    * outerStrategy.
    */
   Strategy selfStrategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm applied = null;
    IStrategoTerm original = term;
    IStrategoTerm args = null;

    FlattenYieldListArgs argsStrategy = new FlattenYieldListArgs();
    argsStrategy.outerStrategy = selfStrategy;
    
    term = appl_2_0.instance.invoke(context, term, _Id.instance, argsStrategy);
    if(term != null)
    {
      applied = term;
      // The rewritten argument list is used only if the result is still an appl node.
      if(applied.getTermType()==IStrategoTerm.APPL && Main._consappl_2==((IStrategoAppl)applied).getConstructor())
      {
        args = applied.getSubterm(1);
        term = concat_0_0.instance.invoke(context, args);
        if(term != null)
          return term;
      }
    }
    term = original;
    
    // fall back to a singleton list of the original term
    term = termFactory.makeListCons(term, (IStrategoList)stratego_sglr.constNil5);
    return term;
  }


}
