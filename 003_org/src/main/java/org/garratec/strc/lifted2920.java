/*
 * Calls declare_local_var_0_1 on the current term, passing the term held in varRef_565, and
 * returns that call's result or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2920 extends Strategy 
{ 
  /**
   * Has no instance field, so this reference must be set before invoke runs, or reading .value
   * throws.
   */
  TermReference varRef_565;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = declare_local_var_0_1.instance.invoke(context, current, varRef_565.value);
    IStrategoTerm temp = current;
    if(temp == null) return null;

    current = temp;
    return current;
  }
}
