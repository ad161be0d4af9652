/*
 * Computes a set of sorts from six fixed seed constants and a hashtable that lifted6077 and
 * lifted6078 share through one TermReference. The terms that lifted6076 collects from the input
 * are mapped with lifted6077 against the table before the fixpoint over the seeded set runs with
 * lifted6078. The fixpoint's elements are then filtered with lifted6079. A null from any step
 * fails the whole method.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.collect_om_1_0;
import org.garratec.stratego_lib.iset_add_0_1;
import org.garratec.stratego_lib.iset_elements_0_0;
import org.garratec.stratego_lib.iset_fixpoint_1_0;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.new_hashtable_0_0;
import org.garratec.stratego_lib.new_iset_0_0;
import org.garratec.stratego_lib.retain_all_1_0;

public class collect_layout_sorts_0_0 extends Strategy 
{ 
	 public static collect_layout_sorts_0_0 instance = new collect_layout_sorts_0_0(); 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		context.push("collect_layout_sorts_0_0"); 
		IStrategoTerm input;
		// Holds the hashtable so that both lifted strategy objects see the same table this method
		// created.
		TermReference table = new TermReference(); 


		input = term; 
		failure:
		{
		term = new_hashtable_0_0.instance.invoke(context,term);
		if (term == null) break failure;
		// The reference starts empty, so this first bind stores the new hashtable. A different,
		// non-matching value would make the method fail.
		if (table.value == null) table.value = term; else if (table.value != term && !table.value.match(term)) break failure;
		// Collection runs on the saved input, not on the hashtable that was just returned.
		term = collect_om_1_0.instance.invoke(context,input,lifted6076.instance);
		if (term == null) break failure;
		lifted6077 lifted60770 = new lifted6077();
		lifted60770.b_3040 = table;
		term = map_1_0.instance.invoke(context,term,lifted60770);
		if (term == null) break failure;
		term = new_iset_0_0.instance.invoke(context,term);
		if (term == null) break failure;
		// Seeds are added one at a time, and any add that returns null aborts the method.
		term = iset_add_0_1.instance.invoke(context,term,tools.constlayout1);
		if (term == null) break failure;
		term = iset_add_0_1.instance.invoke(context,term,tools.constlex4);
		if (term == null) break failure;
		term = iset_add_0_1.instance.invoke(context,term,tools.constcf7);
		if (term == null) break failure;
		term = iset_add_0_1.instance.invoke(context,term,tools.constopt0);
		if (term == null) break failure;
		term = iset_add_0_1.instance.invoke(context,term,tools.constlex5);
		if (term == null) break failure;
		term = iset_add_0_1.instance.invoke(context,term,tools.constcf4);
		if (term == null) break failure;
		lifted6078 lifted60780 = new lifted6078();
		lifted60780.b_3040 = table;
		term = iset_fixpoint_1_0.instance.invoke(context,term,lifted60780);
		if (term == null) break failure;
		term = iset_elements_0_0.instance.invoke(context,term);
		if (term == null) break failure;
		term = retain_all_1_0.instance.invoke(context,term,lifted6079.instance);
		if (term == null) break failure;
		context.popOnSuccess(); 
		return term; 
		}
		context.popOnFailure(); 
		return null; 
	} 

}
