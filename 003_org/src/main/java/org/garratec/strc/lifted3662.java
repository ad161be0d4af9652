/*
 * Maps declare_closure_0_0 over source_1's value, then runs canonicalize_0_0 on canonical_1's
 * value. The canonical form is bound to result_1 or checked against it. The three references are
 * set by the creator before invoke, and their bindings persist across calls on the same object.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.map_1_0;

final class lifted3662 extends Strategy 
{ public static final lifted3662 instance = new lifted3662();
  TermReference source_1;
  TermReference canonical_1;
  TermReference result_1;
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { IStrategoTerm input = null;
    input = term;
    // An unbound source_1 fails at once, before anything else runs.
    if(source_1.value != null)
    { term = map_1_0.instance.invoke(context, source_1.value, declare_closure_0_0.instance);
      if(term != null)
      { term = input;
        // An unbound canonical_1 fails even though the map already ran.
        if(canonical_1.value != null)
        { term = canonicalize_0_0.instance.invoke(context, canonical_1.value);
          if(term != null)
          { // bind the result, or require it to match an earlier binding
            if(result_1.value == null) result_1.value = term;
            else if(result_1.value != term && !result_1.value.match(term)) return null;
            return term;
          }
        }
      }
    }
    return null;
  }
}
