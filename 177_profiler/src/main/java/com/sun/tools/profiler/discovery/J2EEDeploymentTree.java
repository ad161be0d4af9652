/*
 * Shows deployed J2EE applications as a Swing tree whose nodes carry instrumentation state
 * objects, and lets the user switch that state by clicking. The nested renderer draws each node as
 * an icon, chosen by item type and state, next to a checkbox. The nested mouse listener records
 * the clicked node, flips the state of its whole subtree, re-derives its ancestors as all, some or
 * none, and then notifies the registered InstrumentationListener. The popup offered on method
 * nodes leads to actionPerformed, which opens the method's source through the IDE node hierarchy
 * using the node the listener recorded in selectedNode. The remaining public methods walk the
 * model to export method states to J2EEIntegration, save or restore states, compare two trees by
 * node labels, and copy states from an older tree or from a Properties object.
 */
package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedEJB;
import com.sun.tools.profiler.discovery.deployment.DeployedEJBJar;
import com.sun.tools.profiler.discovery.deployment.DeployedMethod;
import com.sun.tools.profiler.discovery.deployment.DeployedServlet;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.InstrumentationState;
import com.sun.tools.profiler.discovery.deployment.J2EEDeployedApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * A JTree designed to display J2EE items and their instrumented state
 * (instrumentation states: 1 = all, 2 = partial, 3 = none)
 */
public class J2EEDeploymentTree extends JTree implements ActionListener {

    static final boolean warpingToSource = true;
    /**
     * Fixed at construction. When false, the renderer disables its checkboxes and the mouse
     * listener ignores left clicks, so the user cannot change any state.
     */
    private boolean editable;
    private JPanel infoPanel;
    private JPanel perfPanel;
    /**
     * Holds a single Warp item whose action comes back to actionPerformed. J2EETreeListener shows
     * this popup only over nodes holding a DeployedMethod.
     */
    private JPopupMenu methodPopup;
    /**
     * Icons are static, so every tree shares them, and the static block below fills them once.
     * Each container type has a plain, an All and a Some variant. Methods have only a plain and an
     * instrumented variant.
     */
    private static ImageIcon methodIcon;
    private static ImageIcon instrumentedMethodIcon;
    private static ImageIcon EJBIcon;
    private static ImageIcon EJBAllIcon;
    private static ImageIcon EJBSomeIcon;
    private static ImageIcon servletIcon;
    private static ImageIcon servletAllIcon;
    private static ImageIcon servletSomeIcon;
    private static ImageIcon WARIcon;
    private static ImageIcon WARAllIcon;
    private static ImageIcon WARSomeIcon;
    private static ImageIcon EARIcon;
    private static ImageIcon EARAllIcon;
    private static ImageIcon EARSomeIcon;
    private static ImageIcon applicationIcon;
    private static ImageIcon applicationAllIcon;
    private static ImageIcon applicationSomeIcon;
    /**
     * Told through instrumentationChanged after each toggle made by the mouse listener. While it
     * is null, nobody is notified.
     */
    InstrumentationListener instList = null;

    /**
     * Cached class references
     */
    static Class deploymentTreeClass;
    /**
     * Both class references start null and are filled on first use by the inline test-and-assign
     * expressions, which call classForName only when the field is still null.
     */
    static Class openCookieClass;

