package solsanix.module1;

import com.meltatra.jato.model.DatasetModelExecutionContext;
import com.meltatra.jato.model.DatasetModelExecutionContextImpl;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.RetrievingModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The rows of table CUSTOMER_TBL, by customer number, a field a column named CUSTOMER_TBL_ and
 * the column's name. The database is the one the system properties solsanix.jdbc.url,
 * solsanix.jdbc.user and solsanix.jdbc.password name. A retrieve with a dataset context starts
 * the page shown at the context's offset.
 */
public class CustomersModel extends DefaultModel implements RetrievingModel {

    private int pageSize = -1;

    public Object retrieve(ModelExecutionContext context) throws ModelControlException {
        String url = System.getProperty("solsanix.jdbc.url");
        if (url == null) {
            throw new ModelControlException("No database: the system property solsanix.jdbc.url is not set");
        }
        clear();
        try (Connection connection = DriverManager.getConnection(url,
                System.getProperty("solsanix.jdbc.user"), System.getProperty("solsanix.jdbc.password"));
             Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery("SELECT * FROM CUSTOMER_TBL ORDER BY CUSTOMER_NUM")) {
            ResultSetMetaData columns = rows.getMetaData();
            while (rows.next()) {
                appendRow();
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    setValue("CUSTOMER_TBL_" + columns.getColumnLabel(i).toUpperCase(), rows.getObject(i));
                }
            }
        } catch (SQLException e) {
            throw new ModelControlException("Cannot read CUSTOMER_TBL", e);
        }
        if (context instanceof DatasetModelExecutionContext) {
            pageSize = ((DatasetModelExecutionContext) context).getDatasetSize();
            setLocationOffset(DatasetModelExecutionContextImpl.calculatePaginationOffset(
                    this, (DatasetModelExecutionContext) context));
        }
        beforeFirst();
        return null;
    }

    /** Whether rows come before the page shown. */
    public boolean hasPreviousResults() {
        return getLocationOffset() > 0;
    }

    /** Whether rows come after the page shown. */
    public boolean hasMoreResults() {
        return pageSize > 0 && getLocationOffset() + pageSize < getSize();
    }
}
