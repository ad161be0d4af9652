/*
 * A root node named "tuxedo" with one TuxedoApplicationNode child per application in the registry.
 * While its children are in use, it listens for registry property changes and reloads the keys
 * each time. Reloads go through ProjectManager's mutex, and the keys are applied on the Swing
 * event thread.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.ProjectManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Mutex;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class TuxedoRootNode extends AbstractNode {
    private static final RequestProcessor RP = new
            RequestProcessor("TuxedoRootNode.RP"); // NOI18N

    public static final String NODE_NAME = "tuxedo"; // NOI18N
    private static final String ICON_BASE = "com/sun/tools/tuxedo/model/resources/project-application.png"; // NOI18N
    /**
     * Each call builds a new root node; no instance is shared.
     */
    public static TuxedoRootNode getDefault() {
        return new TuxedoRootNode();
    }

    /**
     * Creates a new instance of TuxedoRootNode.
     */
    private TuxedoRootNode() {
        super(new TuxedoRootNodeChildren());
        setName(NODE_NAME);
        setDisplayName(NbBundle.getMessage(TuxedoRootNode.class, "LBL_TuxedoRootNode"));
        setIconBaseWithExtension(ICON_BASE);
    }
    
    public Action[] getActions(boolean context) {
        return null;
    }

    static class TuxedoRootNodeChildren extends Children.Keys<TuxedoApplication> implements PropertyChangeListener{

        public TuxedoRootNodeChildren(){
            // The keys are set once at construction; addNotify loads them again after it starts
            // listening.
            setKeys(TuxedoApplicationRegistry.getRegistry().getApplications());
        }

        public void propertyChange(PropertyChangeEvent evt) {
            loadChildren();
        }

        /**
         * The path depends on what the thread holds. With write access, read access is taken
         * inside it. With read access, the action runs directly. With neither, the work is posted
         * to RP, so the caller never waits for the lock.
         */
        private void loadChildren(){
            final Mutex.Action<Void> action = new Mutex.Action<Void>() {

                public Void run() {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setKeys(TuxedoApplicationRegistry.getRegistry().getApplications());
                        }
                    });

                    return null;
                }
            };

            if (ProjectManager.mutex().isWriteAccess()) {
                ProjectManager.mutex().readAccess(action);
            } else if (ProjectManager.mutex().isReadAccess()) {
                 action.run();
            } else {
                RP.post(new Runnable() {

                    public void run() {
                        ProjectManager.mutex().readAccess(action);
                    }
                });
            }
        }

        protected void addNotify() {
            // The listener is registered before loading, so a registry change in between still
            // triggers a reload.
            super.addNotify();
            TuxedoApplicationRegistry.getRegistry().addPropertyChageListener(this);
            loadChildren();
        }

        protected void removeNotify() {
            // Listening stops once the children are discarded.
            TuxedoApplicationRegistry.getRegistry().removePropertyChangeListener(this);
        }

        @Override
        protected Node[] createNodes(TuxedoApplication key) {
            // Each TuxedoApplicationNode attaches itself to its application's monitor in its
            // constructor.
            return new Node[]{new TuxedoApplicationNode(key)};
        }
    }
}
