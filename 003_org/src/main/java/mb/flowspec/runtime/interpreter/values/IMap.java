package mb.flowspec.runtime.interpreter.values;

/**
 * A map value of the interpreter.
 */
public interface IMap<K, V> {

    io.usethesource.capsule.Map.Immutable<K, V> getMap();

}
