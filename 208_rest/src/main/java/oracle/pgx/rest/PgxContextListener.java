/*
 * Ties the embedded graph engine's lifetime to the servlet context. On startup it starts the
 * engine and stores its config as a context attribute keyed by the PgxConfig class name, which
 * EndpointUtils.getPgxConfig(ServletContext) reads back. On shutdown it stops the engine if it is
 * still running.
 */
package oracle.pgx.rest;

import java.util.concurrent.ExecutionException;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.pgx.api.Pgx;
import oracle.pgx.api.ServerInstance;
import oracle.pgx.config.PgxConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PgxContextListener implements ServletContextListener {
  private static final Logger LOG = LoggerFactory.getLogger(PgxContextListener.class);

  @Override
  public void contextInitialized(ServletContextEvent context) {
    try {
      ServerInstance instance = Pgx.getInstance(Pgx.EMBEDDED_URL);
      instance.startEngine();
      PgxConfig pgxConfig = instance.getPgxConfigObject();

      ServletContext servletContext = context.getServletContext();
      LOG.info("Initializing {} with {}", servletContext, pgxConfig);
      servletContext.setAttribute(PgxConfig.class.getName(), pgxConfig);
      // Puts the map into Ctrl's user data, where AdminFutureMap.getInstance looks it up, and
      // schedules its cleanup from the configured admin request cache timeout.
      AdminFutureMap.init(pgxConfig);
    } catch (ExecutionException | InterruptedException e) {
      LOG.error(e.getMessage(), e);
      // The checked exceptions are rethrown unchecked because the listener methods cannot declare
      // them.
      throw new IllegalArgumentException("failed to start engine", e);
    }
  }

  @Override
  public void contextDestroyed(ServletContextEvent context) {
    try {
      Pgx.getInstance(Pgx.EMBEDDED_URL).shutdownEngineNowIfRunning();
    } catch (ExecutionException | InterruptedException e) {
      LOG.error(e.getMessage(), e);
      throw new IllegalArgumentException("failed to stop engine", e);
    }
  }
}
