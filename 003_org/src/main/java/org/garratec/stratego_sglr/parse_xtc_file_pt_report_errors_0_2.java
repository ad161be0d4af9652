/*
 * Parses an XTC input term, either FILE with a string name or stdin, with a parse table, and
 * reports errors through the strsglr strategies. When w_pp is not a ParseTable application, the
 * work goes to open_parse_table_wrap_report_errors_1_1 with an e_773 closure holding the report
 * reference, and its result is returned as is. Otherwise the path of the input is computed and
 * parse_xtc_file_pt_2_3 is called with the table, the report term and that path.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.is_string_0_0;

public class parse_xtc_file_pt_report_errors_0_2 extends Strategy 
{ 
  public static parse_xtc_file_pt_report_errors_0_2 instance = new parse_xtc_file_pt_report_errors_0_2();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, IStrategoTerm w_pp, IStrategoTerm w_report)
  { 
    TermReference ref_report = new TermReference(w_report);
    context.push("parse_xtc_file_pt_report_errors_0_2");
    IStrategoTerm save_term_1 = null;
    IStrategoTerm _ARGLIST_1 = null;
    // The input is saved because t is reused to inspect w_pp.
    _ARGLIST_1 = t;
    { IStrategoTerm tmp_20000 = w_pp;
      t = tmp_20000;
      { 
        if (t.getTermType() != IStrategoTerm.APPL || Main._consParseTable_1 != ((IStrategoAppl)t).getConstructor())
        { t = _ARGLIST_1;
          e_773 c1 = new e_773();
          c1.b_773 = ref_report;
          // w_pp itself is passed as the term argument, so the wrapper receives the table term
          // before it has been opened.
          t = open_parse_table_wrap_report_errors_1_1.instance.invoke(context, t, c1, tmp_20000);
          if (t != null)
          { 
            context.popOnSuccess();
            return t;
          }
          context.popOnFailure();
          return null;
        }
      }
      t = _ARGLIST_1;
      { IStrategoTerm rest = null;
        IStrategoTerm r = null;
        IStrategoTerm tab = null;
        IStrategoTerm file = null;
        file = t;
        tab = tmp_20000;
        t = file;
        save_term_1 = t;
        // A null w_report makes the strategy fail here, before any input is opened.
        if (ref_report.value == null)
        { context.popOnFailure();
          return null;
        }
        r = ref_report.value;
        t = save_term_1;
        rest = t;
        // path of the input file
        { IStrategoTerm _term = t;
          IStrategoConstructor _constr = t.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)t).getConstructor() : null;
          l1:
          { 
            if (_constr == (Main._consFILE_1))
            { t = is_string_0_0.instance.invoke(context, _term.getSubterm(0));
              if (t != null)
              { break l1;
              }
              t = _term;
            }
            if (_constr != (Main._consstdin_0))
            { context.popOnFailure();
              return null;
            }
            // An stdin input uses the fixed term const259 as its path.
            t = stratego_sglr.const259;
          }
          // The original input term rest is what gets opened, not the path; the path only becomes
          // the w_source argument.
          t = parse_xtc_file_pt_2_3.instance.invoke(context, rest, strsglr_perror_0_0.instance, strsglr_report_parse_error_0_0.instance, tab, r, t);
          if (t == null)
          { t = save_term_1;
            context.popOnFailure();
            return null;
          }
        }
      }
    }
    context.popOnSuccess();
    return t;
  }
}
