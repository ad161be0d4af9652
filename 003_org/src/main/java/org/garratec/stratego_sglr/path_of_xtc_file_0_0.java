/*
 * Returns the path of an XTC input term: the string name of a FILE term, or the fixed term
 * const259 for stdin; anything else fails.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.is_string_0_0;

public class path_of_xtc_file_0_0 extends Strategy 
{ 
  public static path_of_xtc_file_0_0 instance = new path_of_xtc_file_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t)
  { 
    context.push("path_of_xtc_file_0_0");
    { IStrategoTerm _term = t;
      IStrategoConstructor _constr = t.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)t).getConstructor() : null;
      if (_constr == (Main._consFILE_1))
      { 
        t = _term.getSubterm(0);
        // is_string_0_0 decides the FILE case: FILE("a.str") gives "a.str", while a non-string
        // argument falls through.
        t = is_string_0_0.instance.invoke(context, t);
        if (t != null)
        { context.popOnSuccess();
          return t;
        }
        // t is restored, and since a FILE constructor is not stdin, the else branch fails.
        t = _term;
      }
      if (_constr == (Main._consstdin_0))
      { t = stratego_sglr.const259;
        context.popOnSuccess();
        return t;
      }
      else
      { context.popOnFailure();
        return null;
      }
    }
  }
}
