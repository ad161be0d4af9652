/*
 * Rewrites a pair (t, x) into Where(Seq(Build(t), Match(Var(x)))) and returns null for any other
 * input; the shared instance has no fields, so one object serves every caller.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class BuildMatchWhere extends Strategy 
{ 
  public static final BuildMatchWhere instance = new BuildMatchWhere();

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();

    { IStrategoTerm SVar_ST_0 = null;
      IStrategoTerm SVar_ST_1 = null;
      IStrategoTerm tmpterm_0 = null;
      { IStrategoTerm tmpterm_1 = term;
        { // (t, x) -> Where(Seq(Build(t), Match(Var(x))))
          // Only a tuple of exactly two elements is accepted; a triple, a list or a constructor
          // application takes the null branch.
          if (tmpterm_1.getTermType() == IStrategoTerm.TUPLE && tmpterm_1.getSubtermCount() == 2)
          { SVar_ST_0 = tmpterm_1.getSubterm(0);
            SVar_ST_1 = tmpterm_1.getSubterm(1);
            tmpterm_0 = tmpterm_1;
            // Example: input (Int("1"), "y") yields Where(Seq(Build(Int("1")), Match(Var("y")))),
            // with the pair's first element under Build and its second under Var.
            tmpterm_0 = factory.makeAppl(Main._consWhere_1, factory.makeAppl(Main._consSeq_2, factory.makeAppl(Main._consBuild_1, SVar_ST_0
), factory.makeAppl(Main._consMatch_1, factory.makeAppl(Main._consVar_1, SVar_ST_1
))));
            return tmpterm_0;
          }
          else
          { return null;
          }
        }
      }
    }
  }
}
