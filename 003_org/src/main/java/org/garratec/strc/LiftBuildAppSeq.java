/*
 * Applies $Lift$Build$App_0_0 at the first matching positions found top-down, wraps the result in
 * the one-argument constructor Main._consBuild_1, then applies once_$Add$App_0_0 repeatedly to
 * that node. StrategiesOrRules passes the shared instance to $Strategies_1_0. Intermediate results
 * go into TermReference fields using pattern-variable binding: a reference is bound on first use
 * and any later value must match it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.sometd_1_0;

final class LiftBuildAppSeq extends Strategy { 
   public static final LiftBuildAppSeq instance = new LiftBuildAppSeq();

   /**
    * These live on the shared instance; each call rebinds source to its input and clears the
    * others before matching.
    */
   TermReference source = new TermReference();
   TermReference collected = new TermReference();
   TermReference repeated = new TermReference();
   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
     ITermFactory termFactory = context.getFactory();
    source.value = term;
    collected.value = null;
    repeated.value = null;
    // Source is bound to the incoming term; source.value is what gets rewritten.
    if (source.value != null) { 
      // sometd fails unless the lift succeeds at least at one position, so a term with nothing to
      // lift makes the whole strategy fail.
      term = sometd_1_0.instance.invoke(context, 
      source.value, 
      $Lift$Build$App_0_0.instance);
      if (term != null) { 
        if (collected.value == null) { 
          collected.value = term; 
        } else if (collected.value != term && !collected.value.match(term)) { 
          return null; 
        } 
        if (collected.value != null) { 
          // The new node has a single child, the lifted term.
          term = termFactory.makeAppl(Main._consBuild_1, collected.value);
          term = repeat_1_0.instance.invoke(context, 
          term, 
          once_$Add$App_0_0.instance);
          if (term != null) { 
            if (repeated.value == null) { 
              repeated.value = term; 
            } else if (repeated.value != term && !repeated.value.match(term)) { 
              return null; 
            } 
            return term;
    }} } } 
    return null;
  }
}
