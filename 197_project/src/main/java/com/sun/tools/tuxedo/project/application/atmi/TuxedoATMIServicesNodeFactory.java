/*
 * Shows one services folder for an ATMI application project, listing every service of every server
 * subproject, flattened and sorted by service name. The children listen to the server subproject
 * provider for servers being added or removed, and to each server for changes to its
 * tuxedo.server.services.list property. Either event rebuilds the keys from all current servers.
 * Each key is a ServiceObject that bundles a service, its server model and the server project.
 * Each key becomes a leaf node with an open action, which is also its default action, and a rename
 * action.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.NbCollections;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public class TuxedoATMIServicesNodeFactory implements NodeFactory {

  /**
   * Shared by the folder node and every service leaf node.
   */
  static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-service.png";
  private static final RequestProcessor RP = new RequestProcessor(TuxedoATMIServicesNodeFactory.class.getName());

  /**
   * Requires a TuxedoATMIApplicationProject in the lookup, and returns exactly one node.
   */
  public NodeList<?> createNodes(Project p) {
    TuxedoATMIApplicationProject prj = p.getLookup().lookup(TuxedoATMIApplicationProject.class);
    assert prj != null;
    return NodeFactorySupport.fixedNodeList(new Node[]{
              new ServicesNode(prj)
            });
  }

  private static String getMessage(String key) {
    return NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, key);
  }

  /**
   * The folder shows the same service image whether open or closed.
   */
  final class ServicesNode extends AbstractNode {

    private final TuxedoATMIApplicationProject project;
    private final Action[] actions = null;

    ServicesNode(TuxedoATMIApplicationProject prj) {
      super(new ServicesChildren(prj), Lookups.fixed(new Object[]{prj}));
      this.project = prj;
      setName("services");
      setDisplayName(getMessage("CTL_Services"));
    }

    @Override
    public Action[] getActions(boolean context) {
      return actions;
    }

    private Image getIcon(boolean opened) {
      return ImageUtilities.loadImage(ICON_PATH);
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
   * Keys are ServiceObjects, one per service across all server subprojects.
   */
  final class ServicesChildren extends Children.Keys<ServiceObject> implements ChangeListener, PropertyChangeListener {

    private final TuxedoATMIApplicationProject project;

    public ServicesChildren(TuxedoATMIApplicationProject project) {
      // Registers already in the constructor, before addNotify.
      project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class).addChangeListener(this);
      this.project = project;

      getServers(project);
    }

    @Override
    protected void addNotify() {
      TuxedoATMIApplicationServerSubprojectProviderImpl spp =
              project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class);
      // Removing and then adding keeps a single registration even though the constructor already
      // added this listener.
      spp.removeChangeListener(this);
      spp.addChangeListener(this);
      updateKeys();
    }

    /**
     * RP only defers the work here. getServices and sortServices both run inside invokeLater, so
     * the listing itself happens on the event thread.
     */
    private void updateKeys() {
      RP.post(new Runnable() {
        @Override
        public void run() {
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              ServicesChildren.this.setKeys(sortServices(getServices()));
            }
          });
        }
      });
    }

    @Override
    protected void removeNotify() {
      // Stops listening for server changes and drops all service nodes.
      project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class).removeChangeListener(this);
      setKeys(Collections.<ServiceObject>emptySet());
    }

    @Override
    protected Node[] createNodes(ServiceObject key) {
      return new Node[]{
                new TuxedoATMIServiceNode(key)
              };
    }

    /**
     * Detaches each destroyed service node from its server so that discarded nodes stop receiving
     * its events. Nodes of other types are skipped.
     */
    @Override
    protected void destroyNodes(Node[] arr) {
      for (Node n : arr) {
        if (n instanceof TuxedoATMIServiceNode) {
          TuxedoATMIServiceNode sn = (TuxedoATMIServiceNode) n;
          sn.server.removePropertyChangeListener(sn);
        }
      }
    }

    /**
     * Rebuilds the whole list from all servers, not only the one that fired, and calls setKeys on
     * the thread the server fires on.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      if ("tuxedo.server.services.list".equals(evt.getPropertyName())) {
        setKeys(sortServices(getServices()));
      }
    }

    @Override
    public void stateChanged(ChangeEvent ev) {
      updateKeys();
    }

    /**
     * Removing and re-adding on each server keeps one registration per server across refreshes.
     * Each service becomes its own key, so a server with three services adds three keys.
     */
    private Collection<ServiceObject> getServices() {
      Collection<ServiceObject> services = new ArrayList<ServiceObject>();
      for (Project serverProject : getServers(project)) {
        TuxedoATMIServer server = TuxedoProjectsUtils.getATMIServer(serverProject);
        server.removePropertyChangeListener(this);
        server.addPropertyChangeListener(this);
        for (TuxedoATMIService s : server.getServices()) {
          services.add(new ServiceObject(s, server, serverProject));
        }
      }
      return services;
    }

    /**
     * Calls getSubprojects with no argument and keeps only Project instances.
     */
    private Set<Project> getServers(Project project) {
      assert project != null;
      TuxedoATMIApplicationServerSubprojectProviderImpl spp =
              project.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class);
      return NbCollections.checkedSetByFilter(spp.getSubprojects(), Project.class, true);
    }

    /**
     * Sorts a copy and leaves the input untouched. The order is case-sensitive by service name, a
     * null compares equal to anything, and same-named services on different servers both stay in
     * the list.
     */
    private List<ServiceObject> sortServices(Collection<? extends ServiceObject> services) {
      ArrayList<ServiceObject> copy = new ArrayList<ServiceObject>(services);
      Collections.sort(copy,
              new Comparator<ServiceObject>() {
        @Override
        public int compare(ServiceObject s1, ServiceObject s2) {
          if (s1 == null || s2 == null) {
            return 0;
          }
          return s1.service.getName().compareTo(s2.service.getName());
        }
      });
      return copy;
    }
  }

  /**
   * Has no equals override, so each key keeps Object identity equality. Every refresh therefore
   * produces new keys, and Children.Keys builds new nodes for them.
   */
  private class ServiceObject {

    private TuxedoATMIService service;
    private final TuxedoATMIServer server;
    private final Project p;

    public ServiceObject(TuxedoATMIService service, final TuxedoATMIServer server, Project p) {
      this.service = service;
      this.server = server;
      this.p = p;
    }
  }

  /**
   * A leaf node for one service, holding the server model, the service and its project.
   */
  private static class TuxedoATMIServiceNode extends AbstractNode implements PropertyChangeListener {

    private final TuxedoATMIServer server;
    private final TuxedoATMIService service;
    private final Action openAction;
    private final Project project;
    private final Action renameService;

    TuxedoATMIServiceNode(ServiceObject serviceObj) {
      super(Children.LEAF);
      project = serviceObj.p;
      server = serviceObj.server;
      service = serviceObj.service;
      // The matching removal happens in ServicesChildren.destroyNodes.
      server.addPropertyChangeListener(this);
      // The rename action's context lookup holds this node, the server, the service and the
      // project.
      renameService = TuxedoSourceRefactoringSupport.getRenameServiceAction(Lookups.fixed(this, server, service, project));
      openAction = new AbstractAction(NbBundle.getMessage(TuxedoATMIServicesNodeFactory.class,
              "TuxedoATMIServiceNode.openAction.text")) {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Opens the file of the service's interface and goes to the service by name in it.
          FileObject fo = service.getInterface().getFileObject();
          TuxedoNativeProjectUtils.openService(project, fo, service.getName());
        }
      };
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public String getDisplayName() {
      // Read from the service model on each call rather than stored in the node.
      return service.getName();
    }

    private Image getIcon(boolean opened) {
      return ImageUtilities.loadImage(ICON_PATH);
    }

    @Override
    public Action[] getActions(boolean context) {
      // Returns a new array on each call, holding the same two action objects.
      return new Action[]{openAction, renameService};
    }

    @Override
    public Action getPreferredAction() {
      // Double-clicking the node opens the service.
      return openAction;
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
}
