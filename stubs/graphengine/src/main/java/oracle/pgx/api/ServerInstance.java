/*
 * Stand-in: the embedded graph engine instance, started in this process.
 */
package oracle.pgx.api;

import java.util.concurrent.ExecutionException;

import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.admin.Ctrl;

public class ServerInstance {
  static final ServerInstance EMBEDDED = new ServerInstance();

  public void startEngine() throws ExecutionException, InterruptedException {
    Ctrl.get().start(new PgxConfig(), null);
  }

  public PgxConfig getPgxConfigObject() throws ExecutionException, InterruptedException {
    return Ctrl.get().getPgxConfigObject().get();
  }

  public void shutdownEngineNowIfRunning() throws ExecutionException, InterruptedException {
    Ctrl.get().stop();
  }
}
