/*
 * Adds a components folder to a Tuxedo server project's view. It lists each subproject reported by
 * the project's SubprojectProvider as a leaf ComponentNode, sorted by directory name.
 * ComponentChildren listens for provider changes and recomputes its keys on the AWT event thread.
 * Each component node offers open, delete and rename actions, with open as its default action;
 * OpenProjectAction opens the projects found in the lookups of all selected nodes.
 * getTreeFolderIcon supplies the look-and-feel folder image that the components folder overlays
 * with a badge.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.project.actions.AddComponentAction;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.customizer.DeleteProjectActionWrapper;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.awt.EventQueue;
import java.awt.Image;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.NbCollections;
import org.openide.util.actions.CookieAction;
import org.openide.util.lookup.Lookups;

/**
 * Components node factory
 */
public class TuxedoComponentsNodeFactory implements NodeFactory {

    /**
     * Tree.* keys are standard Swing UIManager keys, tried after the Nb.* image keys and before
     * the bundled GIF files.
     */
    private static final String ICON_KEY_UIMANAGER = "Tree.closedIcon";                 //NOI18N
    private static final String OPENED_ICON_KEY_UIMANAGER = "Tree.openIcon";            //NOI18N
    private static final String ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.icon";      //NOI18N
    private static final String OPENED_ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.openedIcon";        //NOI18N

    private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/defaultFolder.gif";     //NOI18N
    private static final String OPENED_ICON_PATH = "com/sun/tools/tuxedo/project/resources/defaultFolderOpen.gif"; //NOI18N

    /**
     * The project's lookup must contain a TuxedoServerProject; the assert only checks this with
     * assertions enabled.
     */
    @Override
    public NodeList createNodes(Project p) {
        TuxedoServerProject prj = p.getLookup().lookup(TuxedoServerProject.class);
        assert prj != null;
        return NodeFactorySupport.fixedNodeList(new ComponentsNode(prj));
    }

    private static String getMessage(String key) {
        return NbBundle.getMessage(TuxedoComponentsNodeFactory.class, key);
    }

    static final class ComponentsNode extends AbstractNode {
        private final TuxedoServerProject project;
        private final Action[] actions;
        /**
         * The actions array is built once, and getActions returns that same array for every
         * context.
         */
        ComponentsNode(TuxedoServerProject project) {
            super(new ComponentChildren(project), Lookups.fixed(project));
            this.project = project;
            setName("components"); //NOI18N
            setDisplayName(getMessage("CTL_Components"));
            actions = new Action[] {
                            new AddComponentAction(project)
                    };
        }

        @Override
        public Action[] getActions(boolean context) {
            return actions;
        }
        /**
         * Overlays the component badge at offset 9,9 on the open or closed tree folder icon.
         */
        private Image getIcon(boolean opened) {
            Image badge = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/component-badge.png");
            return ImageUtilities.mergeImages(getTreeFolderIcon(opened), badge, 9, 9);
        }
        @Override
        public Image getIcon(int type) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(true);
        }

        /**
         * The subproject listener is added in the constructor and again in addNotify, and removed
         * in removeNotify.
         */
        static final class ComponentChildren extends Children.Keys<Project> implements ChangeListener {
            private final TuxedoServerProject project;
            /**
             * The provider must be present in the project lookup, because this listener is
             * registered on it right away.
             */
            public ComponentChildren(TuxedoServerProject project) {
                this.project = project;
                // listen to changes in this project's subprojects
                SubprojectProvider spp = project.getLookup().lookup(SubprojectProvider.class);
                spp.addChangeListener(this);
            }

            /**
             * The remove-then-add pair keeps the listener from the constructor from being
             * registered twice. Keys are filled later on the event thread, not during this call.
             */
            @Override
            protected void addNotify() {
                SubprojectProvider spp = project.getLookup().lookup(SubprojectProvider.class);
                spp.removeChangeListener(this);
                spp.addChangeListener(this);
                updateKeys();
            }

