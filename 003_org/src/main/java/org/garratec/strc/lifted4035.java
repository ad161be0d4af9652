/*
 * Runs check_ext_overload_def_0_0 on applications whose constructor is Main._consSDefT_4 and
 * passes every other term through unchanged. Only a failing check makes it return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4035 extends Strategy  
{ 
  public static final lifted4035 instance = new lifted4035();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm inputTerm = null;
inputTerm = currentTerm;
    if(!(inputTerm.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)inputTerm).getConstructor() &&
true))
    { currentTerm = inputTerm;
    }
    else
    { currentTerm = check_ext_overload_def_0_0.instance.invoke(context, currentTerm);
    if(currentTerm == null)
    { return null;
    }
    
    }
    return currentTerm;
  } 
}
