package mb.nabl2.relations.variants;

/**
 * The description of a variant relation.
 */
public abstract class VariantRelationDescription<T> {

}
