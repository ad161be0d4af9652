// Stand-in of the IDE host's API (native tools): the kind of data a provider gives, named by an id such as "model:stack".
package org.netbeans.modules.dlight.api.dataprovider;

public final class DataModelScheme {

    private final String id;

    DataModelScheme(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }

    /** The provider's way in: schemes are made only through DataModelSchemeProvider. */
    public static DataModelScheme create(String id) {
        return new DataModelScheme(id);
    }
}
