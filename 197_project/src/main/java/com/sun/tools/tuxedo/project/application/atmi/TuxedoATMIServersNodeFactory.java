/*
 * Builds one fixed servers folder node for an ATMI application project, and its children are the
 * project's server subprojects, sorted by directory name. While shown, the children listen to the
 * server subproject provider. Each change reruns a listing on RP and sets the keys on the event
 * thread. The folder's menu actions come from every registered AddServerActionProvider. The folder
 * image is resolved from the look and feel or the bundled images, with a server badge merged on
 * top.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.project.spi.AddServerActionProvider;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbCollections;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public class TuxedoATMIServersNodeFactory implements NodeFactory {

  /**
   * A dedicated processor keeps subproject listing off the event thread.
   */
  private static final RequestProcessor RP = new RequestProcessor(
          TuxedoATMIServersNodeFactory.class.getName());
  
  /**
   * getTreeFolderIcon tries the NetBeans UIManager keys first, then the Swing tree keys, and then
   * these bundled GIF paths.
   */
  private static final String ICON_KEY_UIMANAGER    = "Tree.closedIcon";
  private static final String OPENED_ICON_KEY_UIMANAGER   = "Tree.openIcon";
  private static final String ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.icon";
  private static final String OPENED_ICON_KEY_UIMANAGER_NB = "Nb.Explorer.Folder.openedIcon";
  private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/defaultFolder.gif";
  private static final String OPENED_ICON_PATH   = "com/sun/tools/tuxedo/project/resources/defaultFolderOpen.gif";

  /**
   * Requires a TuxedoATMIApplicationProject in the lookup, and always returns exactly one node.
   */
  public NodeList createNodes(Project p) {
    TuxedoATMIApplicationProject prj = p.getLookup().lookup(TuxedoATMIApplicationProject.class);
    assert prj != null;
    return NodeFactorySupport.fixedNodeList(new Node[] {
      new ServersNode(prj)
    });
  }

  /**
   * Keys come from TuxedoATMIApplicationProjectLogicalView's bundle, not this class's.
   */
  private static String getMessage(String key) {
    return NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, key);
  }

  final class ServersNode extends AbstractNode {

    private final TuxedoATMIApplicationProject project;

    private final Action[] actions;
    
    ServersNode(TuxedoATMIApplicationProject prj) {
      super(new ServerChildren(prj), Lookups.fixed(new Object [] {prj}));
      this.project = prj;
      // The programmatic name stays fixed while the display name is localized.
      setName("servers");
      setDisplayName(getMessage("CTL_Servers"));
      List<Action> serverActions = new ArrayList<Action>();
      // Collects an add-server action from each AddServerActionProvider in the default lookup and
      // skips providers that return null for this project; with none, the menu is empty. The list
      // is gathered once, at construction.
      for (AddServerActionProvider actionProvider : Lookup.getDefault().
          lookupAll(AddServerActionProvider.class)) {
        Action serverAction = actionProvider.getAddServerAction(project);
        if (serverAction != null) {
          serverActions.add(serverAction);
        }
      }
      actions = serverActions.toArray(new Action[] {});
    }
    
    @Override
    public Action[] getActions(boolean context) {
      return actions;
    }
    
    private Image getIcon(boolean opened) {
      // The server badge is merged at x=9, y=9 over the folder image.
      Image badge = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/server_badge.png");
      return ImageUtilities.mergeImages(TuxedoATMIServersNodeFactory.getTreeFolderIcon(opened), badge, 9, 9);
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
   * Keys are server subprojects, kept current only between addNotify and removeNotify.
   */
  final class ServerChildren extends Children.Keys<Project> implements ChangeListener {

    private final TuxedoATMIApplicationProject project;

    public ServerChildren(TuxedoATMIApplicationProject project) {
      this.project = project;
    }

    @Override
    protected void addNotify() {
      // Listening starts before the first refresh, so no change is missed during it.
      project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class).addChangeListener(this);
      updateKeys();
    }

    /**
     * Listing and sorting run on RP, and setKeys runs on the event thread.
     */
    private void updateKeys() {
      RP.post(new Runnable() {
        @Override
        public void run() {
          // Sorts by directory name and drops servers whose directories share a name, because
          // compare returns 0 for them.
          final Set<Project> subModules = new TreeSet<Project>(serversNameComparator);
          subModules.addAll(ServerChildren.this.getServers(project));
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              ServerChildren.this.setKeys(subModules);
            }
          });
        }
      });
    }

    private final Comparator<Project> serversNameComparator = new Comparator<Project>() {
      @Override
      public int compare(Project s1, Project s2) {
        // Identity short-cut; otherwise the order is case-sensitive String order.
        if (s1 == s2) {
          return 0;
        }
        return s1.getProjectDirectory().getName().compareTo(s2.getProjectDirectory().getName());
      }
    };

    @Override
    protected void removeNotify() {
      // Clearing the keys releases the child nodes when the folder closes.
      project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class).removeChangeListener(this);
      setKeys(Collections.<Project>emptySet());
    }

    @Override
    protected Node[] createNodes(Project p) {
      // Requires a TuxedoApplicationProvider in the project's lookup, whose application model is
      // given to every server node.
      return new Node[] {
        new ATMIServerNode(p, project.getLookup().lookup(TuxedoApplicationProvider.class).
                getTuxedoApplication())
      };
    }

    @Override
    public void stateChanged(ChangeEvent ev) {
      updateKeys();
    }

    /**
     * Passes true to the provider and keeps only the elements that are Project instances.
     */
    public Set<Project> getServers(Project project) {
      assert project != null;
      TuxedoATMIApplicationServerSubprojectProviderImpl spp =
              project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class);
      return NbCollections.checkedSetByFilter(spp.getSubprojects(true), Project.class, true);
    }

  }

  /**
   * Tries the NetBeans folder image, then the Swing tree icon converted to an Image, then the
   * bundled GIF; with assertions on, all three missing fails the assert.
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
