/*
 * Uses $Arg_1_0 with the identity strategy only as a test. When the test succeeds, its result is
 * discarded and the constant tools.constArg0 is returned; when it fails, null is returned.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_gpp.$Arg_1_0;

final class lifted6188 extends Strategy 
{ 

  
  public static final lifted6188 instance = new lifted6188();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    term = $Arg_1_0.instance.invoke(context, term, _Id.instance);
    if(term==null) return null;
    term = tools.constArg0;

    return term;
  }
}
