/*
 * Stand-in: the embedded graph engine instance, started in this process with the engine config
 * JSON whose path the system property "pgx.conf" gives (defaults without it).
 */
package oracle.pgx.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.Server;
import oracle.pgx.engine.admin.Ctrl;

public class ServerInstance {
  static final ServerInstance EMBEDDED = new ServerInstance();

  public void startEngine() throws ExecutionException, InterruptedException {
    String path = System.getProperty("pgx.conf");
    PgxConfig config = new PgxConfig();
    if (path != null) {
      try (InputStream json = new FileInputStream(path)) {
        config = PgxConfig.parse(json);
      } catch (IOException e) {
        throw new ExecutionException("cannot read the engine config " + path, e);
      }
    }
    Ctrl.get().start(config, new Server());
  }

  public PgxConfig getPgxConfigObject() throws ExecutionException, InterruptedException {
    return Ctrl.get().getPgxConfigObject().get();
  }

  public void shutdownEngineNowIfRunning() throws ExecutionException, InterruptedException {
    Ctrl.get().stop();
  }
}
