package org.netbeans.lib.sql;

import java.io.Serializable;

import javax.sql.DataSource;

/** Data source of a rowset with its name, stored with the rowset.
*/
public class DataSourceInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    /** data source */
    private DataSource source;

    /** data source name */
    private String name;

    public DataSourceInfo(DataSource source, String name)
    {
        this.source = source;
        this.name = name;
    }

    /** Returns the data source.
     * @return data source
     */
    public DataSource getSource()
    {
        return source;
    }
}
