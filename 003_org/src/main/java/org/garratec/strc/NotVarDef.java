/*
 * Succeeds with the unchanged input only when it does not match the one-argument $Var_1_0 pattern;
 * any such term makes it fail, whatever its argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class NotVarDef extends Strategy { 
   public static final NotVarDef instance = new NotVarDef();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = $Var_1_0.instance.invoke(context, term, _Id.instance);
    if (term != null) { 
      return null;
    }
    term = original;
    return term;
  }
}