            /**
             * Each call queues a full recomputation from the current subprojects, so when changes
             * come in bursts the last queued run decides the keys.
             */
            private void updateKeys() {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The set is sorted by project directory name. Two subprojects whose
                        // directories share a name are ordered by their full directory path.
                        Set<Project> subModules = new TreeSet<Project>(serversNameComparator);
                        subModules.addAll(getComponents(project));
                        setKeys(subModules);
                    }
                });
            }

            /**
             * Orders projects by directory name, then by full path. For example, /a/x/calc and
             * /b/calc share the name "calc", and "/a/x/calc" sorts before "/b/calc". Two distinct
             * projects with the same path compare as 0, and the TreeSet keeps only one of them.
             */
            private static final Comparator<Project> serversNameComparator =
                    new Comparator<Project>() {

                    @Override
                    public int compare(Project s1, Project s2) {
                        if (s1 == s2) {
                            return 0;
                        }
                        int c = s1.getProjectDirectory().getName().compareTo(
                            s2.getProjectDirectory().getName());
                        if (c != 0) {
                            return c;
                        }
                        return s1.getProjectDirectory().getPath().compareTo(
                            s2.getProjectDirectory().getPath());
                    }

            };


            /**
             * Keys are cleared at once on the calling thread rather than through the event queue.
             */
            @Override
            protected void removeNotify() {
                 SubprojectProvider spp = project.getLookup().lookup(SubprojectProvider.class);
                 spp.removeChangeListener(this);
                 setKeys(Collections.<Project>emptySet());
            }


            @Override
            protected Node[] createNodes(Project p) {
                return new Node[]{new ComponentNode(p)};
            }



            @Override
            public void stateChanged(ChangeEvent ev) {
                updateKeys();
            }

            /**
             * Narrows the provider's raw subproject set to a Set of Project.
             */
            public static Set<Project> getComponents(Project project) {
                assert project != null;
                SubprojectProvider spp = project.getLookup().lookup(SubprojectProvider.class);
                return NbCollections.checkedSetByFilter(spp.getSubprojects(), Project.class, true);
            }
        }
    }

     private static final class ComponentNode extends AbstractNode {
        /**
         * One static instance is shared by every component node.
         */
        private static final Action OPEN_ACTION = new OpenProjectAction();
        private final Action renameComponentAction;
        private final Action deleteComponentAction;
        /**
         * Leaf node whose lookup holds the component project, which OpenProjectAction reads. The
         * rename action is bound to the component that TuxedoProjectsUtils resolves from that
         * project.
         */
        public ComponentNode(Project componentProject) {
            super(Children.LEAF, Lookups.fixed(componentProject));
            renameComponentAction = TuxedoSourceRefactoringSupport.
                    getRenameComponentAction(
                            Lookups.fixed(TuxedoProjectsUtils.getComponent(componentProject)));
            deleteComponentAction = new DeleteProjectActionWrapper(componentProject);
            ProjectInformation info = ProjectUtils.getInformation(componentProject);
            setName(info.getName());
            setDisplayName(info.getDisplayName());
            setIconBaseWithExtension("com/sun/tools/tuxedo/project/resources/tuxedo-component.png");

        }
         @Override
        public Action[] getActions(boolean context) {
            return new Action[]{
                OPEN_ACTION,
                deleteComponentAction,
                renameComponentAction
            };
        }
        /**
         * Opening the project is the default action for this node.
         */
        @Override
        public Action getPreferredAction() {
            return OPEN_ACTION;
        }
    }

    private static final class OpenProjectAction extends CookieAction {

        /**
         * Because mode is MODE_ALL and the cookie is Project, the action is enabled only when
         * every selected node has a Project, so the array holds no nulls. The false argument opens
         * the projects without their subprojects.
         */
        @Override
        protected void performAction(Node[] activatedNodes) {
            Project[] projects = new Project[activatedNodes.length];
            for (int i = 0; i < activatedNodes.length; i++) {
                Project project = activatedNodes[i].getLookup().lookup(Project.class);
                projects[i] = project;
            }

            StatusDisplayer.getDefault().setStatusText(TuxedoComponentsNodeFactory.getMessage("MSG_OpeningProjects"));
            OpenProjects.getDefault().open(projects, false);
        }

        @Override
        public String getName() {
            return TuxedoComponentsNodeFactory.getMessage("CTL_OpenProject");
        }

        @Override
        public HelpCtx getHelpCtx() {
            return HelpCtx.DEFAULT_HELP;
        }

        /**
         * Returning true makes performAction run off the event thread.
         */
        @Override
        protected boolean asynchronous() {
            return true;
        }

        @Override
        protected int mode() {
            return MODE_ALL;
        }

        @Override
        protected Class[] cookieClasses() {
            return new Class[] {
                        Project.class
                    };
        }
    }

    /**
     * Fallback chain: the NetBeans image key, then the Swing tree icon converted to an Image, then
     * the bundled GIF. The cast assumes the Nb key holds an Image.
     */
    public static Image getTreeFolderIcon( boolean opened ) {
        Image base = (Image) UIManager.get( opened ? OPENED_ICON_KEY_UIMANAGER_NB : ICON_KEY_UIMANAGER_NB);
        if ( base == null ) {
            Icon baseIcon = UIManager.getIcon( opened ? OPENED_ICON_KEY_UIMANAGER : ICON_KEY_UIMANAGER );
            if ( baseIcon != null ) {
                base = ImageUtilities.icon2Image(baseIcon);
            }
            else {
                base = ImageUtilities.loadImage( opened ? OPENED_ICON_PATH : ICON_PATH, true); // default icon
            }
        }

        assert base != null;
        return base;
    }

}
