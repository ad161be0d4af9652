/*
 * Builds one fixed logical-view node for an ATMI application project, and that node's children are
 * the project's client subprojects, sorted by directory name. While the children are shown, they
 * listen to the project's client subproject provider. Each change triggers a background listing on
 * RP, and the result is handed to the event thread through setKeys. The node has one action that
 * checks the connection off the event thread and then opens the add-client wizard on it. Folder
 * images come from the look and feel or the bundled images, with a client badge merged on top.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.wizard.NewTuxedoWizardIteratorImpl;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardUtils;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.NbCollections;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public class TuxedoATMIClientsNodeFactory implements NodeFactory {

  /**
   * A dedicated processor keeps subproject listing off the event thread; its name, taken from the
   * factory class, labels its worker thread.
   */
  private static final RequestProcessor RP = new RequestProcessor(
          TuxedoATMIClientsNodeFactory.class.getName());
  
  /**
   * getTreeFolderIcon tries the NetBeans-specific UIManager keys first, then the standard Swing
   * tree keys, and then these bundled GIF paths.
   */
  private static final String ICON_KEY_UIMANAGER    = "Tree.closedIcon";
  private static final String OPENED_ICON_KEY_UIMANAGER   = "Tree.openIcon";
  private static final String ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.icon";
  private static final String OPENED_ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.openedIcon";
  private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/defaultFolder.gif";
  private static final String OPENED_ICON_PATH   = "com/sun/tools/tuxedo/project/resources/defaultFolderOpen.gif";

  /**
   * Requires a TuxedoATMIApplicationProject in the project's lookup. With assertions off, a
   * missing one is passed on as null. The list is fixed and always holds exactly one node.
   */
  public NodeList createNodes(Project p) {
    TuxedoATMIApplicationProject prj = p.getLookup().lookup(TuxedoATMIApplicationProject.class);
    assert prj != null;
    return NodeFactorySupport.fixedNodeList(new Node[] {
      new ServersNode(prj)
    });
  }

  /**
   * Keys resolve against the bundle of TuxedoATMIApplicationProjectLogicalView's package, not this
   * class's, so labels must be defined there.
   */
  private static String getMessage(String key) {
    return NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, key);
  }

  /**
   * The folder's lookup exposes the project so context-sensitive actions can find it.
   */
  final class ServersNode extends AbstractNode {

    private final TuxedoATMIApplicationProject project;

    private final Action[] actions;
    
    ServersNode(TuxedoATMIApplicationProject prj) {
      super(new ClientChildren(prj), Lookups.fixed(new Object [] {prj}));
      this.project = prj;
      setName("clients");
      setDisplayName(getMessage("CTL_Clients"));
      // Built once per node, so getActions returns the same array whether or not a context menu is
      // asked for.
      actions = new Action[]{new AddClientAction(project)};
    }
    
    @Override
    public Action[] getActions(boolean context) {
      return actions;
    }
    
    /**
     * The badge is drawn at x=9, y=9 over the look-and-feel folder image.
     */
    private Image getIcon(boolean opened) {
      Image badge = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/client_badge.png");
      return ImageUtilities.mergeImages(TuxedoATMIClientsNodeFactory.getTreeFolderIcon(opened), badge, 9, 9);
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
   * Keys are client subprojects, rebuilt on every provider change but only between addNotify and
   * removeNotify.
   */
  final class ClientChildren extends Children.Keys<Project> implements ChangeListener {

    private final TuxedoATMIApplicationProject project;

    public ClientChildren(TuxedoATMIApplicationProject project) {
      this.project = project;
    }

    @Override
    protected void addNotify() {
      // The listener is attached before the first refresh, so a change during the initial
      // background listing still triggers another refresh.
      project.getLookup().lookup(TuxedoATMIApplicationClientSubprojectProviderImpl.class).addChangeListener(this);
      updateKeys();
    }

    /**
     * Each call posts its own job. The listing and sorting run on RP, and only setKeys runs on the
     * event thread, so when calls overlap the last invokeLater to run decides the keys.
     */
    private void updateKeys() {
      RP.post(new Runnable() {
        @Override
        public void run() {
          // The TreeSet both sorts and drops projects whose directories share a name, since
          // compare returns 0 for them. For example, two clients both in folders named app give
          // one node.
          final Set<Project> subModules = new TreeSet<Project>(clientNamesComparator);
          subModules.addAll(ClientChildren.this.getClients(project));
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              ClientChildren.this.setKeys(subModules);
            }
          });
        }
      });
    }

    private final Comparator<Project> clientNamesComparator = new Comparator<Project>() {
      @Override
      public int compare(Project s1, Project s2) {
        // Identity short-cut. Otherwise the order is case-sensitive String order of directory
        // names, so Zeta sorts before alpha.
        if (s1 == s2) {
          return 0;
        }
        return s1.getProjectDirectory().getName().compareTo(s2.getProjectDirectory().getName());
      }
    };

    @Override
    protected void removeNotify() {
      // Clearing the keys releases the child nodes once the folder is collapsed or removed.
      project.getLookup().lookup(TuxedoATMIApplicationClientSubprojectProviderImpl.class).removeChangeListener(this);
      setKeys(Collections.<Project>emptySet());
    }

    @Override
    protected Node[] createNodes(Project p) {
      // Each client node also receives the Tuxedo application model, so a
      // TuxedoApplicationProvider must be in the project's lookup.
      return new Node[] {
        new ATMIClientNode(p, project.getLookup().lookup(TuxedoApplicationProvider.class).
                getTuxedoApplication())
      };
    }

    @Override
    public void stateChanged(ChangeEvent ev) {
      updateKeys();
    }

    /**
     * Asks the provider for its subprojects with the flag true and keeps only the elements that
     * are Project instances.
     */
    public Set<Project> getClients(Project project) {
      assert project != null;
      TuxedoATMIApplicationClientSubprojectProviderImpl spp = project.getLookup().lookup(TuxedoATMIApplicationClientSubprojectProviderImpl.class);
      return NbCollections.checkedSetByFilter(spp.getSubprojects(true), Project.class, true);
    }

  }

  private static final class AddClientAction extends AbstractAction
          implements Runnable {

    private final TuxedoATMIApplicationProject project;
    /**
     * Carries the connection result from the background pass to the event-thread pass.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);

    public AddClientAction(TuxedoATMIApplicationProject project) {
      super(getMessage("CTL_AddClient"));
      this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      // Stays disabled until the event-thread pass finishes, so repeated clicks cannot start
      // overlapping checks.
      setEnabled(false);
      RequestProcessor.getDefault().post(this);
    }

    // Checks the connection off the EDT first, then reruns on the EDT to open the wizard.
    @Override
    public void run() {
      if (EventQueue.isDispatchThread()) {
        try {
          if (isConnected.get()) {
            NewTuxedoWizardIteratorImpl iterator = NewTuxedoWizardIteratorImpl.createAddATMIClientIterator(project);
            String title = NbBundle.getMessage(NewTuxedoWizardIteratorImpl.class,
                    "CTL_NewClientProject");
            NewTuxedoWizardIteratorImpl.runProjectWizard(iterator, title, false);
          }
        } finally {
          // Re-enabled in finally, so an exception from the wizard still leaves the action usable.
          TuxedoProjectsUtils.enableActionInEDT(this, true);
        }
      } else {
        try {
          // The else branch resets the flag, so a true left from an earlier click cannot open the
          // wizard after a failed check.
          if (TuxedoWizardUtils.ensureConnected(project)) {
            isConnected.set(true);
          } else {
            isConnected.set(false);
          }
        } finally {
          // Posted in finally, so the event-thread pass still runs and re-enables the action even
          // if ensureConnected throws.
          SwingUtilities.invokeLater(this);
        }
      }
    }
  }
  
  /**
   * The fallback chain is the NetBeans explorer folder image, then the Swing tree icon converted
   * to an Image, then the bundled GIF. For example, under a look and feel without the Nb keys,
   * opened=true yields the Tree.openIcon image.
   */
  public static Image getTreeFolderIcon(boolean opened) {
    Image base = 
                (Image) UIManager.get(opened ? OPENED_ICON_KEY_UIMANAGER_NB : ICON_KEY_UIMANAGER_NB);
    if (base == null) {
        Icon baseIcon = UIManager.getIcon(opened ?
                              OPENED_ICON_KEY_UIMANAGER : ICON_KEY_UIMANAGER);
        if (baseIcon != null) {
            base = ImageUtilities.icon2Image(baseIcon);
        } else {
            base = ImageUtilities.loadImage(opened ?
                                OPENED_ICON_PATH : ICON_PATH, true);
        }
    }
    assert base != null;
    return base;
  }
}
