// Stand-in of the IDE's database-schema model: a schema and its tables, found by its full name, which is the path of its
// .dbschema file in the IDE's file systems without the extension. Such a file holds
// <schema><table name="T"><column name="C"/>...</table>...</schema>.
package com.sun.forte4j.modules.dbmodel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SchemaElement {
    private static final Map<String, SchemaElement> schemas = new HashMap<>();

    private final DBIdentifier name;
    private final URL url;
    private final List<TableElement> tables = new ArrayList<>();

    private SchemaElement(DBIdentifier name, URL url) {
        this.name = name;
        this.url = url;
    }

    /** The schema of that full name: one already known, else the one its .dbschema file holds; null if there is none. */
    public static synchronized SchemaElement forName(String fullName) {
        if (fullName == null) {
            return null;
        }
        SchemaElement s = schemas.get(fullName);
        if (s == null) {
            FileObject fo = Repository.getDefault().findResource(fullName + ".dbschema"); // NOI18N
            if (fo != null) {
                s = read(fullName, fo);
            }
        }
        return s;
    }

    /** The schema of that full name; an unknown one is made, empty, and known from then on. */
    public static synchronized SchemaElement imposeName(String fullName) {
        SchemaElement s = forName(fullName);
        if (s == null) {
            s = new SchemaElement(DBIdentifier.create(fullName), null);
            schemas.put(fullName, s);
        }
        return s;
    }

    /** Reads a .dbschema file; the schema is known by that name from then on. */
    public static synchronized SchemaElement read(String fullName, FileObject fo) {
        try (InputStream in = fo.getInputStream()) {
            SchemaElement s = new SchemaElement(DBIdentifier.create(fullName), fo.getURL());
            NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement().getElementsByTagName("table"); // NOI18N
            for (int i = 0; i < tables.getLength(); i++) {
                Element t = (Element) tables.item(i);
                TableElement table = new TableElement(DBIdentifier.create(t.getAttribute("name"))); // NOI18N
                NodeList columns = t.getElementsByTagName("column"); // NOI18N
                for (int j = 0; j < columns.getLength(); j++) {
                    table.addColumn(new ColumnElement(DBIdentifier.create(((Element) columns.item(j)).getAttribute("name")))); // NOI18N
                }
                s.tables.add(table);
            }
            schemas.put(fullName, s);
            return s;
        } catch (Exception e) {
            throw new IllegalArgumentException(fo.getPath() + ": " + e.getMessage(), e);
        }
    }

    /** A schema is the root of its model. */
    public SchemaElement getParent() {
        return this;
    }

    public DBIdentifier getName() {
        return name;
    }

    /** The schema file's URL; null for a schema known by name only. */
    public URL getURL() {
        return url;
    }

    public TableElement[] getTables() {
        return tables.toArray(new TableElement[0]);
    }

    public TableElement getTable(DBIdentifier tableName) {
        for (TableElement t : tables) {
            if (t.getName().equals(tableName)) {
                return t;
            }
        }
        return null;
    }

    public TableElement findTable(String tableName) {
        return tableName == null ? null : getTable(DBIdentifier.create(tableName));
    }
}
