/*
 * Accepts a pair whose second element is a CallT with an SVar name and two empty lists, and passes
 * the pair's first element, the name and the CallT term to aux_$Subs$Arg$Call1_0_2. Any mismatch
 * along the way returns null, and the shared instance keeps no state between calls.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class SubsArgCall1Match3 extends Strategy 
{ 
  public static final SubsArgCall1Match3 instance = new SubsArgCall1Match3();

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm SVar_ST_1 = null;
      IStrategoTerm SVar_ST_2 = null;
      IStrategoTerm SVar_ST_3 = null;
      IStrategoTerm tmpterm_0 = null;
      { IStrategoTerm tmpterm_1 = term;
        if (tmpterm_1.getTermType() == IStrategoTerm.TUPLE && tmpterm_1.getSubtermCount() == 2)
        { SVar_ST_2 = tmpterm_1.getSubterm(0);
          SVar_ST_1 = tmpterm_1.getSubterm(1);
          tmpterm_0 = SVar_ST_1;
          { IStrategoTerm tmpterm_2 = (IStrategoTerm)(tmpterm_0);
            // The constructor is compared by reference with Main's, so any other head constructor
            // object fails the check.
            if (tmpterm_2.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)tmpterm_2).getConstructor())
            { IStrategoTerm tmpterm_3 = tmpterm_2.getSubterm(0);
              // The name slot must be an SVar application; its single child is taken as the name.
              if (tmpterm_3.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)tmpterm_3).getConstructor())
              { SVar_ST_3 = tmpterm_3.getSubterm(0);
                tmpterm_3 = tmpterm_2.getSubterm(1);
                // Both lists must be empty: a second child like [x], a non-empty third child, or a
                // non-list in either place returns null.
                if (tmpterm_3.getTermType() == IStrategoTerm.LIST && ((IStrategoList)tmpterm_3).isEmpty())
                { tmpterm_3 = tmpterm_2.getSubterm(2);
                  if (tmpterm_3.getTermType() == IStrategoTerm.LIST && ((IStrategoList)tmpterm_3).isEmpty())
                  { tmpterm_2 = aux_$Subs$Arg$Call1_0_2.instance.invoke(context, SVar_ST_2, SVar_ST_3, tmpterm_2);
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
