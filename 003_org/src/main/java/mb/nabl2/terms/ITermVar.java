package mb.nabl2.terms;

/**
 * A variable, named within the resource (file) it was made for.
 */
public interface ITermVar extends IListTerm {

    String getResource();

    String getName();

}
