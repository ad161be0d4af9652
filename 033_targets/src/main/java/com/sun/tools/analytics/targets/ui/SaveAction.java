/*
 * Asks the command-line support for the active session's execution environment to save results for
 * the session's analytics executable. The work runs as a background task, so the call does not
 * block the event thread that fires the action. The environment and the executable are read
 * separately from the active session's service info, under the same keys the history menu uses.
 */
package com.sun.tools.analytics.targets.ui;

import com.sun.tools.analytics.oss.support.CodeanCommandLineSupport;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;

import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;

public class SaveAction extends AbstractAction {

    public SaveAction() {
        super(NbBundle.getMessage(SaveAction.class, "LBL_SaveAction_Name"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        // The label passed with the task names it on the executor.
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                ExecutionEnvironment execEnv = getExecEnv();
                // No active session means there is no environment to work in, so the action does
                // nothing.
                if (execEnv == null) {
                    return;
                }
                CodeanCommandLineSupport codeanSupport = 
                        CodeanCommandLineSupport.getCodeanCommandLineSupport(execEnv);
                // getExecutable looks up the active session again on its own, so it returns null
                // if no session is active at that moment.
                codeanSupport.save(getExecutable());
            }
        }, "Save...");
    }

    /**
     * The environment is rebuilt from the unique ID string kept in the session's service info.
     */
    private ExecutionEnvironment getExecEnv() {
        DLightManager dlightManager = DLightManager.getDefault();
        DLightSession activeSession = dlightManager.getActiveSession();
        if (activeSession == null) {
            return null;
        }
        ServiceInfoDataStorage serviceInfoDataStorage =
                activeSession.getServiceInfoDataStorage();
        Map<String, String> info = serviceInfoDataStorage.getInfo();

        String env = info.get("service.storage.execution.env.key");
        return ExecutionEnvironmentFactory.fromUniqueID(env);
    }

    /**
     * Returns the executable path recorded by the analytics service, or null when no session is
     * active or the key is absent.
     */
    private String getExecutable() {
        DLightManager dlightManager = DLightManager.getDefault();
        DLightSession activeSession = dlightManager.getActiveSession();
        if (activeSession == null) {
            return null;
        }
        ServiceInfoDataStorage serviceInfoDataStorage =
                activeSession.getServiceInfoDataStorage();
        Map<String, String> info = serviceInfoDataStorage.getInfo();

        return info.get("analytics_executable");
    }
}