    /**
     * Load the icons for the tree
     */
    static {
        // Each icon is read as a classpath resource through the class object cached in
        // deploymentTreeClass. Only the first statement actually resolves the class. The first
        // Exception thrown ends the whole block, so every icon after it stays null.
        try {
            methodIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/method.gif"));
            instrumentedMethodIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/methodAll.gif"));
            EJBIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBean16.gif"));
            EJBAllIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBean16All.gif"));
            EJBSomeIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBean16Some.gif"));
            servletIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/servlet.gif"));
            servletAllIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/servletAll.gif"));
            servletSomeIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/servletSome.gif"));
            WARIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/War16.gif"));
            WARAllIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/War16All.gif"));
            WARSomeIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/War16Some.gif"));
            EARIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBeanJar16.gif"));
            EARAllIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBeanJar16All.gif"));
            EARSomeIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/EnterpriseJavaBeanJar16Some.gif"));
            applicationIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/J2EEApplication16.gif"));
            applicationAllIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/J2EEApplication16All.gif"));
            applicationSomeIcon = new ImageIcon((deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getResource("/com/sun/tools/profiler/nonsource/J2EEApplication16Some.gif"));
        } catch (Exception ex) {
            // Only a message is printed and class loading goes on. The renderer then passes any
            // null icon to JLabel.setIcon, so those nodes are drawn without a picture.
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APPTREE_ICON_ERROR"));
        }
    }
    /**
     * Set by J2EETreeListener.mouseClicked to the last row clicked with any button.
     * actionPerformed reads it to learn which method to open.
     */
    private DefaultMutableTreeNode selectedNode = null;

    /**
     * Create a new J2EEDeploymentTree
     *
     * @param treeModel TreeModel to display
     * @param edit      Whether the user is allowed to edit the instrumentation
     *                  state of the items
     */
    public J2EEDeploymentTree(DefaultTreeModel treeModel, boolean edit) {
        super(treeModel);

        editable = edit;
        setToolTipText(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APPTREE_TOOLTIP"));
        // One renderer component is reused for every row. It receives the same edit flag, so it
        // can disable the checkboxes of a read-only tree.
        setCellRenderer(new DeploymentTreeRenderer(this, edit));
        perfPanel = null;
        infoPanel = null;
        // The same tree is passed as both arguments. The listener is added here only as a mouse
        // listener, so its valueChanged runs only if it is also registered for selection events.
        addMouseListener(new J2EETreeListener(this, this));
        methodPopup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("WARP_TO_SOURCE"));
        // actionPerformed does not test this command string. It acts on selectedNode whenever it
        // is invoked.
        menuItem.setActionCommand("Warp");
        menuItem.addActionListener(this);
        methodPopup.add(menuItem);
    }

    /**
     * This function is used in order to get the properties object in
     * order to start the profiler with this set of parameters
     *
     * @return The Properties object corresponding to the current
     *         deployed application instrumentation
     */
    public Object getInstrumentationObject() {
        // Each DeployedMethod leaf is reported to J2EEIntegration through the path that matches
        // its parent's type, and the properties J2EEIntegration holds afterwards are returned. The
        // declared return type is Object even though a Properties object is described.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();

        // getFirstLeaf and getNextLeaf visit every leaf of the whole model in depth-first order.
        // Leaves that hold no DeployedMethod, such as a container with no children, are skipped.
        for (DefaultMutableTreeNode leaf = root.getFirstLeaf(); leaf != null; leaf = leaf.getNextLeaf()) {
            try {
                DeployedMethod method = null;

                if (leaf.getUserObject() instanceof DeployedMethod) {
                    method = (DeployedMethod) leaf.getUserObject();
                }

                if (method != null) {
                    Hashtable table = null;
                    // The method's direct parent decides how it is reported. A method under any
                    // parent other than an EJB or a servlet adds nothing.
                    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) leaf.getParent();
                    Object obj = parent.getUserObject();

                    if (obj instanceof DeployedEJB) {
                        DeployedEJB ejb = (DeployedEJB) obj;

                        // The flag is true only for ALL_INSTRUMENTED, so every method is reported,
                        // and uninstrumented ones are passed with false.
                        J2EEIntegration.addEJBMethodToInstrumentation(ejb, method, method.getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED);
                    } else if (obj instanceof DeployedServlet) {
                        DeployedServlet servlet = (DeployedServlet) obj;
                        table = servlet.getClassTable();

                        // The servlet's class table maps each reflection Method to the name of the
                        // class to instrument. A method missing from the table yields a null class
                        // name here.
                        String className = (String) table.get(method.getReflectionMethod());

                        J2EEIntegration.addServletMethodToInstrumentation(className, method, method.getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED);
                    }
                }
            } catch (J2EEIntegrationException e1) {
                // A failure for one method is printed and the walk continues with the next leaf,
                // so the remaining methods are still reported.
                e1.printStackTrace();
            }
        }

        return J2EEIntegration.getInstrumentationProperties();
    }

