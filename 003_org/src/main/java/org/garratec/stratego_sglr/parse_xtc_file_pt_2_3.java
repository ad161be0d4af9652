/*
 * Opens the input named by a FILE or stdin term as a stream and runs the parse step on it through
 * finally_2_0, but only when a usable parse table is given. w_pt must be non-null and, after
 * try_1_0 with memo_open_parse_table_0_0, must be a ParseTable application; otherwise the strategy
 * fails before the input is touched. A FILE name is opened with fopen_0_0 and, if that fails,
 * handed to s_filename, while stdin goes through stdin_stream_0_0. The stream and the argument
 * references are then shared with two closure objects that finally_2_0 runs.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.finally_2_0;
import org.garratec.stratego_lib.fopen_0_0;
import org.garratec.stratego_lib.stdin_stream_0_0;
import org.garratec.stratego_lib.try_1_0;

public class parse_xtc_file_pt_2_3 extends Strategy 
{ 
  public static parse_xtc_file_pt_2_3 instance = new parse_xtc_file_pt_2_3();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, Strategy s_filename, Strategy s_report_error, IStrategoTerm 
    w_pt, IStrategoTerm w_errors, IStrategoTerm w_source)
  { 
    ITermFactory factory = context.getFactory();
    // The term arguments are boxed in TermReference objects so they can be shared with the pc2
    // closure below.
    TermReference ref_pt = new TermReference(w_pt);
    TermReference ref_errors = new TermReference(w_errors);
    TermReference ref_source = new TermReference(w_source);
    context.push("parse_xtc_file_pt_2_3");
    TermReference file_strategy = new TermReference();
    IStrategoTerm save_term_1 = null;
    // The input is kept here because t is overwritten by the parse table check and is needed again
    // afterwards.
    save_term_1 = t;
    if (ref_pt.value != null)
    { 
      // The checked result is not stored, so ref_pt still holds the original w_pt when it is
      // passed on to pc2.
      t = try_1_0.instance.invoke(context, ref_pt.value, memo_open_parse_table_0_0.instance);
      if (t != null && t.getTermType() == IStrategoTerm.APPL && Main._consParseTable_1 == ((IStrategoAppl)t).getConstructor())
      { 
        t = save_term_1;
        IStrategoTerm _term = t;
        // A non-application input has no constructor, so it matches neither FILE nor stdin and the
        // strategy fails.
        IStrategoConstructor _constr = t.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)t).getConstructor() : null;
        l1:
        { 
          if (_constr == (Main._consFILE_1))
          { 
            IStrategoTerm tmp_20000 = _term.getSubterm(0);
            t = tmp_20000;
            IStrategoTerm fname = t;
            t = factory.makeTuple(t, stratego_sglr.const258);
            t = fopen_0_0.instance.invoke(context, t);
            if (t != null)
            { break l1;
            }
            // the file could not be opened: hand the file name to s_filename
            t = s_filename.invoke(context, fname);
            if (t != null)
            { break l1;
            }
            // Both open attempts failed: t is restored, and because the constructor is FILE rather
            // than stdin, the next test fails the strategy.
            t = _term;
          }
          if (_constr != (Main._consstdin_0))
          { context.popOnFailure();
            return null;
          }
          t = stdin_stream_0_0.instance.invoke(context, t);
          if (t == null)
          { context.popOnFailure();
            return null;
          }
        }
        // file_strategy was created empty just above, so here it is bound to the stream term t.
        if (file_strategy.value == null)
        { file_strategy.value = t;
        }
        else if (!(file_strategy.value == t) && !(file_strategy.value.match(t)))
        { context.popOnFailure();
          return null;
        }
        lifted504 pc1 = new lifted504();
        lifted503 pc2 = new lifted503();
        pc1.c_769 = file_strategy;
        pc2.f_769 = s_report_error;
        pc2.y_768 = ref_pt;
        pc2.z_768 = ref_errors;
        pc2.a_769 = ref_source;
        // pc2 carries the error reporter and the three argument references, and pc1 carries the
        // stream reference; they go to finally_2_0 as its first and second strategy arguments.
        t = finally_2_0.instance.invoke(context, t, pc2, pc1);
        if (t != null)
        { 
          context.popOnSuccess();
          return t;
        }
      }
    }
    // Reached when w_pt is null, when no ParseTable results, or when finally_2_0 fails.
    context.popOnFailure();
    return null;
  }
}
