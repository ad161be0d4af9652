package com.sun.tools.profiler.awt.calltree;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * class MethodDescriptor - information about a particular method in a
 * call trace - name, signature, method index default (simplest) values for
 * the call tree.
 *
 */
public class MethodDescriptor implements Comparable {

    static final boolean debug = false;

    static final int WARP_DELAY = 5000;

    // fields
    int index;
    String name;
    String package_name;
    String signature;
    ArrayList calls;
    CallTree tree;

    /**
     * Both are looked up through lookupClass on first use and cached here.
     */
    static Class openCookieClass;
    static Class methodDescriptorClass;
    
    //
    // Constructors
    //

    /**
     * construct new instance of MethodDescriptor, based on supplied params
     */
    public MethodDescriptor(CallTree t, int i, String n, String s, String p) {

        tree = t;
        index = i;
        name = n;
        signature = s;
        package_name = p;

        calls = new ArrayList();
    }

    /**
     * copy constructor to duplicate existing MethodDescriptor into the supplied
     * tree, without its calls
     */
    public MethodDescriptor(CallTree t, MethodDescriptor md) {

        tree = t;
        index = md.index;
        name = md.name;
        signature = md.signature;
        package_name = md.package_name;

        // The copy starts with no calls, so it collects only calls from its new tree.
        calls = new ArrayList();
    }

    /**
     * construct empty instance of MethodDescriptor for the supplied tree
     */
    public MethodDescriptor(CallTree t) {

        // index stays 0 and the strings stay null until readMethod fills them.
        tree = t;
        calls = new ArrayList();
    }

    /**
     * add supplied call object to list of calls we use this method
     */
    public void addCall(CallNode call) {

        calls.add(call);
    }

    /**
     * return a list of CallNodes that use this method
     */
    public AbstractList getCalls() {
        return (calls);
    }

    /**
     * return the method index for this object
     */
    public int getIndex() {

        return (index);
    }

    /**
     * return the method name for this object
     */
    public String getName() {

        return (name);
    }

    /**
     * return the package name for this object
     */
    public String getPackageName() {
        return (package_name);
    }

    /**
     * return the method signature for this object
     */
    public String getSignature() {

        return (signature);
    }

    /**
     * return just the plain 'old class name for this object
     */
    String getClassName() {
        int index;

        // package_name holds the qualified class name; "a.b.Foo" gives "Foo", and a name with no
        // dot is returned whole.
        index = package_name.lastIndexOf(".");
        if (index != -1)
            return (package_name.substring(index + 1));
        else
            return (package_name);
    }

    /**
     * return a non-qualified display name for this method, without return type
     */
    public String displayName() {
        String display_string;
        String args;
        String tmp;
        int i, j;
        try {
            String sig = getSignature();
            // Only the text between the parentheses of the descriptor is used, so the return type
            // is dropped.
            args = sig.substring(sig.indexOf('(') + 1, sig.indexOf(')'));
            // Constructors are shown under the class name and static initializers as "static".
            if (name.equals("<init>"))
                display_string = getClassName() + "(";
            else if (name.equals("<clinit>"))
                display_string = "static(";
            else
                display_string = name + "(";
            // Each argument ending in ';' loses everything up to its last '/'.
            // "(Ljava/lang/String;Ljava/util/List;)V" on method foo gives "foo(String,List)".
            while (args.length() > 0) {
                j = 0;
                while (args.charAt(j) == '[')
                    j++;
                i = (args.charAt(j) == 'L') ? args.indexOf(';') : -1;
                if (i > 0) {
                    tmp = args.substring(0, i);
                    args = args.substring(i + 1);
                    j = tmp.lastIndexOf('/');
                    if (j == -1)
                        j = 0;
                    tmp = tmp.substring(j + 1);
                    display_string = display_string + tmp;
                    if (args.length() > 0)
                        display_string = display_string + ",";
                } else {
                    display_string = display_string + args.substring(0, j + 1);
                    args = args.substring(j + 1);
                    if (args.length() > 0)
                        display_string = display_string + ",";
                }
            }
            display_string = display_string + ")";
            return (display_string);
        } catch (Exception e) {
            // malformed signature
            e.printStackTrace();
            // Any parse failure, such as a null signature or one without parentheses, gives
            // "Error" instead of throwing.
            return ("Error");
        }
    }

    /**
     * return the fully qualified (class inclusive) method
     */
    public String fullName() {

        return (package_name + "." + this.displayName());
    }

    public String toString() {
        return displayName();
    }

    /**
     * read object state from the supplied stream
     */
    public void readMethod(DataInput in)
        throws IOException {
        // The read order must match writeMethod: int index, then name, signature and package as
        // UTF strings.
        index = in.readInt();
        name = in.readUTF();
        signature = in.readUTF();
        package_name = in.readUTF();
    }

