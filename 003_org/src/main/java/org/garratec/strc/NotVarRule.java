package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class NotVarRule extends Strategy { 
   public static final NotVarRule instance = new NotVarRule();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    // succeeds with the original term only if it is not a Var
    term = $Var_1_0.instance.invoke(context, term, _Id.instance);
    // The test result is thrown away; a successful match is what makes this strategy fail.
    if (term != null) { 
      return null;
    }
    // Restores the saved input, since term is null here.
    term = original;
    return term;
  }
}
