package mb.nabl2.relations.variants;

/**
 * How a relation carries over to the arguments of a term: along, against or not at all.
 */
public interface IVariance {

}
