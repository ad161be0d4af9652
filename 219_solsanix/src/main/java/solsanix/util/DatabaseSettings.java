package solsanix.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Hands the web app's database settings (context parameters solsanix.jdbc.url, .user and
 * .password) to CustomersModel, which reads them as system properties; a property set at the
 * container's start stays. The driver the context parameter solsanix.jdbc.driver names is
 * loaded, since a container does not find drivers in a web app's own libraries by itself.
 */
public class DatabaseSettings implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
        for (String name : new String[] {"solsanix.jdbc.url", "solsanix.jdbc.user", "solsanix.jdbc.password"}) {
            String value = event.getServletContext().getInitParameter(name);
            if (value != null && System.getProperty(name) == null) {
                System.setProperty(name, value);
            }
        }
        String driver = event.getServletContext().getInitParameter("solsanix.jdbc.driver");
        try {
            if (driver != null) {
                Class.forName(driver);
            }
        } catch (ClassNotFoundException e) {
            event.getServletContext().log("No JDBC driver " + driver, e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
