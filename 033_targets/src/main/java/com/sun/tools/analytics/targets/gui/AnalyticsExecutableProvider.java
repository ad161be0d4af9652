/*
 * Describes a source of the target executable and its execution environment, which can be read and
 * set, validated through the inherited validator contract, and observed by change listeners.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.ui.AnalyticsTargetValidator;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public interface AnalyticsExecutableProvider extends AnalyticsTargetValidator {
    ExecutionEnvironment getExecEnv();
    String getExecutable();
    void setExecEnv(ExecutionEnvironment env);
    void setExecutable(String executable, boolean checkNeeded);
    void addChangeListener(ChangeListener listener);
    void removeChangeListener(ChangeListener listener);
    String getExecutableInfo();
}
