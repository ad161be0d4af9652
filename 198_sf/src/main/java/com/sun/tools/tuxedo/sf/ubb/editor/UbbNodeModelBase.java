/*
 * Builds a tree of display nodes for one UBB configuration file, loaded once at construction by
 * passing the data object's primary file to UbbFile.get. The root holds one node per section. A
 * resources section holds its parameters, and every other section holds its entries, each entry
 * holding its own parameters. Every child factory joins one shared listener list. fireNodeAdded
 * and fireNodeRemoved then make the factory whose parent path matches the changed node's parent
 * rebuild its keys. The creation methods are protected, so subclasses can supply their own node
 * kinds.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbAbstractNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameterList;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.utils.EditorUtils;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbIcons;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class UbbNodeModelBase {
  protected final UbbDataObject dao;
  /**
   * Null when loading threw IOException; the sections factory then yields no children.
   */
  protected final UbbFile model;
  private AbstractNode root;
  private final List<UbbModelListener> listeners = new ArrayList<>();

  public UbbNodeModelBase(UbbDataObject dao) {
    this.dao = dao;
    this.root = null;
    // Must come after dao is assigned, because getModel reads it.
    this.model = getModel();
  }

  /**
   * Reports the IOException through the platform's exception handler and returns null instead of
   * failing construction.
   */
  private UbbFile getModel() {
    try {
      return UbbFile.get(dao.getPrimaryFile());
    } catch (IOException ex) {
      Exceptions.printStackTrace(ex);
      return null;
    }
  }

  /**
   * Built lazily on first call and cached; if createRootNode throws IOException, an ErrorNode is
   * cached instead and returned from then on.
   */
  public AbstractNode getRoot() {
    if (null == root) {
      try {
        root = createRootNode();
      } catch (IOException ex) {
        root = new ErrorNode();
      }
    }
    return root;
  }

  protected Children createParametersChildren(UbbResourcesSection resourcesSection) {
    // The true argument makes the platform compute keys asynchronously, so a branch may show empty
    // for a moment before its children appear.
    return Children.create(new ParametersChildFactory(resourcesSection), true);
  }

  protected Children createParametersChildren(UbbNode node) {
    return Children.create(new ParametersChildFactory(node), true);
  }

  protected Children createSectionNodesChildren(UbbSection section) {
    return Children.create(new NodesChildFactory(section), true);
  }

  protected Children createRootChildren() {
    return Children.create(new SectionsChildFactory(), true);
  }

  protected ParamNode createParamNode(UbbParameter parameter) {
    return new ParamNode(parameter);
  }

  protected RootNode createRootNode() throws IOException {
    return new RootNode();
  }

  protected JustNode createJustNode(UbbNode ubNode, UbbSection section) {
    return new JustNode(ubNode, section);
  }

  protected SectionNode createSectionNode(UbbSection section) {
    return new SectionNode(section);
  }

  /**
   * The list is shared by every factory of this model, so all access goes through its lock.
   */
  protected void addModelListener(UbbModelListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  protected void removeModelListener(UbbModelListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Copies the list under the lock and notifies outside it, so a listener may remove and re-add
   * itself during a callback, as addNotify does, without a ConcurrentModificationException. No
   * callback runs while the lock is held.
   */
  protected void fireNodeAdded(UbbAbstractNode node) {
    UbbModelListener[] listenersCopy;
    synchronized (listeners) {
      listenersCopy = listeners.toArray(new UbbModelListener[listeners.size()]);
    }
    for (int i = 0; i < listenersCopy.length; i++) {
      listenersCopy[i].nodeAdded(node);
    }
  }

  protected void fireNodeRemoved(UbbAbstractNode node) {
    UbbModelListener[] listenersCopy;
    synchronized (listeners) {
      listenersCopy = listeners.toArray(new UbbModelListener[listeners.size()]);
    }
    for (int i = 0; i < listenersCopy.length; i++) {
      listenersCopy[i].nodeRemoved(node);
    }
  }

  /**
   * Menu and default action for tree nodes; its label comes from the bundle key ActionOpen unless
   * text is given.
   */
  protected static class OpenAction extends AbstractAction {
    private final UbbAbstractNode node;

    public OpenAction(UbbAbstractNode node) {
      this(node, NbBundle.getMessage(UbbNodeModelBase.class, "ActionOpen"));
    }

    public OpenAction(UbbAbstractNode node, String text) {
      super(text);
      this.node = node;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Passes the node's file and its start offset to EditorUtils, so activating a tree node
      // jumps to that spot in the text.
      EditorUtils.asyncOpenInEditor(node.getFileObject(), node.getStartOffset());
    }
  }

  protected interface UbbModelListener {
    void nodeAdded(UbbAbstractNode node);

    void nodeRemoved(UbbAbstractNode node);
  }

  /**
   * parentNode is null only for the root factory, which lists sections; every other factory is
   * keyed to the section or entry whose children it lists.
   */
  protected abstract class BaseChildFactory<T extends UbbAbstractNode> extends ChildFactory<T> implements UbbModelListener {
    private final UbbAbstractNode parentNode;

    public BaseChildFactory(UbbAbstractNode node) {
      this.parentNode = node;
      // Registers at construction, so a factory hears changes even before the platform calls
      // addNotify.
      addModelListener(this);
    }

    @Override
    protected void addNotify() {
      super.addNotify();
      // Removing first keeps a single entry per factory, since the constructor already added one
      // and List.add accepts duplicates.
      removeModelListener(this);
      addModelListener(this);
    }

    @Override
    protected void removeNotify() {
      // Stops notifications while the children are not in use; addNotify registers again if they
      // come back.
      removeModelListener(this);
      super.removeNotify();
    }

    @Override
    public void nodeAdded(UbbAbstractNode node) {
      nodeChanged(node);
    }

    @Override
    public void nodeRemoved(UbbAbstractNode node) {
      nodeChanged(node);
    }

    /**
     * Example: a parameter added to an entry with path P has a parent whose path is P, so only the
     * factory built for that entry refreshes. A changed node with no parent refreshes only the
     * root factory. Paths are compared with equals, not object identity.
     */
    private void nodeChanged(UbbAbstractNode node) {
      UbbAbstractNode p = node.getParent();
      if (null == p) {
        if (parentNode == null) {
          // refresh(true) asks the platform to rebuild the keys immediately.
          refresh(true);
        }
      } else if (parentNode != null && p.getPath().equals(parentNode.getPath())) {
        refresh(true);
      }
    }
  }

  protected class SectionsChildFactory extends BaseChildFactory<UbbSection> {
    public SectionsChildFactory() {
      super(null);
    }

    @Override
    protected boolean createKeys(List<UbbSection> toPopulate) {
      // Guards the case where loading failed in the constructor.
      if (model != null)
        for (UbbSection section: model.getSections()) {
          toPopulate.add(section);
        }
      return true;
    }

    @Override
    protected Node createNodeForKey(UbbSection key) {
      return createSectionNode(key);
    }
  }

  /**
   * Keys are the section's entries, in the order getNodes returns them.
   */
  protected class NodesChildFactory extends BaseChildFactory<UbbNode>{
    protected final UbbSection section;

    public NodesChildFactory(UbbSection section) {
      super(section);
      this.section = section;
    }
    
    @Override
    protected boolean createKeys(List<UbbNode> toPopulate) {
      for (UbbNode n: section.getNodes()) {
        toPopulate.add(n);
      }
      return true;
    }

    @Override
    protected Node createNodeForKey(UbbNode key) {
      return createJustNode(key, section);
    }

  }

  /**
   * Takes either a resources section or an entry, both iterable as parameter lists; the same
   * object is the parent used to match change events.
   */
  protected class ParametersChildFactory extends BaseChildFactory<UbbParameter> {
    protected final UbbParameterList parameterList;

    public ParametersChildFactory(UbbResourcesSection resourcesSection) {
      super(resourcesSection);
      parameterList = resourcesSection;
    }

    public ParametersChildFactory(UbbNode node) {
      super(node);
      parameterList = node;
    }

    @Override
    protected boolean createKeys(List<UbbParameter> toPopulate) {
      for (UbbParameter p: parameterList) {
        toPopulate.add(p);
      }
      return true;
    }

    @Override
    protected Node createNodeForKey(UbbParameter key) {
      return createParamNode(key);
    }
  }

  /**
   * Puts the model object into the node's fixed lookup, so code given a selected node can find the
   * underlying UbbAbstractNode.
   */
  protected static abstract class BaseNode extends AbstractNode {
    protected final UbbAbstractNode node;

    public BaseNode(UbbAbstractNode node, Children children) {
      super(children, Lookups.fixed(node));
      this.node = node;
    }

    @Override
    public String getDisplayName() {
      return node.getName().toString();
    }

    @Override
    public String getName() {
      return node.getName().toString();
    }

    /**
     * Uses the same icon whether the node is expanded or collapsed.
     */
    @Override
    public Image getOpenedIcon(int type) {
      return getIcon(type);
    }

    protected Action getOpenAction() {
      return new OpenAction(node);
    }

    @Override
    public Action getPreferredAction() {
      return getOpenAction();
    }

    /**
     * The context menu holds only the preferred action, which by default is a new OpenAction on
     * each call.
     */
    @Override
    public Action[] getActions(boolean context) {
      return new Action[]{getPreferredAction()};
    }
  }

  /**
   * Tree node for one section entry; its children are the entry's parameters, and its icon depends
   * on the section kind, so all entries of one section share an icon.
   */
  protected class JustNode  extends BaseNode {
    protected final UbbSection section;

    public JustNode(UbbNode ubbNode, UbbSection section) {
      super(ubbNode, createParametersChildren(ubbNode));
      // The entry must come from the same UbbFile this model loaded.
      SfLogger.assertTrue(ubbNode.getModel() == model);
      this.section = section;
    }

    @Override
    public Image getIcon(int type) {
      return UbbIcons.getNodeIcon(section.getKind()).getImage();
    }
  }

  protected class ParamNode extends BaseNode {
    protected final UbbParameter parameter;

    public ParamNode(UbbParameter parameter) {
      // Parameters are leaves and never have children.
      super(parameter, Children.LEAF);
      SfLogger.assertTrue(parameter.getModel() == model);
      this.parameter = parameter;
    }

    @Override
    public Image getIcon(int type) {
      return UbbIcons.getParameterIcon().getImage();
    }

    @Override
    public String getDisplayName() {
      return parameter.getName().toString();
    }
  }

  protected class SectionNode extends BaseNode {
    protected final UbbSection section;

    public SectionNode(UbbSection section) {
      // A RESOURCES section lists its parameters directly, and any other kind lists its entries;
      // the cast relies on RESOURCES-kind sections being UbbResourcesSection objects.
      super(section, section.getKind() == UbbSection.Kind.RESOURCES ? createParametersChildren((UbbResourcesSection)section)
                                                         : createSectionNodesChildren(section));
      SfLogger.assertTrue(section.getModel() == model);
      this.section = section;
    }

    @Override
    public Image getIcon(int type) {
      return UbbIcons.getSectionIcon(section.getKind()).getImage();
    }
  }

  /**
   * Unnamed top node whose children are the sections from SectionsChildFactory.
   */
  protected class RootNode extends AbstractNode {

    public RootNode() {
      super(createRootChildren());
    }
  }

  /**
   * Leaf shown in place of the tree when the root cannot be built; its label comes from the bundle
   * key ErrorNodeDisplayName.
   */
  protected static class ErrorNode extends AbstractNode {
    public ErrorNode() {
      super(Children.LEAF);
    }

    @Override
    public String getDisplayName() {
      return NbBundle.getMessage(UbbNodeModelBase.class, "ErrorNodeDisplayName");
    }
  }
}
