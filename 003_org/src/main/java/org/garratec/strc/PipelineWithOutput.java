/*
 * Runs a fixed sequence of spec transformations, and a null from any required step aborts with
 * null. The sequence covers main and annotation handling, constructor collection, three overlay
 * passes, local-definition passes, an external pass and removal of unused definitions. When the
 * config holds strc.outputOptionKey, it opens a file between the overlay and local passes, prints
 * the ASTs gathered by bagof_$Str$Asts_0_0 and closes it. That branch binds the file handle into
 * outputHandle and then continues from the term it started with.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.concat_strings_0_0;
import org.garratec.stratego_lib.debug_0_0;
import org.garratec.stratego_lib.debug_1_0;
import org.garratec.stratego_lib.fclose_0_0;
import org.garratec.stratego_lib.fopen_0_0;
import org.garratec.stratego_lib.fprint_0_0;
import org.garratec.stratego_lib.get_config_0_0;
import org.garratec.stratego_lib.map_1_0;

@SuppressWarnings("all") final class PipelineWithOutput extends Strategy 
{ 
  /**
   * Set by the creator before invoke; it is bound, or checked against an existing binding, only
   * when the output option is configured.
   */
  TermReference outputHandle;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();

    IStrategoTerm spec = null;

    term = if_not_lib_1_0.instance.invoke(context, term, m_add_main_0_0.instance);
    if (term == null) return null;
    term = m_add_anno_cong_def_0_0.instance.invoke(context, term);
    if (term == null) return null;
    // Kept because dr_constructors_0_0 and the map over m_add_constructor_0_0 count only through
    // success or failure: their result is dropped and the constructor transform restarts from
    // spec.
    spec = term;
    term = dr_constructors_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = map_1_0.instance.invoke(context, term, m_add_constructor_0_0.instance);
    if (term == null) return null;
    term = m_transform_constructors_1_0.instance.invoke(context, spec, PreparePipeline.instance);
    if (term == null) return null;
    // The overlay passes run in this order: CheckOverlayPipeline, then OverlayToCongdef, then
    // CheckConstructors, which fails on any term for which check_constructors succeeds.
    term = m_transform_overlays_1_0.instance.invoke(context, term, CheckOverlayPipeline.instance);
    if (term == null) return null;
    term = m_transform_overlays_1_0.instance.invoke(context, term, OverlayToCongdef.instance);
    if (term == null) return null;
    term = m_transform_overlays_1_0.instance.invoke(context, term, CheckConstructors.instance);
    if (term == null) return null;

    IStrategoTerm beforeOutput = term;
    IStrategoTerm current = null;
    current = term;
    // Writing the collected ASTs only happens when the option is configured
    term = get_config_0_0.instance.invoke(context, strc.outputOptionKey);
    if (term == null)
    {
      term = beforeOutput;
    }
    else
    {
      term = current;
      IStrategoTerm saved = null;
      IStrategoTerm asts = null;
      IStrategoTerm handle = null;
      saved = term;
      term = debug_0_0.instance.invoke(context, strc.outputDebugMessage);
      if (term == null) return null;
      IStrategoTerm debugResult = null;
      debugResult = term;
      // Without a base name the file is opened with strc.defaultOpenArgs; with one, the name is
      // joined with strc.outputFileSuffix and paired with strc.openMode.
      term = get_config_0_0.instance.invoke(context, strc.outputBaseNameKey);
      if (term == null)
      {
        term = strc.defaultOpenArgs;
        IStrategoTerm openArgs = term;
        term = fopen_0_0.instance.invoke(context, term);
        // If fopen fails, debug_1_0 reports openArgs using DebugMessageA, and its result takes the
        // handle's place in term, so that result is what gets bound below.
        if (term == null)
        {
          term = debug_1_0.instance.invoke(context, openArgs, DebugMessageA.instance);
          if (term == null) return null;
        }
  
        if (outputHandle.value == null)
        {
        	outputHandle.value = term;
        } 
        else if (outputHandle.value != term && !outputHandle.value.match(term)) return null;
      }
      else
      {
        // The debug result assigned here is replaced at once by the second config lookup.
        term = debugResult;
        term = get_config_0_0.instance.invoke(context, strc.outputBaseNameKey);
        if (term == null) return null;
        // For a base name b this builds the list [b | strc.outputFileSuffix], which
        // concat_strings_0_0 joins into one file name.
        term = factory.makeListCons(term, (IStrategoList)strc.outputFileSuffix);
        term = concat_strings_0_0.instance.invoke(context, term);
        if (term == null) return null;
        term = factory.makeTuple(term, strc.openMode);
        IStrategoTerm openArgs = term;
        term = fopen_0_0.instance.invoke(context, term);
        if (term == null)
        {
          // Same fallback as the default branch, but reporting through DebugMessageB.
          term = debug_1_0.instance.invoke(context, openArgs, DebugMessageB.instance);
          if (term == null) return null;
        }
  
        if (outputHandle.value == null)
        {
        	outputHandle.value = term;
        } 
        else if (outputHandle.value != term && !outputHandle.value.match(term)) return null;
      }
  
      handle = term;
      // The handle is passed as the input of bagof_$Str$Asts_0_0, and its result is the collection
      // printed next.
      term = bagof_$Str$Asts_0_0.instance.invoke(context, term);
      if (term == null) return null;
      asts = term;
      term = handle;
      if (outputHandle.value == null) return null;
      // fprint_0_0 receives the pair (handle, [asts]); a print failure is reported through
      // debug_1_0 with PrintFallback rather than aborting.
      term = factory.makeTuple(outputHandle.value, factory.makeListCons(asts, (IStrategoList)strc.constNil));
      IStrategoTerm printArgs = term;
      term = fprint_0_0.instance.invoke(context, term);
      if (term == null)
      {
        term = debug_1_0.instance.invoke(context, printArgs, PrintFallback.instance);
        if (term == null) return null;
      }
      if (outputHandle.value == null) return null;
      // The file is closed through the shared handle, and a failing close aborts the pipeline.
      term = fclose_0_0.instance.invoke(context, outputHandle.value);
      if (term == null) return null;
      // Restores the spec from before output, so printing does not change the term the later
      // passes see.
      term = saved;
    }
    // Four local-definition passes and one external-definition pass run in sequence, with
    // dynamic-rule lifting and check_calls_0_0 between the first two.
    term = m_transform_local_defs_1_0.instance.invoke(context, term, LocalDefsPreLift.instance);
    if (term == null) return null;
    term = m_lift_dynamic_rules_from_spec_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = check_calls_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = m_transform_local_defs_1_0.instance.invoke(context, term, LocalDefsAfterCheck.instance);
    if (term == null) return null;
    term = m_transform_local_defs_1_0.instance.invoke(context, term, LocalDefsBeforeExternal.instance);
    if (term == null) return null;
    term = m_transform_external_defs_1_0.instance.invoke(context, term, ExternalDefsTransform.instance);
    if (term == null) return null;
    term = m_transform_local_defs_1_0.instance.invoke(context, term, LocalDefsAfterExternal.instance);
    if (term == null) return null;
    // Both removal strategies are handed to if_lib_2_0, whose choice between them forms the final
    // pass.
    term = if_lib_2_0.instance.invoke(context, term, remove_unused_external_defs_0_0.instance, remove_unused_defs_0_0.instance);
    if (term == null) return null;
    return term;
  }
}
