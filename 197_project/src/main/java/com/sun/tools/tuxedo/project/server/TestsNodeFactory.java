/*
 * Builds the tests folder shown in a Tuxedo server project's logical view. TestsNode shows one
 * child per SCA client of the application that references a service promoted by the server named
 * after the project, and it reloads that list when the application reports a change to clients or
 * references. Each client becomes a TuxedoTestNode with build, test and delete actions that run
 * make targets, and its children list that client's .cpp and text/x-ubb files from its folder
 * under the application source root. That file list follows a file system listener, and key
 * updates are applied on the shared RequestProcessor RP; SpecialFileNode wraps each file node so
 * it cannot be renamed, deleted or cut.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.spi.TestRun;
import com.sun.tools.tuxedo.project.spi.TestRunnerProvider;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.extexecution.ExecutionDescriptor;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class TestsNodeFactory implements NodeFactory {

    /**
     * Programmatic name returned by TestsNode.getName.
     */
    static final String NAME    = "tuxedo.tests"; // NOI18N

    /**
     * Each call returns a fixed list that holds one new TestsNode for the project, so the view
     * never adds or drops this folder on its own.
     */
    public @Override NodeList createNodes(Project p) {
        return NodeFactorySupport.fixedNodeList(new TestsNode(p));
    }

    static final class TestsNode extends AbstractNode implements PropertyChangeListener {

           private final Project p;

           private final static String DISPLAY_NAME = NbBundle.getMessage(
                                                        TestsNode.class,
                                                        "LBL_tests"); // NOI18N
           private final Action testAction;
           private final Action buildAction;

           /**
            * The children are created in the super call, so the first client list is computed
            * before the listener below exists. The assert only fires with assertions enabled, and
            * the next line uses the application without a null check.
            */
           public TestsNode(final Project project) {
               super(new TestsChildren(project), Lookups.singleton(project));
               p = project;
               String projectName = ProjectUtils.getInformation(project).getName();
               TuxedoSCAApplication application = TuxedoProjectsUtils.
                       getTuxedoSCAApplication(project.getLookup());
               assert application != null : "TuxedoSCAApplication is not found in project lookup"; // NOI18N
               TuxedoSCAServer server = application.getServerByName(projectName);
               // The listener is added only when a server named after the project exists;
               // otherwise the folder never reloads. The weak wrapper keeps the application from
               // holding this node in memory.
               if (server != null) {
                   application.addPropertyChangeListener(
                           WeakListeners.propertyChange(this, application));
               }
               // The provider may call setLineConvertor before run, and run passes that factory to
               // runMake. The target is "test" on the server project's own makefile.
               testAction = new AbstractAction(NbBundle.getMessage(
                                                        TestsNodeFactory.class,
                                                        "TuxedoTestNode.testAction.text")) { // NOI18N
                   @Override
                   public void actionPerformed(ActionEvent e) {
                       TestRunnerProvider provider = Lookup.getDefault().lookup(TestRunnerProvider.class);
                       provider.run(p, null, new TestRun() {
                                 ExecutionDescriptor.LineConvertorFactory lfc;
                                 public void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lfc) {
                                     this.lfc = lfc;
                                 }
                                 public void run() {
                                    TuxedoBuildUtils.runMake(
                                       new TuxedoServerMakefileWriter(p),  
                                       new String[]{"test"}, // NOI18N
                                       p, lfc);
                                 }
                       });
                   }
               };
               // Unlike the test action, this runs make directly with target "buildtest", without
               // the test runner or a line convertor.
               buildAction = new AbstractAction(NbBundle.getMessage(
                                                        TestsNodeFactory.class,
                                                        "TUXPROJECT_ACTION_build")) { // NOI18N
                   @Override
                   public void actionPerformed(ActionEvent e) {
                                TuxedoBuildUtils.runMake(
                                   new TuxedoServerMakefileWriter(p),  
                                   new String[]{"buildtest"}, // NOI18N
                                   p);
                   }
               };
           }


           /**
            * Only these two property names cause a reload; every other event from the application
            * is ignored.
            */
           @Override
           public void propertyChange(PropertyChangeEvent evt) {
               if("tuxedo.application.clients.list".equals(evt.getPropertyName()) || // NOI18N
                  "tuxedo.client.references.list".equals(evt.getPropertyName()) ) { // NOI18N
                   reload();
               }
           }

           void reload() {
               ((TestsChildren) getChildren()).reload();
           }
           @Override
           public String getName() {
               return NAME;
           }

           /**
            * The opened flag is ignored, so the open and closed icons are the same image.
            */
           @SuppressWarnings("UnusedParameters")
           private Image getIcon(boolean opened) {
               return ImageUtilities.loadImage(
                           "com/sun/tools/tuxedo/project/resources/testFolder.gif"); //NOI18N
           }

           @Override
           public String getDisplayName() {
               return DISPLAY_NAME;
           }

           @Override
           public String getHtmlDisplayName() {
               return DISPLAY_NAME;
           }

           @Override
           public Image getIcon(int type) {
               return getIcon(false);
           }

           @Override
           public Image getOpenedIcon(int type) {
               return getIcon(true);
           }

           @Override
           public Action[] getActions(boolean context) {
               return new Action[] { buildAction, testAction };
           }
    }
    /**
     * Keys are client objects, and Children.Keys makes one node per key. getTests therefore drops
     * duplicate clients before they become keys.
     */
    private static final class TestsChildren extends Children.Keys<TuxedoSCAClient> {

         private final Project p;
         public TestsChildren(final Project p) {
             this.p = p;
             setKeys(getTests(p));
         }

         void reload() {
             setKeys(getTests(p));
         }

         /**
          * A client is a test when any of its references names the same service as any service the
          * server promotes. For example, if the server promotes A and B, client C1 references A
          * and B, and client C2 references only D, the result is [C1], and C1 is added once
          * because of the contains check. The order follows application.getClients(). The result
          * is empty when there is no application or no server of the project's name.
          */
         private Collection<TuxedoSCAClient> getTests(final Project p) {
             String projectName = ProjectUtils.getInformation(p).getName();
             TuxedoSCAApplication application = TuxedoProjectsUtils.
                       getTuxedoSCAApplication(p.getLookup());
             if(application == null) {
                 return Collections.emptyList();
             }
             TuxedoSCAServer server = application.getServerByName(projectName);
             Collection<TuxedoSCAClient> tests = new ArrayList<TuxedoSCAClient>();
             if(server != null) {
                 Collection<? extends TuxedoSCAPromotedService> services = server.getServices();
                 Collection<TuxedoSCAClient> clients = application.getClients();
                 for(TuxedoSCAClient client : clients) {
                     for(TuxedoSCAPromotedReference reference : client.getReferences()) {
                         for(TuxedoSCAPromotedService service : services) {
                             if(reference.getService().getName().equals(service.getService().getName()) &&
                               !tests.contains(client)) {
                                   tests.add(client);
                             }
                         }
                      }
                  }
              }
              return tests;
         }

         /**
          * Each client key yields exactly one TuxedoTestNode sharing this folder's project.
          */
         @Override
         protected Node[] createNodes(final TuxedoSCAClient key) {
             return new Node[] { new TuxedoTestNode(key, p)};
         }
       }

    /**
     * Node for one client. Its lookup holds the server project, and its children are the client's
     * source files.
     */
    private static class TuxedoTestNode extends AbstractNode {

        private final TuxedoSCAClient test;
        private final Project project;
        private final Action testAction;
        private final Action deleteAction;
        private final Action buildAction;
        TuxedoTestNode(final TuxedoSCAClient test, final Project project) {
            super(new ImportantFilesChildren(test), Lookups.singleton(project));
            this.test = test;
            this.project = project;
            // Removes the client from its application. If the application then fires the
            // clients-list change, the parent folder reloads and this node goes away.
            deleteAction = new AbstractAction(NbBundle.getMessage(
                                                        TestsNodeFactory.class,
                                                        "TuxedoTestNode.deleteAction.text")) { // NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                    test.tuxedoApplication().removeClient(test);
                }
            };
            // The application and its project are looked up again on every run. Make runs in the
            // application project, not the server project, with a per-client target; for a folder
            // name "calc" the target is "calc_runtest".
            testAction = new AbstractAction(NbBundle.getMessage(
                                                        TestsNodeFactory.class,
                                                        "TuxedoTestNode.testAction.text")) { // NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                   TuxedoSCAApplication application = TuxedoProjectsUtils.
                           getTuxedoSCAApplication(project.getLookup());
                   final Project appProject = TuxedoProjectsUtils.
                           findApplicationProject(application);
                   TestRunnerProvider provider = Lookup.getDefault().lookup(TestRunnerProvider.class);
                   provider.run(project, null, new TestRun() {
                                 ExecutionDescriptor.LineConvertorFactory lfc;
                                 public void setLineConvertor(ExecutionDescriptor.LineConvertorFactory lfc) {
                                     this.lfc = lfc;
                                 }
                                 public void run() {
                                     TuxedoBuildUtils.runMake(
                                             new TuxedoApplicationMakefileWriter(appProject),  
                                             new String[]{test.getFolderName() + "_runtest"}, // NOI18N
                                             appProject,
                                             lfc);
                                 }
                   });
                }
            };
            // Same lookup as the test action, but make runs directly with no line convertor;
            // folder "calc" gives target "calc_buildtest".
            buildAction = new AbstractAction(NbBundle.getMessage(
                                                        TestsNodeFactory.class,
                                                        "TUXPROJECT_ACTION_build")) { // NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                   TuxedoSCAApplication application = TuxedoProjectsUtils.
                           getTuxedoSCAApplication(project.getLookup());
                   final Project appProject = TuxedoProjectsUtils.
                           findApplicationProject(application);
                   TuxedoBuildUtils.runMake(
                           new TuxedoApplicationMakefileWriter(appProject),  
                           new String[]{test.getFolderName() + "_buildtest"}, // NOI18N
                           appProject);
                }
            };                       
        }

        @Override
        public String getDisplayName() {
            return test.getComponentName();
        }

        @SuppressWarnings("UnusedParameters")
        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(
                    "com/sun/tools/tuxedo/project/resources/testContainer.gif"); //NOI18N
        }
        
        @Override
        public Action[] getActions(boolean context) {
            return new Action[] { buildAction, testAction, deleteAction };
        }

        @Override
        public Image getIcon(int type) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(true);
        }
    }

    /**
     * Keys are file names relative to the client's folder. The list is kept only while the node is
     * expanded: addNotify starts listening and removeNotify clears the keys and stops.
     */
    private static final class ImportantFilesChildren extends Children.Keys<Object> {

        /**
         * Last list handed to setKeys. It is volatile because refreshKeys writes it on file-event
         * threads and the posted runnable reads it on RP. Null means nothing has been computed, so
         * the next refresh always posts.
         */
        private volatile List<Object> visibleFiles = null;

        /**
         * Held strongly here while the file system gets only a weak wrapper, so the listener lives
         * exactly as long as this children object. Only renames, new files and deletions trigger a
         * rescan; content edits do not.
         */
        private final FileChangeListener fclStrong = new FileChangeAdapter() {
                @Override public void fileRenamed(FileRenameEvent fe) {
                     refreshKeys();
                }

                @Override public void fileDataCreated(FileEvent fe) {
                     refreshKeys();
                }

                @Override public void fileDeleted(FileEvent fe) {
                     refreshKeys();
                }
            };

        /**
         * Null while no listener is registered; attachListeners and removeListeners use it as the
         * registration flag.
         */
        private FileChangeListener fclWeak;

        /**
         * Matched against FileObject.getExt(), which has no dot. The HashSet lookup is
         * case-sensitive, so "CPP" does not match.
         */
        private static final Set<String> EXT = new HashSet<String>();
        static {
            EXT.add("cpp"); // NOI18N
        }

        private final TuxedoSCAClient test;

        public ImportantFilesChildren(final TuxedoSCAClient test) {
            this.test = test;
        }

        /**
         * The listener is attached before the first scan, so a file added during the scan still
         * fires an event that triggers a later refresh.
         */
        @Override
        protected void addNotify() {
            super.addNotify();
            attachListeners();
            refreshKeys();
        } 

        /**
         * Resetting visibleFiles to null makes any update still queued on RP fail its identity
         * check, so no keys are set after the node collapses. The next expansion then always posts
         * a fresh list.
         */
        @Override
        protected void removeNotify() {
            setKeys(Collections.<Object>emptyList());
            visibleFiles = null;
            removeListeners();
            super.removeNotify();
        }

        /**
         * The file is looked up again by name at node creation. refreshKeys only produces String
         * keys, so any other key type ends in an AssertionError, as does a file without a
         * DataObject.
         */
        @Override protected Node[] createNodes(Object key) {
            if (key instanceof String) {
                String loc = (String)key;
                FileObject file = getTestDir(test).getFileObject(loc);
                try {
                    Node orig = DataObject.find(file).getNodeDelegate();
                    return new Node[]{new SpecialFileNode(orig, loc)};
                } catch (DataObjectNotFoundException e) {
                    throw new AssertionError(e);
                }
            } else {
                throw new AssertionError(key);
            }
        }

        /**
         * getData(false) lists only direct children of the client folder, not subfolders. A file
         * is kept if its extension is in EXT or its MIME type is text/x-ubb. For example,
         * main.cpp, app.ubb (if typed text/x-ubb) and readme.txt give ["main.cpp", "app.ubb"] in
         * enumeration order.
         */
        private void refreshKeys() {
            final Set<FileObject> files = new HashSet<FileObject>();
            List<Object> newVisibleFiles = new ArrayList<Object>();
            Enumeration<? extends FileObject> data = getTestDir(test).getData(false);
            while (data.hasMoreElements()) {
                FileObject file = data.nextElement();
                if (EXT.contains(file.getExt()) ||
                    "text/x-ubb".equals(file.getMIMEType())) { // NOI18N
                    newVisibleFiles.add(file.getNameExt());
                    files.add(file);                
                }
            }
            // List.equals also compares order, so the same names in a different enumeration order
            // still count as a change and post an update.
            if (!newVisibleFiles.equals(visibleFiles)) {
                final List<Object> keys = newVisibleFiles;
                visibleFiles = keys;
                // The runnable applies its own list only if it is still the current one, so
                // outdated or cleared updates are skipped.
                getNodesSyncRP().post(new Runnable() {
                    public @Override void run() {
                        if (keys == visibleFiles) {
                            setKeys(keys);
                        }
                    }
                });
            }
        }

        /**
         * The listener goes on the whole file system that holds the client folder, so a rename,
         * creation or deletion anywhere in it causes a rescan. The fclWeak check stops a second
         * registration on repeated addNotify. If the folder's file system cannot be read, only the
         * assert reacts, and fclWeak stays null.
         */
        private void attachListeners() {
            try {
                if (fclWeak == null) {
                    FileSystem fs = getTestDir(test).getFileSystem();
                    fclWeak = FileUtil.weakFileChangeListener(fclStrong, fs);
                    fs.addFileChangeListener(fclWeak);
                }
            } catch (FileStateInvalidException e) {
                assert false : e;
            }
        }

        /**
         * fclWeak is cleared even when the removal throws, so the next attach registers again.
         */
        private void removeListeners() {
            if (fclWeak != null) {
                try {
                    getTestDir(test).getFileSystem().removeFileChangeListener(fclWeak);
                } catch (FileStateInvalidException e) {
                    assert false : e;
                }
                fclWeak = null;
            }
        }

    }

    /**
    * Specialized file's node that cannot be renamed, deleted or cut.
    */
   static final class SpecialFileNode extends FilterNode {

       /**
        * This is the file-name key from createNodes; when it is null, the wrapped node's own name
        * is shown.
        */
       private final String displayName;

       public SpecialFileNode(Node orig, String displayName) {
           super(orig);
           this.displayName = displayName;
       }

       @Override public String getDisplayName() {
           if (displayName != null) {
               return displayName;
           } else {
               return super.getDisplayName();
           }
       }

       @Override public boolean canRename() {
           return false;
       }

       @Override public boolean canDestroy() {
           return false;
       }

       @Override public boolean canCut() {
           return false;
       }

       /**
        * Returning null makes the explorer fall back to getDisplayName, so any HTML name from the
        * wrapped node is not shown.
        */
       @Override // no HTML display name
       @SuppressWarnings("deprecation")
       public String getHtmlDisplayName() {
           return null;
       }

   }


    /**
     * Single shared processor built with a name only. It runs posted key updates one at a time in
     * the order they were posted.
     */
    private static final RequestProcessor RP = new RequestProcessor(TestsNodeFactory.class.getName());
    public static RequestProcessor getNodesSyncRP() {
        return RP;
    }

    /**
     * Resolved again on each call as the child named test.getName() under the application's source
     * root. Make targets use getFolderName instead.
     */
    private static FileObject getTestDir(TuxedoSCAClient test) {
        FileObject applicationFolder  = test.tuxedoApplication().getConfiguration().getSourceRoot();
        return applicationFolder.getFileObject(test.getName());
    }
}
