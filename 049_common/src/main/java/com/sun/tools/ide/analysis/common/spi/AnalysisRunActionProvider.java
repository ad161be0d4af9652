package com.sun.tools.ide.analysis.common.spi;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;

/**
 * The main project action is enabled when any provider's enable returns true. Change events whose
 * source is this object count as validation updates, and getCurrentState is then read again.
 */
public interface AnalysisRunActionProvider {
    /**
    * Returns whether this action is enabled for given project.
    * @param project
    */
    boolean enable(Project project);

    /**
     * Method called when the user request Analysis Run
     * @param evt 
     */
    void actionPerformed(ActionEvent evt);

    /**
     * Returns <code>true</code> if this provider supports given NetBeans project, <code>false</code> otherwise.
     * @param project NetBeans project to check
     * @return <code>true</code> if this provider supports given NetBeans project, <code>false</code> otherwise
     */
    boolean isSupported(Project project);

    /**
     * Returns validator message for specified <code>project</code>.
     * @param project to get validator message for
     * @return specified project validator message
     */
    String getMessage(Project project);

    /**
     * Sets the validator message shown for the project.
     * @param text the message
     */
    void setMessage(String text);

    /**
     * Returns the action of this provider.
     *
     * @return the action
     */
    Action getAction();

    /**
     * Registers <code>listener</code> to be notified about validation state changes.
     *
     * @param listener to register
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Unregisters <code>listener</code> from validation state changes.
     * @param listener to unregister
     */
    void removeChangeListener(ChangeListener listener);

    /**
     * Returns current validation state.
     * @return current validation state
     */
    ValidationCheckState getCurrentState();
}
