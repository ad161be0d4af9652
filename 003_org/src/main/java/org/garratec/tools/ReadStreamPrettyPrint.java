/*
 * Takes a pair (stream, argument) and binds or compares both parts with streamRef and ppArgRef. It
 * reads a term from the stream with read_from_stream_0_0 and pretty-prints it with
 * pp_rtg_stream_0_1, passing the second part as the term argument. The printer's result is only
 * checked for failure, and the method returns ppArgRef.value.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.read_from_stream_0_0;

final class ReadStreamPrettyPrint extends Strategy {

/**
 * Both references must be set before invoke, since there is no static instance.
 */
TermReference streamRef;
TermReference ppArgRef;

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
if(streamRef.value == null)
streamRef.value = term.getSubterm(0);
else if(streamRef.value != term.getSubterm(0) && !streamRef.value.match(term.getSubterm(0)))
return null;
if(ppArgRef.value == null)
ppArgRef.value = term.getSubterm(1);
else if(ppArgRef.value != term.getSubterm(1) && !ppArgRef.value.match(term.getSubterm(1)))
return null;
if(!(streamRef.value != null)) return null;

term = read_from_stream_0_0.instance.invoke(context, streamRef.value);
if(term == null) return null;

term = pp_rtg_stream_0_1.instance.invoke(context, term, ppArgRef.value);
if(term == null) return null;

if(ppArgRef.value == null) return null;
term = ppArgRef.value;

return term;
}

}
