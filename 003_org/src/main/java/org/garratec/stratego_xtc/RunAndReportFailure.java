/*
 * Applies the held strategy and then xtc_write_output_0_0. The strategy's input is built from the
 * config value under stratego_xtc.const526: that value wrapped in Main._consFILE_1, or
 * stratego_xtc.conststdin1 when none exists. If the strategy or the write fails, the current stack
 * frame names are collected and handed to report_failure_1_0 with xtc_exit_0_0.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.get_config_0_0;
import org.garratec.stratego_lib.report_failure_1_0;

final class RunAndReportFailure extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // The original input is kept for the stacktrace primitive, since term is replaced by the
    // constructed input.
    IStrategoTerm original = term;
    
    {
      term = get_config_0_0.instance.invoke(context, stratego_xtc.const526);
      if(term == null)
      {
        term = stratego_xtc.conststdin1;
      }
      else
      {
        term = termFactory.makeAppl(Main._consFILE_1, term);
      }
      term = strategy.invoke(context, term);
      if(term != null)
      {
        term = xtc_write_output_0_0.instance.invoke(context, term);
        if(term != null)
        {
          return term;
        }
      }
      // Reached when either the strategy or the output write failed.
      term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", original, Term.NO_STRATEGIES, Term.NO_TERMS);
      if(term != null)
      {
        // Returns null only if collecting the frames or report_failure_1_0 itself fails.
        term = report_failure_1_0.instance.invoke(context, term, xtc_exit_0_0.instance);
        if(term != null)
        {
          return term;
        }
      }
      return null;
    }
  }
}
