/*
 * Mirrors LiftBuildAppSeq for matches: lifts with $Lift$Match$App_0_0 top-down, wraps the result
 * in Main._consMatch_1 and repeats once_$Add$App_0_0 on it. It has no shared instance and does not
 * reset its references, so its creator must set all three fields and put the input in
 * source.value, since invoke overwrites the incoming term without reading it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.sometd_1_0;

final class LiftMatchAppSeq extends Strategy { 
   /**
    * Held by the creator; a prior binding in collected or repeated must match the new result or
    * the call fails.
    */
   TermReference source;
   TermReference collected;
   TermReference repeated;
   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
     ITermFactory termFactory = context.getFactory();
    if (source.value != null) { 
      term = sometd_1_0.instance.invoke(context, 
      source.value, 
      $Lift$Match$App_0_0.instance);
      if (term != null) { 
        if (collected.value == null) { 
          collected.value = term; 
        } else if (collected.value != term && !collected.value.match(term)) { 
          return null; 
        } 
        if (collected.value != null) { 
          term = termFactory.makeAppl(Main._consMatch_1, collected.value);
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
