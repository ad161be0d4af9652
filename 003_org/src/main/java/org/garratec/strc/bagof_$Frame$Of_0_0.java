/*
 * Binds the whole input to input and annotated and its annotation list to anno, then looks up the
 * rules stored under strc.const1260 with a key made by re-annotating the input with
 * strc.constCons286. The lookup result goes to filter_1_0 with a lifted5001 callback sharing all
 * three references, so the callback still sees the input's own annotations through anno even
 * though the key replaces them.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Frame$Of_0_0 extends Strategy 
{ 
	public static bagof_$Frame$Of_0_0 instance = new bagof_$Frame$Of_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		context.push("bagof_FrameOf_0_0");
		TermReference anno = new TermReference();
		TermReference input = new TermReference();
		TermReference annotated = new TermReference();
		if (input.value == null)
			input.value = term;
		else if (input.value != term && !input.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		if (annotated.value == null)
			annotated.value = term;
		else if (annotated.value != term && !annotated.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// getAnnotations gives the annotation list of the input itself, e.g. [a, b] for f(x){a,
		// b}, which the re-annotated key no longer carries.
		IStrategoList annotations = term.getAnnotations();
		if (anno.value == null)
			anno.value = annotations;
		else if (anno.value != annotations && !anno.value.match(annotations))
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm ruleName = null;
		IStrategoTerm savedTerm = null;
		IStrategoTerm currentTerm = null;
		savedTerm = term;
		ruleName = strc.const1260;
		term = savedTerm;
		currentTerm = savedTerm;
		if (annotated.value != null)
		{
			// annotateTerm yields annotated.value with its annotations set to the checked
			// strc.constCons286 list, so inputs that differ only in annotations, such as f(x){a}
			// and f(x){b}, share one key.
			term = termFactory.annotateTerm(annotated.value, Term.checkListAnnos(termFactory, strc.constCons286));
			term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, term);
			// A null lookup gives strc.constNil9, as does the unbound case below, so filter_1_0
			// always runs.
			if (term == null) term = strc.constNil9;
		}
		else
			term = strc.constNil9;
		lifted5001 filterStrategy = new lifted5001();
		filterStrategy.annotatedRef = annotated;
		filterStrategy.annotationsRef = anno;
		filterStrategy.inputRef = input;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term != null) { context.popOnSuccess(); return term; }
		context.popOnFailure();
		return null;
	}
}
