package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/**
 * The default CMP mapping of an entity bean: a table named after the bean, with one column named
 * after each CMP field.
 */
class TableMapUtils {

    static TableMap getDefaultTableMap(EjbStandardData.EntityEjb ejb, DatabaseConfiguration conf) {
        TableMap tm = new TableMap();
        tm.setTableName(ejb.getEjbName());
        tm.setFieldMap(getDefaultFieldMap(ejb));
        return tm;
    }

    static FieldMap[] getDefaultFieldMap(EjbStandardData.EntityEjb ejb) {
        EjbStandardData.CmpField[] fields = ejb.getCmpFieldCategory() == null
            ? new EjbStandardData.CmpField[0] : ejb.getCmpFieldCategory().getCmpFields();
        FieldMap[] maps = new FieldMap[fields.length];
        for (int i = 0; i < fields.length; i++) {
            maps[i] = new FieldMap();
            maps[i].setCmpField(fields[i].getFieldName());
            maps[i].setDbmsColumn(fields[i].getFieldName());
        }
        return maps;
    }

    /** Takes the column out of the schema's table; nothing happens without a table or column. */
    static void discardDBColumn(String column, TableElement table) {
        if (column == null || table == null) {
            return;
        }
        ColumnElement[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getName().getName().equals(column)) {
                table.removeColumn(columns[i]);
            }
        }
    }
}
