// Stand-in of the IDE host's API (native tools): SQLDataStorage as its callers use it.
package org.netbeans.modules.dlight.spi.support;

public class SQLDataStorage {
    public void addData(String a0, Object a1) {  }
    public void createTables(Object a0) {  }
    public void executeUpdate(String a0) {  }
    public java.sql.PreparedStatement getPreparedInsertStatement(Object a0, Object a1) { return null; }
    public boolean hasData(Object a0) { return false; }
    public java.sql.PreparedStatement prepareStatement(String a0) { return null; }
    public Object select(Object a0, Object a1) { return null; }
    public static class Convertor {
    }
    public static class EnumStringConstructor {
    }
}
