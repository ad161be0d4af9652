/*
 * Passes a triple to dr_undefine_rule_0_2 under the rule name strc.dynamicRuleName, returning that
 * call's outcome, or null for any other input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_undefine_rule_0_2;

@SuppressWarnings("all")
final class UndefineRule extends Strategy 
{ 
  public static final UndefineRule instance = new UndefineRule();

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm SVar_ST_0 = null;
      IStrategoTerm tmpterm_0 = null;
      { IStrategoTerm tmpterm_1 = term;
        // matches a 3-tuple and undefines the rule keyed by its middle element
        if (tmpterm_1.getTermType() == IStrategoTerm.TUPLE && tmpterm_1.getSubtermCount() == 3)
        { SVar_ST_0 = tmpterm_1.getSubterm(1);
          tmpterm_0 = tmpterm_1;
          tmpterm_1 = tmpterm_0;
          // The whole triple stays the current term for the call; only the middle element is
          // passed separately, and the first and third are never read here.
          tmpterm_1 = dr_undefine_rule_0_2.instance.invoke(context, tmpterm_1, strc.dynamicRuleName, SVar_ST_0
);
          // A null outcome from the library call is passed straight back as this strategy's
          // result.
          if (tmpterm_1 == null) return null;
          { return tmpterm_1;
          }
        }
        else
        { return null;
        }
      }
    }
  }
}
