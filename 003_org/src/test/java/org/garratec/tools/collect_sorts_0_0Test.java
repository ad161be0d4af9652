/*
 * Checks that collect_sorts_0_0 gathers from a list of prod terms the sort in each one's second
 * slot, looks inside cf and lex, and lists each sort once in the order first met.
 */
package org.garratec.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class collect_sorts_0_0Test
{
  @Test
  void collectsEachSortThatAProductionDefinesOnce()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    IStrategoTerm a = f.makeAppl(Main._conssort_1, f.makeString("A"));
    IStrategoTerm b = f.makeAppl(Main._conssort_1, f.makeString("B"));
    // The second slots hold A, cf(B) and lex(A), which reduce to A, B, A; the repeated A is
    // dropped.
    IStrategoTerm grammar = f.makeList(
        f.makeAppl(Main._consprod_3, f.makeList(b), a, f.makeList()),
        f.makeAppl(Main._consprod_3, f.makeList(), f.makeAppl(Main._conscf_1, b), f.makeList()),
        f.makeAppl(Main._consprod_3, f.makeList(a), f.makeAppl(Main._conslex_1, a), f.makeList()));
    assertEquals("[sort(\"A\"),sort(\"B\")]", String.valueOf(collect_sorts_0_0.instance.invoke(context, grammar)));
  }
}
