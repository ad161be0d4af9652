/*
 * Wraps an immutable capsule map as an interpreter map value; getMap returns the very instance
 * given to the constructor.
 */
package mb.flowspec.runtime.interpreter.values;

/**
 * A map value over an immutable map.
 */
public class Map<K, V> implements IMap<K, V> {

    private final io.usethesource.capsule.Map.Immutable<K, V> map;

    public Map(io.usethesource.capsule.Map.Immutable<K, V> map) {
        this.map = map;
    }

    @Override public io.usethesource.capsule.Map.Immutable<K, V> getMap() {
        return map;
    }

}
