/*
 * Escapes and then double-quotes the current term, but only when is_double_quoted_chars_0_0 fails
 * on it. The result is null if the term is already quoted or if either later step fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.double_quote_chars_0_0;
import org.garratec.stratego_lib.escape_chars_0_0;
import org.garratec.stratego_lib.is_double_quoted_chars_0_0;

final class lifted4015 extends Strategy  
{ 
  public static final lifted4015 instance = new lifted4015();

  Strategy firstStrategy;
  Strategy secondStrategy;
  Strategy thirdStrategy;

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm inputTerm = currentTerm;
    IStrategoTerm checkResult = null;
    IStrategoTerm escapeResult = null;
    IStrategoTerm quoteResult = null;
// The check is used only for whether it succeeds; its output is thrown away.
checkResult = is_double_quoted_chars_0_0.instance.invoke(context, currentTerm);
    // fails on terms that are already double quoted
    if(checkResult != null)
    { return null;
    }
    // Restores the original input, so escaping starts from the untouched term rather than from
    // whatever the check left behind.
    currentTerm=inputTerm;
// Order matters here: escaping runs on the raw term, and quoting then wraps the escaped result.
escapeResult = escape_chars_0_0.instance.invoke(context, currentTerm);
    if(escapeResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = escapeResult;
    }
    // A failed escape skips quoting and returns null.
    if(currentTerm != null){
quoteResult = double_quote_chars_0_0.instance.invoke(context, currentTerm);
    if(quoteResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = quoteResult;
    }}
    return currentTerm;
  } 
}
