// Stand-in of the IDE's database-schema model: one column of a table.
package com.sun.forte4j.modules.dbmodel;

public class ColumnElement {
    private final DBIdentifier name;

    public ColumnElement(DBIdentifier name) {
        this.name = name;
    }

    public DBIdentifier getName() {
        return name;
    }
}
