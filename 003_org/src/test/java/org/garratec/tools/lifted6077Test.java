/*
 * Checks lifted6077 and lifted6078 as a pair sharing one table reference in b_3040. The first
 * records a prod's symbol list under its sort, and the second, given that sort, returns the
 * symbols recorded for it.
 */
package org.garratec.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.garratec.lang.Context;
import org.garratec.lang.TermReference;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted6077Test
{
  @Test
  void productionsPushTheirSymbolsUnderTheirSortAndAGetReturnsThemAll()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    TermReference table = new TermReference(f.makeString("productions"));
    lifted6077 push = new lifted6077();
    // Both strategies must get the same reference, or the get reads a different table than the
    // pushes wrote.
    push.b_3040 = table;
    lifted6078 get = new lifted6078();
    get.b_3040 = table;
    IStrategoTerm sort = f.makeAppl(Main._conssort_1, f.makeString("S"));
    push.invoke(context, f.makeAppl(Main._consprod_3, f.makeList(f.makeString("a")), sort, f.makeList()));
    push.invoke(context, f.makeAppl(Main._consprod_3, f.makeList(f.makeString("b"), f.makeString("c")), sort, f.makeList()));
    // The second production's symbols b and c come before the first's a, so later entries are
    // placed in front.
    assertEquals("[\"b\",\"c\",\"a\"]", String.valueOf(get.invoke(context, sort)));
  }
}
