package mb.nabl2.relations;

/**
 * A relation between elements of type T, such as an order of labels.
 */
public interface IRelation<T> {

    interface Immutable<T> extends IRelation<T> {
    }

}
