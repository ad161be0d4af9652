/*
 * Abstract base for parsers that turn one line of collector output into AnalyticsOutputData
 * through process, and that describe their tables through getDataTablesMetadata. The stack, bug
 * and service info storages are handed in through the two init methods and read back by subclasses
 * through the protected getters, which return null until those init methods have run. The parse
 * helper turns one split line into values typed by the column classes.
 */
package com.sun.tools.analytics.oss.support.spi;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputData;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.types.Time;
import org.netbeans.modules.dlight.core.stack.storage.StackDataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public abstract class AnalyticsOutputParser {

    private StackDataStorage stackDataStorage;
    private AnalyticsBugStorage analyticsBugStorage;
    private ServiceInfoDataStorage serviceInfoDataStorage;

    public AnalyticsOutputParser() {
    }

    public abstract AnalyticsOutputData process(String input);

    public final void initStorages(StackDataStorage stackStorage, AnalyticsBugStorage analyticsBugStorage){
        this.stackDataStorage = stackStorage;
        this.analyticsBugStorage = analyticsBugStorage;
    }

    public final void initServiceInfoStorage(ServiceInfoDataStorage storage){
        this.serviceInfoDataStorage = storage;
    }

    protected final StackDataStorage getStackDataStorage(){
        return stackDataStorage;
    }

    protected final AnalyticsBugStorage getBugStorage(){
        return analyticsBugStorage;
    }

    protected final ServiceInfoDataStorage getServiceInfoDataStorage(){
        return serviceInfoDataStorage;
    }

    public abstract List<DataTableMetadata> getDataTablesMetadata();


    /**
     * Converts the split line into values of the column classes.
     * @param columns columns describing the value types
     * @param splittedLine split input line
     * @param colCount number of values to convert
     * @return converted values, missing ones as null, or null if a number can't be parsed
     */
    protected final List<Object> parse(List<DataTableMetadata.Column> columns, String[] splittedLine, int colCount){
        List<Object> data = new ArrayList<Object>(columns.size());

        try{
        // Exactly colCount values are produced, and columns.get(i) is read for each present field,
        // so columns must have an entry for every index that has a field.
        for (int i = 0; i < colCount; i++) {
            String stringValue = null;

            // Indexes past the end of the split line become null, so a line with 3 fields and
            // colCount 4 gives three values and a trailing null.
            if (i <= splittedLine.length - 1) {
                stringValue = splittedLine[i];
            }

            if (stringValue == null) {
                data.add(null);
            } else {
                Object value;
                Class<?> columnClass = columns.get(i).getColumnClass();

                // Time columns are stored as a plain long, the same as Long.
                if (columnClass == Long.class || columnClass == Time.class) {
                    value = Long.parseLong(stringValue);
                } else if (columnClass == Integer.class) {
                    value = Integer.parseInt(stringValue);
                } else if (columnClass == Short.class) {
                    value = Short.parseShort(stringValue);
                } else if (columnClass == Byte.class) {
                    value = Byte.parseByte(stringValue);
                } else if (columnClass == Double.class) {
                    value = Double.parseDouble(stringValue);
                } else if (columnClass == Float.class) {
                    value = Float.parseFloat(stringValue);
                } else {
                    value = stringValue;
                }

                data.add(value);
            }
        }

        return data;
        } catch(NumberFormatException ex){
            return null;
        }
    }

}
