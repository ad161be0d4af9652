/*
 * Maps lifted3665 over first_1's value, canonicalizes that value into firstCanon_1, then
 * canonicalizes second_1's value into secondCanon_1. Each canonical form is bound on first use and
 * must match the stored one afterwards.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.map_1_0;

final class lifted3664 extends Strategy 
{ public static final lifted3664 instance = new lifted3664();
  TermReference first_1;
  TermReference firstCanon_1;
  TermReference second_1;
  TermReference secondCanon_1;
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { if(first_1.value != null)
    { term = map_1_0.instance.invoke(context, first_1.value, lifted3665.instance);
      // The mapped list is discarded; only its success matters before first_1 is read again.
      if(term != null && first_1.value != null)
      { term = canonicalize_0_0.instance.invoke(context, first_1.value);
        if(term != null)
        { if(firstCanon_1.value == null) firstCanon_1.value = term;
          else if(firstCanon_1.value != term && !firstCanon_1.value.match(term)) return null;
          // firstCanon_1 is already bound here and stays bound if the second half fails.
          if(second_1.value != null)
          { term = canonicalize_0_0.instance.invoke(context, second_1.value);
            if(term != null)
            { if(secondCanon_1.value == null) secondCanon_1.value = term;
              else if(secondCanon_1.value != term && !secondCanon_1.value.match(term)) return null;
              // The result is second_1's canonical form, not first_1's.
              return term;
            }
          }
        }
      }
    }
    return null;
  }
}
