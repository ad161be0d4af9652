/*
 * Computes a type for the current term with rtgfc_type_0_3, then runs two optional checks on it.
 * When checkStep succeeds a report is formatted, and when errorStep succeeds an error is
 * formatted. A failing formatter fails the whole strategy; otherwise the computed type is
 * returned.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted78 extends Strategy 
{ 
  TermReference typeRef;
  TermReference errorRef;
  TermReference nameRef;
  TermReference contextRef;
  Strategy checkStep;
  Strategy errorStep;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = rtgfc_type_0_3.instance.invoke(context, term, typeRef.value, nameRef.value, contextRef.value);
    if(term != null) 
    { 
      IStrategoTerm var_Term = null;
      IStrategoTerm var_Term1 = null;
      IStrategoTerm var_type_ = null;
      // Two copies are kept because checkStep may replace term; either branch restores the
      // computed type, so errorStep sees that same term.
      var_type_ = term;
      var_Term1 = term;
      // report only when the check strategy succeeds; the term itself is kept
      term = checkStep.invoke(context, term);
      if(term == null) 
        term = var_type_;
      else 
      { 
        term = var_Term1;
        var_Term = term;
        term = rtgfc_format_check_report_0_3.instance.invoke(context, term, typeRef.value, nameRef.value, contextRef.value);
        if(term == null) 
          return null;
        term = var_Term;
      } 
      var_Term = term;
      var_Term1 = term;
      term = errorStep.invoke(context, term);
      if(term == null) 
        term = var_Term;
      else 
      { 
        term = var_Term1;
        var_Term = term;
        // This call uses errorRef where the report call used typeRef; the name and context
        // references are shared by both.
        term = rtgfc_format_check_error_0_3.instance.invoke(context, term, errorRef.value, nameRef.value, contextRef.value);
        if(term == null) 
          return null;
        term = var_Term;
      } 
      return term;
    } 
    return null;
  }
}
