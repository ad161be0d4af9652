/*
 * Defines one server instance of the lite framework, which is at once a node cookie, an
 * application server instance and a URL source. It exposes the instance's model delegate, status,
 * state flags and its start, debug, stop and check operations. Nested helpers run Ant targets for
 * an instance, carry the status along with a server failure, and turn a task's steps into IDE
 * progress units out of a fixed total of 100.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;

import java.net.URL;
import java.util.Properties;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.openide.nodes.Node;

public interface LiteInstanceCookie extends Node.Cookie, AppServerInstance, URLInfo, LiteAntProjectProvider {

    public void addChangeListener(ChangeListener l);
    public void removeChangeListener(ChangeListener l);

    public LiteInstanceModel getDelegate();
    public LiteServerCookie getServerCookie();
    public String getDisplayName();
    public ServerStatus getServerStatus();
    public void setServerStatus(ServerStatus status);
    public URL getURL();
    public void addServerChangeListener(ServerListener listener);
    public void removeServerChangeListener(ServerListener listener);
    public void notifyRemoval();

    public boolean isValid();
    public boolean isDebugMode();
    public boolean isStarting();
    public void setStarting(boolean flag);
    public boolean isStopping();
    public void setStopping(boolean flag);
    public boolean isChecking();
    public void setChecking(boolean flag);
    public void setDeploying(boolean flag);
    public boolean getStartedByIDE();
    public void setStartedByIDE(boolean value);

    public void startInstance();
    public void debugInstance();
    public void stopInstance();
    public void checkInstance();

    /**
     * Base of the Ant runs tied to one instance. Subclasses pass the targets to run and read the
     * instance back through getInstanceCookie.
     */
    abstract class LiteInstanceProcessor extends LiteAntOutputProcessor {
        private LiteInstanceCookie instanceCookie;

        public LiteInstanceCookie getInstanceCookie() {
            return instanceCookie;
        }

        public LiteInstanceProcessor(LiteInstanceCookie instance, Properties additionalProperties,
                final String[] targetList, final String displayName)
        {
            // The instance's delegate runs the targets, so the instance's own properties are
            // pushed; the task name is prefixed with the instance's display name.
            super(instance.getDelegate(), additionalProperties, targetList, instance.getDisplayName() + ":" + displayName);
            // Kept so subclasses can reach the instance, which the superclass knows only through
            // its delegate.
            instanceCookie = instance;
        }
    }

    /**
     * A ServerException that carries the instance status at the time of the failure.
     */
    public static class LiteServerException extends ServerException {
        /**
         * Holds whatever status the thrower passed, null included, and getStatus returns it
         * unchanged.
         */
        private ServerStatus status;

        public LiteServerException(String message, ServerStatus status) {
            super(message);
            this.status = status;
        }

        public ServerStatus getStatus() {
            return status;
        }
    }

    /**
     * Reports the steps of one long instance task to the IDE's Progress: step and error
     * messages are bundle keys of the given class.
     */
    public static class ProgressSupport {
        /**
         * Every task counts out of 100 units: a step takes 10, a short step takes 1, and finish
         * records whatever is left.
         */
        private static final int TOTAL_WORK = 100;
        private Progress progress;
        /**
         * Units recorded so far; work keeps this at or below TOTAL_WORK.
         */
        private int done = 0;

        public ProgressSupport(Progress progress, String title) {
            this.progress = progress;
            // A null Progress is allowed. Every method then only counts, nothing is shown, and
            // checkCancelled answers false.
            if (progress != null) progress.startTask(title, TOTAL_WORK);
        }

        public boolean checkCancelled() {
            return progress != null && progress.checkCancelled();
        }

        public void shortStep() {
            work(1);
        }

        public void step(Object source, Class clazz, String key) {
            if (progress != null) progress.addMessage(BundleUtil.getMessage(clazz, key));
            work(10);
        }

        public void error(Object source, Class clazz, String key) {
            // Errors record no work, so only steps and finish move the total.
            if (progress != null) progress.addError(BundleUtil.getMessage(clazz, key));
        }

        public void finish() {
            // Example: after three steps and two short steps, done is 32, so finish records 68; a
            // second call records nothing.
            work(TOTAL_WORK - done);
        }

        private void work(int amount) {
            // Work recorded never goes past the total.
            amount = Math.min(amount, TOTAL_WORK - done);
            if (amount <= 0) return;
            done += amount;
            if (progress != null) progress.recordWork(amount);
        }
    }
}
