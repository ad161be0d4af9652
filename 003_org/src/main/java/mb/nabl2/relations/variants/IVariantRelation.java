package mb.nabl2.relations.variants;

import mb.nabl2.relations.IRelation;

/**
 * A relation that also relates terms through the variances of their arguments.
 */
public interface IVariantRelation<T> extends IRelation<T> {

    interface Immutable<T> extends IVariantRelation<T>, IRelation.Immutable<T> {
    }

}
