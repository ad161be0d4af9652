/*
 * Takes a pair whose second element is a CallT with an SVar name and passes its parts to
 * aux_$Inline$Call_0_4, returning that outcome or null. Any failed shape check returns null
 * immediately, and the shared instance keeps no state between calls.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class InlineCallMatch3 extends Strategy 
{ 
  public static final InlineCallMatch3 instance = new InlineCallMatch3();

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm SVar_ST_0 = null;
      IStrategoTerm SVar_ST_1 = null;
      IStrategoTerm SVar_ST_2 = null;
      IStrategoTerm SVar_ST_3 = null;
      IStrategoTerm SVar_ST_4 = null;
      IStrategoTerm tmpterm_0 = null;
      { IStrategoTerm tmpterm_1 = term;
        if (tmpterm_1.getTermType() == IStrategoTerm.TUPLE && tmpterm_1.getSubtermCount() == 2)
        { SVar_ST_2 = tmpterm_1.getSubterm(0);
          SVar_ST_1 = tmpterm_1.getSubterm(1);
          tmpterm_0 = SVar_ST_1;
          { IStrategoTerm tmpterm_2 = (IStrategoTerm)(tmpterm_0);
            // The head constructor is compared by reference with Main's, so any other constructor
            // object fails the check.
            if (tmpterm_2.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)tmpterm_2).getConstructor())
            { IStrategoTerm tmpterm_3 = tmpterm_2.getSubterm(0);
              // The name slot must be an SVar application, otherwise the result is null.
              if (tmpterm_3.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)tmpterm_3).getConstructor())
              { SVar_ST_3 = tmpterm_3.getSubterm(0);
                SVar_ST_4 = tmpterm_2.getSubterm(1);
                SVar_ST_0 = tmpterm_2.getSubterm(2);
                // The pair's first element becomes the current term; then follow the name, the
                // CallT's second and third children, and the whole CallT term.
                tmpterm_2 = aux_$Inline$Call_0_4.instance.invoke(context, SVar_ST_2, SVar_ST_3, SVar_ST_4, SVar_ST_0, SVar_ST_1);
                if (tmpterm_2 == null) return null;
                { return tmpterm_2;
                }
              }
              else
              { return null;
              }
            }
            else
            { return null;
            }
          }
        }
        else
        { return null;
        }
      }
    }
  }
}
