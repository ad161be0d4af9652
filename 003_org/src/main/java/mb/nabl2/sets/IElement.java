/*
 * Declares an element exposing a value, a position, and relation-keyed projections.
 */
package mb.nabl2.sets;

public interface IElement<T> {

    T getValue();

    /**
     * Returns Object, so callers must cast the projection.
     */
    Object project(String relation);

    T getPosition();

}
