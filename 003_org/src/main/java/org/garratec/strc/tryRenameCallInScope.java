/*
 * Attempts $Rename$Call_0_0 on the term through try_1_0 and returns null only if try_1_0 does.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class tryRenameCallInScope extends Strategy
{

  public static final tryRenameCallInScope instance = new tryRenameCallInScope();

  /**
   * scopeRuleDef sets these four on each call to the same TermReference objects it holds; the
   * static instance leaves them null.
   */
  TermReference scopeName;
  TermReference ruleDef;
  TermReference ruleRef;
  TermReference rulesCache;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = try_1_0.instance.invoke(context, strategoTerm, $Rename$Call_0_0.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
