package mb.flowspec.runtime.interpreter.values;

import io.usethesource.capsule.Set;

/**
 * A set value of the interpreter.
 */
public interface ISet<E> {

    Set.Immutable<E> getSet();

}
