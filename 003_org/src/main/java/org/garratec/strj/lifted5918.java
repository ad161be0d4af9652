/*
 * Records the input under the configuration key strj.const2160 through set_config_0_0 and, if that
 * succeeds, returns the original input rather than the set_config_0_0 result.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted5918 extends Strategy 
{ 
  public static final lifted5918 instance = new lifted5918();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term, iter_arg = term;
    done:
    {
      fail:
      {
        {
          {
            IStrategoTerm configEntry = context.getFactory().makeTuple(strj.const2160, iter_arg);
            term = null;
            do {
              IStrategoTerm configured = set_config_0_0.instance.invoke(context, configEntry);
              if(configured == null) break;
              term = configured;
            } while(false);
            // A failure leaves the fail block and reaches the return null below it.
            if(term == null)break fail;
          }
          // On success the saved input is restored, and break done skips the failure return.
          term = result;
          break done;
        }
      }
      return null;
    }
    return term;
  }
}