    /**
     * write object state to the supplied stream
     */
    public void writeMethod(DataOutput out)
        throws IOException {

        out.writeInt(index);
        out.writeUTF(name);
        out.writeUTF(signature);
        out.writeUTF(package_name);
    }

    /**
     * this utility method takes the supplied value and writes a dummy method
     */
    public static void writeDummyMethod(DataOutput out, int i)
        throws IOException {

        // Uses the writeMethod layout with the literal string "null" in every text field, so a
        // reader gets a placeholder entry for index i.
        out.writeInt(i);
        out.writeUTF("null");
        out.writeUTF("null");
        out.writeUTF("null");
    }

    /**
     * map class names we see in the stub to their source ones
     */
    private String mappedClassName(String cname) {
        String mapstring = cname;
        int index;

        // Stub class names are cut at the suffix to get the source class, e.g.
        // "AccountBean_EJBObjectImpl" becomes "AccountBean".
        if ((index = cname.indexOf("_EJBObjectImpl")) >= 0) {
            mapstring = cname.substring(0, index);
        } else if ((index = cname.indexOf("_RemoteHomeImpl")) >= 0) {
            mapstring = cname.substring(0, index);
        }

        return (mapstring);
    }

    /**
     * warp to source code for this call: open the class source, then
     * the method within it
     */
    public void warpToSource() {
        String pname;
        String mname, cname, mappedcname;
        boolean openedclass;
        int i;

        openedclass = false;
        try {
            mname = this.name;
            i = package_name.lastIndexOf('.');
            // A name without a dot, or with its only dot at position 0, is looked up in the
            // default package.
            pname = (i > 0) ? package_name.substring(0, i) : "";
            cname = (i > 0) ? package_name.substring(i + 1) : package_name;
            mappedcname = this.mappedClassName(cname);

            FileObject file = Repository.getDefault().find(pname,
                    mappedcname, "java");
            DataObject data = DataObject.find(file);

            Node topnode = null;
            for (Node tmpnode = data.getNodeDelegate(); tmpnode != null; tmpnode = tmpnode
                    .getParentNode()) {
                topnode = tmpnode;
            }

            // The class source is opened first. Once it is open, a later failure to reach the
            // method leaves the file open and shows no dialog.
            OpenCookie classOpenCookie = (OpenCookie) data.getNodeDelegate().
                    getCookie(openCookieClass == null ? (openCookieClass = lookupClass("org.openide.cookies.OpenCookie")) : openCookieClass);
            classOpenCookie.open();
            openedclass = true;

            // drill down through the children to find the proper nodes
            // find the class node
            Node classNode = null;
            Children children = data.getNodeDelegate().getChildren();
            Enumeration ec = children.nodes();
            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();
                if (node.getName().equals(mappedcname))
                    classNode = node;
            }

            // find the method node
            Node methodsNode = null;
            children = classNode.getChildren();
            ec = children.nodes();
            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();
                // The methods group is found by a localized bundle name, so that text must equal
                // the node name the IDE uses.
                if (node.getName().equals(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("ROOT_NODE_NAME")))
                    methodsNode = node;
            }

            // find the right method node
            Node targetNode = null;
            children = methodsNode.getChildren();
            ec = children.nodes();
            while (ec.hasMoreElements()) {
                Node node = (Node) ec.nextElement();
                // Matching is by name only; among overloads, the last one listed is opened.
                if (node.getName().equals(mname))
                    targetNode = node;
            }

            Object cookieobj = targetNode.getCookie(openCookieClass == null ? (openCookieClass = lookupClass("org.openide.cookies.OpenCookie")) : openCookieClass);
            OpenCookie openCookie = (OpenCookie) cookieobj;
            openCookie.open();

        } catch (Exception except) {
            // something went wrong
            if (!openedclass) {
                // Any exception ends the search. A dialog appears only when the class itself could
                // not be opened.
                JOptionPane.showMessageDialog(null,
                                              NbBundle.getBundle(methodDescriptorClass == null ? (methodDescriptorClass = lookupClass("com.sun.tools.profiler.awt.calltree.MethodDescriptor")) : methodDescriptorClass).getString("METHDES_CANT_WARP"));
            }
        }
    }

    /**
     *  alphabetical comparison of the display name against the string
     *  representation of the other object
     */
    public int compareTo(Object o) {
        try {
            // only equal to itself
            if (this == o) {
                return 0;
            }
            // The display name is compared with the other object's toString. For another
            // MethodDescriptor that is its display name too. Any exception,
            // such as a null argument, gives -1.
            return toString().compareTo(o.toString());
        } catch (Exception e) {
            // just in case
            return -1;
        }
    }

    // load a class by name, turning a missing class into a linkage error
    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception is turned into an unchecked error so that lookups can sit
            // inside expressions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
