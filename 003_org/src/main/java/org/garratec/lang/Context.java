package org.garratec.lang;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;
import sun.misc.Signal;

/**
 * What a run of strategies shares: the term factory, the frame stack of the strategies entered, and
 * the primitives. A frame left on failure stays in the trace until another frame is entered at its
 * depth or a frame below it succeeds, so a report after a failure names the frames that failed.
 * It also holds the verbosity (0 is silent, 1 the default), the hashtables and sets, each named by
 * a term and keyed by the printed form of its keys, and the open streams, named by terms too.
 */
public class Context
{
  private final ITermFactory factory = new TermFactory();
  private final List<String> frames = new ArrayList<>();
  private int depth;
  private int traceDepth;
  private int verbosity = 1;
  private final Map<String, Map<String, IStrategoTerm>> tables = new HashMap<>();
  private final Map<String, Closeable> streams = new HashMap<>(Map.of("0", System.in, "1", System.out, "2", System.err));

  public ITermFactory getFactory()
  {
    return factory;
  }

  public int getVerbosity()
  {
    return verbosity;
  }

  public void setVerbosity(int verbosity)
  {
    this.verbosity = verbosity;
  }

  /** The table or set that the term names: made empty when create is set, else null when there is none. */
  public Map<String, IStrategoTerm> getTable(IStrategoTerm name, boolean create)
  {
    return create ? tables.computeIfAbsent(name.toString(), key -> new LinkedHashMap<>()) : tables.get(name.toString());
  }

  /** Drops the table or set that the term names; false when there is none. */
  public boolean destroyTable(IStrategoTerm name)
  {
    return tables.remove(name.toString()) != null;
  }

  /** The open stream that the term names: the descriptors 0, 1 and 2 are standard input, output and error. */
  public Closeable getStream(IStrategoTerm name)
  {
    return streams.get(name.toString());
  }

  /** Closes the stream that the term names and forgets it; false when none is open. */
  public boolean closeStream(IStrategoTerm name) throws IOException
  {
    Closeable stream = streams.remove(name.toString());
    if (stream != null)
      stream.close();
    return stream != null;
  }

  public void push(String name)
  {
    frames.subList(depth, frames.size()).clear();
    frames.add(name);
    traceDepth = ++depth;
  }

  public void popOnSuccess()
  {
    if (depth > 0)
      traceDepth = --depth;
  }

  public void popOnFailure()
  {
    if (depth > 0)
      depth--;
  }

  /**
   * Runs the primitive of that name on its term arguments; null when it fails.
   *
   * @throws IllegalArgumentException when there is no primitive of that name
   */
  public IStrategoTerm invokePrimitive(String name, IStrategoTerm current, Strategy[] sargs, IStrategoTerm[] targs)
  {
    switch (name)
    {
      case "SSL_get_constructor":
        return constructorOf(targs[0]);
      case "SSL_get_arguments":
        return factory.makeList(subterms(targs[0]));
      case "SSL_mkterm":
        return makeTerm(targs[0], targs[1]);
      case "SSL_addi":
        return isInt(targs[0]) && isInt(targs[1]) ? factory.makeInt(intOf(targs[0]) + intOf(targs[1])) : null;
      case "SSL_gti":
        return isInt(targs[0]) && isInt(targs[1]) && intOf(targs[0]) > intOf(targs[1]) ? current : null;
      case "SSL_addr":
      case "SSL_gtr":
        // These take two reals; this runtime's factory makes no real terms, so they fail.
        return null;
      case "SSL_is_int":
        return isInt(targs[0]) ? targs[0] : null;
      case "SSL_explode_string":
        return targs[0].getTermType() == IStrategoTerm.STRING
            ? factory.makeList(((IStrategoString) targs[0]).stringValue().codePoints().mapToObj(factory::makeInt).toArray(IStrategoTerm[]::new))
            : null;
      case "SSL_implode_string":
        return implode(targs[0]);
      case "SSL_concat_strings":
        return concatenate(targs[0]);
      case "SSL_stacktrace_get_all_frame_names":
        return factory.makeList(frames.subList(0, traceDepth).stream().map(factory::makeString).toArray(IStrategoTerm[]::new));
      default:
        // SSL_SIGTTIN and the like: the number of that signal on this platform.
        if (name.startsWith("SSL_SIG"))
          return factory.makeInt(new Signal(name.substring(7)).getNumber());
        throw new IllegalArgumentException("No primitive " + name);
    }
  }

  /** The constructor name of an application, "" for a tuple, "[]" for a list; a string or int is its own. */
  private IStrategoTerm constructorOf(IStrategoTerm term)
  {
    switch (term.getTermType())
    {
      case IStrategoTerm.APPL:
        return factory.makeString(((IStrategoAppl) term).getConstructor().getName());
      case IStrategoTerm.TUPLE:
        return factory.makeString("");
      case IStrategoTerm.LIST:
        return factory.makeString("[]");
      default:
        return term;
    }
  }

  /** The term that constructorOf and the list of arguments describe; fails on any other pair. */
  private IStrategoTerm makeTerm(IStrategoTerm constructor, IStrategoTerm arguments)
  {
    if (constructor.getTermType() != IStrategoTerm.STRING || arguments.getTermType() != IStrategoTerm.LIST)
      return null;
    String name = ((IStrategoString) constructor).stringValue();
    IStrategoTerm[] elements = subterms(arguments);
    if (name.equals(""))
      return factory.makeTuple(elements);
    if (name.equals("[]"))
      return arguments;
    return factory.makeAppl(factory.makeConstructor(name, elements.length), elements);
  }

  private IStrategoTerm implode(IStrategoTerm characters)
  {
    if (characters.getTermType() != IStrategoTerm.LIST)
      return null;
    StringBuilder text = new StringBuilder();
    for (IStrategoList list = (IStrategoList) characters; !list.isEmpty(); list = list.tail())
    {
      if (!isInt(list.head()))
        return null;
      text.appendCodePoint(intOf(list.head()));
    }
    return factory.makeString(text.toString());
  }

  private IStrategoTerm concatenate(IStrategoTerm strings)
  {
    if (strings.getTermType() != IStrategoTerm.LIST)
      return null;
    StringBuilder text = new StringBuilder();
    for (IStrategoList list = (IStrategoList) strings; !list.isEmpty(); list = list.tail())
    {
      if (list.head().getTermType() != IStrategoTerm.STRING)
        return null;
      text.append(((IStrategoString) list.head()).stringValue());
    }
    return factory.makeString(text.toString());
  }

  private static IStrategoTerm[] subterms(IStrategoTerm term)
  {
    IStrategoTerm[] subterms = new IStrategoTerm[term.getSubtermCount()];
    for (int i = 0; i < subterms.length; i++)
      subterms[i] = term.getSubterm(i);
    return subterms;
  }

  private static boolean isInt(IStrategoTerm term)
  {
    return term.getTermType() == IStrategoTerm.INT;
  }

  private static int intOf(IStrategoTerm term)
  {
    return ((IStrategoInt) term).intValue();
  }
}
