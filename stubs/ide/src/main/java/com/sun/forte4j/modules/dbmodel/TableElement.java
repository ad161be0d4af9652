// Stand-in of the IDE's database-schema model: one table of a schema, with its columns in order.
package com.sun.forte4j.modules.dbmodel;

import java.util.ArrayList;
import java.util.List;

public class TableElement {
    private final DBIdentifier name;
    private final List<ColumnElement> columns = new ArrayList<>();

    public TableElement(DBIdentifier name) {
        this.name = name;
    }

    public DBIdentifier getName() {
        return name;
    }

    public ColumnElement[] getColumns() {
        return columns.toArray(new ColumnElement[0]);
    }

    public void addColumn(ColumnElement column) {
        columns.add(column);
    }

    public void removeColumn(ColumnElement column) {
        columns.remove(column);
    }
}