    /**
     * Visits every node, root included, in breadth-first order. Each node whose user object is an
     * InstrumentationState is asked to save its state, and nodes holding plain labels are skipped.
     */
    public void saveInstrumentation() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        Enumeration children = root.breadthFirstEnumeration();
        DefaultMutableTreeNode node;

        while (children.hasMoreElements()) {
            node = (DefaultMutableTreeNode) children.nextElement();

            if (node.getUserObject() instanceof InstrumentationState) {
                InstrumentationState is = (InstrumentationState) node.getUserObject();
                is.saveInstrumentationState();
            }
        }
    }

    /**
     * Mirrors saveInstrumentation over the same breadth-first walk, calling
     * restoreInstrumentationState on every state-holding node.
     */
    public void restoreInstrumentation() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        Enumeration children = root.breadthFirstEnumeration();
        DefaultMutableTreeNode node;

        while (children.hasMoreElements()) {
            node = (DefaultMutableTreeNode) children.nextElement();

            if (node.getUserObject() instanceof InstrumentationState) {
                InstrumentationState is = (InstrumentationState) node.getUserObject();
                is.restoreInstrumentationState();
            }
        }
    }

    /**
     * Test if the current tree needs to be updated with the
     * new tree specified in the parameter
     *
     * @param newtree The new tree to be compared agains the current one
     * @return <code>true</code> if the new reflects a different configuration
     *         else <code>false</code>
     */
    public boolean isUpdateNeeded(J2EEDeploymentTree newtree) {
        // Both models are walked depth-first in lockstep with two explicit stacks, and each pair
        // of nodes is compared by toString. Children are pushed in index order, so both walks pop
        // the last child first and stay aligned while the trees have the same shape.
        TreeModel model = getModel();
        TreeModel newmodel = newtree.getModel();
        Stack nodes = new Stack();

        nodes.push(model.getRoot());

        Stack newnodes = new Stack();
        newnodes.push(newmodel.getRoot());

        while ((nodes.isEmpty() == false) && (newnodes.isEmpty() == false)) {
            Object obj = nodes.pop();
            Object newobj = newnodes.pop();

            // The first label mismatch ends the walk. For example, if the old tree has children A
            // and B and the new one has A, B and C, the first pair popped is B against C, and true
            // is returned.
            if (obj.toString().equals(newobj.toString()) == false) {
                return true; //some difference have been found
            }

            for (int i = 0; i < model.getChildCount(obj); i++) {
                nodes.push(model.getChild(obj, i));
            }

            for (int i = 0; i < newmodel.getChildCount(newobj); i++) {
                newnodes.push(newmodel.getChild(newobj, i));
            }
        }

        // When every compared pair matched, leftover nodes on only one stack mean one tree has
        // more nodes. The result is false only if both walks run out together.
        if ((nodes.isEmpty() == true) && (newnodes.isEmpty() == true)) {
            return false; //configurations are the same - no more adds/removals
        } else {
            return true; //some new nodes have been added or removed
        }
    }

    /**
     * Update the instumentation levels of the current
     * tree with those of the tree passed as parameter
     *
     * @param oldtree The old tree to take the instrumentation
     *                states from
     */
    public void setInstrumentation(J2EEDeploymentTree oldtree) {
        // Top-level applications are paired by label. Each pair is then walked in lockstep, and a
        // node's state is copied from the old node with the same label.
        TreeModel model = getModel();
        TreeModel oldmodel = oldtree.getModel();
        Object root = model.getRoot();
        Object oldroot = oldmodel.getRoot();

        // don't attempt two traversals if two applications with the
        // same name should exist.
        for (int i = 0; i < model.getChildCount(root); i++) {
            Object app = model.getChild(root, i);
            Object oldapp = null;

            // The scan does not stop at a match, so if several old applications share a label, the
            // last one is used.
            for (int j = 0; j < oldmodel.getChildCount(oldroot); j++) {
                Object obj = oldmodel.getChild(oldroot, j);

                if (app.toString().equals(obj.toString()) == true) {
                    oldapp = obj;
                }
            }

            if (oldapp != null) {
                Stack nodes = new Stack();
                nodes.push(app);

                Stack oldnodes = new Stack();
                oldnodes.push(oldapp);

                // Pairs are popped together. The walk ends as soon as either stack empties, so
                // nodes left on the other stack are not visited.
                while ((nodes.isEmpty() == false) && (oldnodes.isEmpty() == false)) {
                    DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) nodes.pop();
                    DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) oldnodes.pop();

                    // only matching nodes propagate their state and children
                    if (n1.toString().equals(n2.toString()) == true) {
                        // The state is copied only when both nodes hold an InstrumentationState.
                        // Label-only nodes still pass their children on.
                        if ((n1.getUserObject() instanceof InstrumentationState) && (n2.getUserObject() instanceof InstrumentationState)) {
                            InstrumentationState obj = (InstrumentationState) n1.getUserObject();
                            InstrumentationState oldobj = (InstrumentationState) n2.getUserObject();

                            // Each node takes the old node's value directly; no ancestor is
                            // re-derived. When labels differ, neither subtree is pushed, so that
                            // pair's descendants keep their current state.
                            obj.setInstrumentationState(oldobj.getInstrumentationState());
                        }

                        for (int k = 0; k < model.getChildCount(n1); k++) {
                            nodes.push(model.getChild(n1, k));
                        }

                        for (int k = 0; k < oldmodel.getChildCount(n2); k++) {
                            oldnodes.push(oldmodel.getChild(n2, k));
                        }
                    }
                }
            }
        }
    }

    /**
     * Update the instumentation levels of the current
     * tree with those provided in the properties object
     *
     * @param p The properties from which to take the state
     *          for each key
     */
    public void setInstrumentation(Properties p) {
        // Only method leaves are touched, and the method can only turn states on. A key that is
        // absent, or whose value is anything but "true", leaves the method as it was. No state is
        // ever set to none, and containers are not re-derived.
        TreeModel model = getModel();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();

        for (DefaultMutableTreeNode leaf = root.getFirstLeaf(); leaf != null; leaf = leaf.getNextLeaf()) {
            DeployedMethod method = null;

            if (leaf.getUserObject() instanceof DeployedMethod) {
                method = (DeployedMethod) leaf.getUserObject();
            }

            if (method != null) {
                String sig = J2EEIntegration.getJFluidSignature(method);

                // Methods for which J2EEIntegration gives no signature are skipped.
                if (sig != null) {
                    String className = method.getReflectionMethod().getDeclaringClass().getName();
                    String methodNameToInstrument = method.getReflectionMethod().getName();
                    // The key is the declaring class, a dot, the method name and the signature
                    // joined with no separator. For example, class a.b.Foo, method run and
                    // signature S give the key a.b.Foo.runS.
                    String jfluidMethodName = className + "." + methodNameToInstrument + sig;
                    String value = p.getProperty(jfluidMethodName);

                    if (value != null) {
                        // The value is matched against String.valueOf(true), which is "true", so
                        // the comparison is case-sensitive.
                        if (value.equals(String.valueOf(true))) {
                            method.setInstrumentationState(InstrumentationState.ALL_INSTRUMENTED);
                        }
                    }
                }
            }
        }
    }

    /**
     * Listener to attach the events for the popup menu
     * Also performs IDE warping to the source of the methods
     */
    public void actionPerformed(ActionEvent e) {
        // Every step that fails lands in the catch below, which shows one message dialog. This
        // covers a missing source file, a missing class, Methods or method node, or a missing
        // OpenCookie.
        try {
            // selectedNode must hold a DeployedMethod. The popup is shown only over such nodes,
            // but the field itself is set by mouseClicked.
            DeployedMethod method = (DeployedMethod) selectedNode.getUserObject();

            // Get the name of the method
            String mname = method.toString();
            // The method name is the label up to its first "(". For example, "doGet(a, b)" gives
            // "doGet". A label without "(" makes indexOf return -1, and substring then throws.
            mname = mname.substring(0, mname.indexOf("("));

            // Get the class name for the method
            String name = method.getReflectionMethod().getDeclaringClass().getName();
            // The name is split at the last dot into package and simple class name. For "a.b.Foo"
            // that gives "a.b" and "Foo". With no dot, the package is empty and the class is the whole name.
            int i = name.lastIndexOf('.');
            String pname = (i > 0) ? name.substring(0, i) : "";
            String cname = (i > 0) ? name.substring(i + 1) : name;

            // Find the source file for the class
            FileObject file = Repository.getDefault().find(pname, cname, "java");
            DataObject data = DataObject.find(file);

            // Now traverse the nodes to find the method
            // First get the list of nodes on the uppermost level
            Children children = data.getNodeDelegate().getChildren();
            Enumeration ec;

            Node tempNode = children.nodes().nextElement();

            // Get the node for the class
            children = (data.getNodeDelegate().getChildren());
            ec = children.nodes();

            Node classNode = null;

            // The scan does not stop at a match, so if several child nodes carry the class name,
            // the last one is kept.
            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();

                if (node.getName().equals(cname)) {
                    classNode = node;
                }
            }

            // Get to the node for the methods
            Node methodsNode = null;
            children = classNode.getChildren();
            ec = children.nodes();

            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();

                // The class node's children are searched for a node literally named "Methods". If
                // none exists, methodsNode stays null and the next step fails into the catch.
                if (node.getName().equals("Methods")) {
                    methodsNode = node;
                }
            }

            // Get the node for the method
            Node targetNode = null;
            children = methodsNode.getChildren();
            ec = children.nodes();

            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();

                // Matching is by name only, so for overloaded methods the last node with that name
                // is opened.
                if (node.getName().equals(mname)) {
                    targetNode = node;
                }
            }

            // The open cookie class is resolved lazily, then open is called on the cookie taken
            // from the matched method node.
            Object cookieobj = targetNode.getCookie(openCookieClass == null ? (openCookieClass = classForName("org.openide.cookies.OpenCookie")) : openCookieClass);
            OpenCookie openCookie = (OpenCookie) cookieobj;
            openCookie.open();
        } catch (Exception except) {
            // The message comes from the bundle of this class, located through the cached class
            // reference.
            JOptionPane.showMessageDialog(null, NbBundle.getBundle(deploymentTreeClass == null ? (deploymentTreeClass = classForName("com.sun.tools.profiler.discovery.J2EEDeploymentTree")) : deploymentTreeClass).getString("DEPTREE_CANT_WARP"));
        }
    }

    /**
     * Interface to contain the instrumentation/uninstrumentation
     *  in the appropriate node of the DeploymentsPanel
     *
     */
    public interface InstrumentationListener {

        /**
         * Called by the tree after the mouse listener has changed the state of a subtree and its
         * ancestors.
         */
        public void instrumentationChanged();
    }

    /**
     * Attach an event listener which will notify
     * the InstrumentationListener each time a node of
     * this JTree has been instrumented or uninstrumented
     *
     * @param il The InstrumentationListener to notify
     */
    public void setInstrumentationListener(InstrumentationListener il) {
        // Only one listener is kept. A new call replaces the previous one, and null turns
        // notification off.
        instList = il;
    }

    /**
     * Notify the current InstrumentationListener that the instrumentation
     * status of this tree has changed
     */
    private void notifyInstrumentationListener() {
        // Runs at the end of each toggle in J2EETreeListener.handleNodeSelected.
        if (instList != null) {
            instList.instrumentationChanged();
        }
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class classForName(String className) {
        // A missing class becomes a NoClassDefFoundError. That is an Error, so the catch
        // (Exception) clauses in the static block and in actionPerformed do not catch it.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * TreeCellRenderer for displaying the elements of the deployment tree
     */
    static class DeploymentTreeRenderer extends JComponent implements TreeCellRenderer {

        private boolean editable;
        private final J2EEDeploymentTree deploymentTree;

        /**
         * The tree argument is stored, and only the edit flag affects how cells are drawn.
         */
        public DeploymentTreeRenderer(J2EEDeploymentTree deploymentTree, boolean edit) {
            this.deploymentTree = deploymentTree;
            editable = true;
            editable = edit;
        }

        /**
         * The same component is rebuilt for each cell. Its children are removed and re-added on
         * every call, so no earlier row's label or checkbox remains. The selected, expanded and
         * focus arguments are not used.
         */
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean selected,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object treeobj = node.getUserObject();
            ImageIcon icon = null;
            String tooltip = null;
            boolean checkable = false;
            boolean checked = false;

            // Methods have only two looks. ALL gives the instrumented icon and a ticked box, and
            // any other state gives the plain icon and an empty box.
            if (treeobj instanceof DeployedMethod) {
                if (((DeployedMethod) treeobj).getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = instrumentedMethodIcon;
                    checked = true;
                } else {
                    icon = methodIcon;
                }

                checkable = true;
                tooltip = ((DeployedMethod) treeobj).longName();
            } else if (treeobj instanceof DeployedServlet) {
                // For each container type, both ALL and SOME tick the box and differ only in icon.
                // Any other value, such as NONE, gives the plain icon and an empty box.
                int instValue = ((DeployedServlet) treeobj).getInstrumentationState();

                if (instValue == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = servletAllIcon;
                    checked = true;
                } else if (instValue == InstrumentationState.SOME_INSTRUMENTED) {
                    icon = servletSomeIcon;
                    checked = true;
                } else {
                    icon = servletIcon;
                }

                checkable = true;
                tooltip = ((DeployedServlet) treeobj).toStringFull();
            } else if (treeobj instanceof DeployedEJB) {
                int instValue = ((DeployedEJB) treeobj).getInstrumentationState();

                if (instValue == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = EJBAllIcon;
                    checked = true;
                } else if (instValue == InstrumentationState.SOME_INSTRUMENTED) {
                    icon = EJBSomeIcon;
                    checked = true;
                } else {
                    icon = EJBIcon;
                }

                checkable = true;
                tooltip = ((DeployedEJB) treeobj).toStringFull();
            } else if (treeobj instanceof DeployedWAR) {
                int instValue = ((DeployedWAR) treeobj).getInstrumentationState();

                if (instValue == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = WARAllIcon;
                    checked = true;
                } else if (instValue == InstrumentationState.SOME_INSTRUMENTED) {
                    icon = WARSomeIcon;
                    checked = true;
                } else {
                    icon = WARIcon;
                }

                checkable = true;
                tooltip = ((DeployedWAR) treeobj).toStringFull();
            } else if (treeobj instanceof DeployedEJBJar) {
                int instValue = ((DeployedEJBJar) treeobj).getInstrumentationState();

                if (instValue == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = EARAllIcon;
                    checked = true;
                } else if (instValue == InstrumentationState.SOME_INSTRUMENTED) {
                    icon = EARSomeIcon;
                    checked = true;
                } else {
                    icon = EARIcon;
                }

                checkable = true;
                tooltip = ((DeployedEJBJar) treeobj).toStringFull();
            } else if (treeobj instanceof J2EEDeployedApplication) {
                int instValue = ((J2EEDeployedApplication) treeobj).getInstrumentationState();

                if (instValue == InstrumentationState.ALL_INSTRUMENTED) {
                    icon = applicationAllIcon;
                    checked = true;
                } else if (instValue == InstrumentationState.SOME_INSTRUMENTED) {
                    icon = applicationSomeIcon;
                    checked = true;
                } else {
                    icon = applicationIcon;
                }

                checkable = true;
                tooltip = ((J2EEDeployedApplication) treeobj).toStringFull();
            }

            // A user object of any other type, such as a label on the root, falls through with no
            // icon, no checkbox and a null tooltip.
            JLabel label = new JLabel();
            label.setIcon(icon);

            if (checkable == true) {
                JCheckBox box = new JCheckBox(treeobj.toString(), checked);
                // The alpha value 0 makes the checkbox background fully transparent, so the tree's
                // own background shows behind it.
                box.setBackground(new Color(0, 0, 0, 0));
                // The checkbox is only drawn and never receives clicks. Clicks on the row are
                // turned into state changes by J2EETreeListener.mouseClicked.
                box.setEnabled(editable);
                setLayout(new BorderLayout());
                removeAll();
                add(label, BorderLayout.WEST);
                add(box, BorderLayout.CENTER);
            } else {
                // Nodes without a state show their label only.
                label.setText(treeobj.toString());
                setLayout(new BorderLayout());
                removeAll();
                add(label, BorderLayout.CENTER);
            }

            // JTree takes a row's tooltip from the renderer component, so each row shows the long
            // name set above. A null tooltip hides it for rows without a state.
            setToolTipText(tooltip);
            return this;
        }
    }

    /**
     * Mouse and selection listener for the J2EEDeploymentTree
     */
    public static class J2EETreeListener extends MouseAdapter implements TreeSelectionListener {

        /**
         * Supplies the row under the mouse and receives selectedNode.
         */
        private J2EEDeploymentTree j2eeTree;
        private DefaultTreeModel j2eeModel;
        /**
         * Supplies the edit flag, the Warp popup and listener notification. The tree's constructor
         * passes the same object as j2eeTree.
         */
        private final J2EEDeploymentTree deploymentTree;

        /**
         * Handle the selection of a node
         * This is called from the event processing functions
         */
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);

            // Clicks outside any row give a null path and are ignored.
            TreePath selPath = j2eeTree.getPathForLocation(e.getX(), e.getY());

            if (selPath != null) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
                // Any button records the node, so a later Warp action knows which method to open.
                j2eeTree.selectedNode = node;

                // Only a left click on an editable tree changes state. Other buttons only update
                // selectedNode.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (deploymentTree.editable == true) {
                        handleNodeSelected(node);
                    }
                }
            }
        }

        /**
         * Propagate the results of the selection of the node
         * i.e select or deselect the code
         * Also notify that the tree has changed and needs to be saved
         */
        private void handleNodeSelected(DefaultMutableTreeNode node) {
            // Nodes without a state, such as a label-only root, are ignored, and no listener is
            // notified.
            if ((node.getUserObject() instanceof InstrumentationState) == false) {
                return;
            }

            InstrumentationState topstate = (InstrumentationState) node.getUserObject();
            int stateValue = 0;

            // NONE becomes ALL, and both ALL and SOME become NONE. For example, clicking a
            // partially instrumented WAR clears it and everything below it.
            if (topstate.getInstrumentationState() == InstrumentationState.NONE_INSTRUMENTED) //the selected node was previously disabled
            {
                stateValue = InstrumentationState.ALL_INSTRUMENTED;	//now the state should be enabled
            } else {
                stateValue = InstrumentationState.NONE_INSTRUMENTED;	//now the state should be disabled
            }

            // The whole subtree, the clicked node included, is set to the same value. Every node
            // below a state node is cast to InstrumentationState, so each must hold one.
            Stack nodes = new Stack();
            nodes.push(node);

            while (nodes.isEmpty() == false) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.pop();
                InstrumentationState state = (InstrumentationState) n.getUserObject();
                state.setInstrumentationState(stateValue);

                for (int i = 0; i < n.getChildCount(); i++) {
                    nodes.push(n.getChildAt(i));
                }
            }

            // The icons and checkboxes depend on state, so the tree is laid out and painted again.
            j2eeTree.revalidate();
            j2eeTree.repaint();

            // When clearing, each ancestor that is not already NONE is re-derived. It becomes NONE
            // if all its children are NONE, and SOME otherwise. For example, in a WAR with
            // servlets A and B both ALL, clearing A makes the WAR SOME, and its application then
            // becomes SOME as well.
            if (stateValue == InstrumentationState.NONE_INSTRUMENTED) {
                //we need to go upwards and mark any nodes PARTIAL or NONE
                DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) node.getParent();

                // The climb also stops at the root or at the first ancestor whose user object is
                // not an InstrumentationState.
                while ((pnode != null) && (pnode.getUserObject() instanceof InstrumentationState)) {
                    InstrumentationState ins = (InstrumentationState) pnode.getUserObject();

                    if (ins.getInstrumentationState() != InstrumentationState.NONE_INSTRUMENTED) {
                        // this node becomes NONE only when all the children are already NONE
                        boolean childrenNone = true;

                        for (int i = 0; i < pnode.getChildCount(); i++) {
                            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) pnode.getChildAt(i);
                            childrenNone = childrenNone && (((InstrumentationState) cnode.getUserObject()).getInstrumentationState() == InstrumentationState.NONE_INSTRUMENTED);
                        }

                        if (childrenNone == true) {
                            ins.setInstrumentationState(InstrumentationState.NONE_INSTRUMENTED);
                        } else {
                            ins.setInstrumentationState(InstrumentationState.SOME_INSTRUMENTED);
                        }

                        pnode = (DefaultMutableTreeNode) pnode.getParent();
                    } else {
                        pnode = null; // we are done - no propagation upwards is needed
                    }
                }
            } else if (stateValue == InstrumentationState.ALL_INSTRUMENTED) {
                //we need to go upwards and mark PARTIAL nodes ALL where possible
                DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) node.getParent();
                DefaultMutableTreeNode curnode = null;

                // curnode is set whenever an ancestor not already in state 1 is re-derived: it
                // becomes 1 when all its children are 1 and 2 otherwise. The climb ends at the
                // root, a label-only node or an ancestor already in state 1.
                while ((pnode != null) && (pnode.getUserObject() instanceof InstrumentationState)) {
                    InstrumentationState ins = (InstrumentationState) pnode.getUserObject();

                    // For example, in a SOME WAR with servlet A at NONE and B at ALL, setting A
                    // gives all children ALL, so the WAR becomes ALL. The climb then continues to
                    // its application.
                    if (ins.getInstrumentationState() != InstrumentationState.ALL_INSTRUMENTED) {
                        // we should mark this node all only when all the children are already =="all"
                        boolean childrenAll = true;

                        for (int i = 0; i < pnode.getChildCount(); i++) {
                            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) pnode.getChildAt(i);
                            childrenAll = childrenAll && (((InstrumentationState) cnode.getUserObject()).getInstrumentationState() == InstrumentationState.ALL_INSTRUMENTED);
                        }

                        if (childrenAll == true) {
                            ins.setInstrumentationState(InstrumentationState.ALL_INSTRUMENTED);
                        } else {
                            ins.setInstrumentationState(InstrumentationState.SOME_INSTRUMENTED);
                        }
                        curnode = (DefaultMutableTreeNode) pnode.getParent();
                    }

                    pnode = curnode;
                    curnode = null;
                }
            }

            // Reached only when a state node was toggled, whatever direction the change took.
            deploymentTree.notifyInstrumentationListener();
        }

        /**
         * Constructor to reference the DefaultTreeModel
         * and the J2EETree which opened it
         */
        J2EETreeListener(J2EEDeploymentTree deploymentTree, J2EEDeploymentTree tree) {
            // The model is read from the tree once, here. If the tree's model is replaced later,
            // j2eeModel is not updated.
            this.deploymentTree = deploymentTree;
            j2eeTree = null;
            j2eeModel = null;
            j2eeTree = tree;
            j2eeModel = (DefaultTreeModel) tree.getModel();
        }

        /**
         * Show the warp popup
         */
        public void mousePressed(MouseEvent e) {
            // Both press and release are checked because isPopupTrigger is true on press on some
            // platforms and on release on others.
            maybeShowPopup(e);
        }

        /**
         * Show the warp popup
         */
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            // A popup opened over a row does not change selectedNode. Only mouseClicked sets it.
            if (e.isPopupTrigger()) {
                TreePath selPath = j2eeTree.getPathForLocation(e.getX(), e.getY());

                if (selPath != null) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();

                    // the source popup is only offered for methods
                    if (node.getUserObject() instanceof DeployedMethod) {
                        // The popup is placed at the mouse position within the component that
                        // raised the event.
                        deploymentTree.methodPopup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }
        }

        /**
         * This is the implementation of the handler for a change in the selection
         * of an item in the tree
         */
        public void valueChanged(TreeSelectionEvent e) {
            // A null node means the selection was cleared, and nothing changes.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) (j2eeTree.getLastSelectedPathComponent());

            if (node == null) {
                return;
            }

            // Each selection change toggles the newly selected node exactly as a left click does,
            // through the same downward and upward propagation.
            handleNodeSelected(node);
        }
    }
}
