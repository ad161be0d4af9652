package mb.nabl2.terms;

/**
 * A list: a cons of a head and a list, the empty list, or a variable that stands for a list.
 */
public interface IListTerm extends ITerm {

}
