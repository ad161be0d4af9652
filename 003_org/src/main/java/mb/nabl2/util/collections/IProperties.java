package mb.nabl2.util.collections;

/**
 * Values of named properties, per index (a term index or an occurrence).
 */
public interface IProperties<I, K, V> {

    interface Immutable<I, K, V> extends IProperties<I, K, V> {
    }

}
