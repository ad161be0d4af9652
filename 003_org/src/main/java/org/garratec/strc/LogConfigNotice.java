/*
 * Reads a configuration value with get_config_0_0 for the key strc.const877, passes it to log_0_2
 * with severity strc.constNotice1, then runs TryConfigNotice through if_not_lib_1_0 on the
 * original input. configRef must be set before invoke; the first successful read binds it, later
 * reads must match, and it is shared with the TryConfigNotice it creates.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.get_config_0_0;
import org.garratec.stratego_lib.log_0_2;

final class LogConfigNotice extends Strategy { 
   TermReference configRef;
   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
     ITermFactory termFactory = context.getFactory();
    IStrategoTerm input = null; 
    IStrategoTerm noticeLevel = null; 
    IStrategoTerm config = null; 
    IStrategoTerm logSubject = null; 
    input = term; 
    term = get_config_0_0.instance.invoke(context, 
    strc.const877);
    if (term != null) { 
      if (configRef.value == null) { 
        configRef.value = term; 
      } else if (configRef.value != term && !configRef.value.match(term)) { 
        return null; 
      } 
      config = term; 
      noticeLevel = strc.constNotice1; 
      term = config;
      logSubject = config; 
      if (configRef.value != null) { 

        // The message is a two-element list: strc.const1378 followed by the bound configuration
        // value.
        term = termFactory.makeListCons(strc.const1378, termFactory.makeListCons(configRef.value, (IStrategoList)strc.constNil3));
        term = log_0_2.instance.invoke(context, 
        logSubject, 
        noticeLevel, 
        term);
        if (term != null) { 
          // Logging leaves its own result in term, so the saved input is restored first.
          term = input;
          TryConfigNotice try$ = new TryConfigNotice();
          try$.configRef = configRef;
          term = if_not_lib_1_0.instance.invoke(context, 
          term, 
          try$);
          if (term != null) return term; 
    }} } 
    return null;
  }
}
