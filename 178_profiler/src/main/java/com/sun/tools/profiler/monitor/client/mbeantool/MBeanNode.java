/*
 * Presents one MBean, held in an MBeanWrapper, as a bean node in the tree. The constructor adds
 * cookies whose callbacks lead to private methods: these open viewers from MBeanViewFactory in
 * MBeanTool's data panel, start a refresh thread, or turn a watch on or off through WatchManager.
 * Watch flag, refresh rate and last-modified time are stored in the wrapper rather than the node,
 * so a node built by copyNode shares them with the original. The icon comes from looking up the
 * wrapper's "type" property in a properties resource. Action classes are resolved by name on first
 * use and cached in static fields.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.monitor.client.mbeantool.viewer.MBeanViewFactory;
import com.sun.tools.profiler.monitor.client.mbeantool.viewer.Viewer;
import com.sun.tools.profiler.monitor.client.mbeantool.watch.Watch;
import com.sun.tools.profiler.monitor.client.mbeantool.watch.WatchManager;

import java.util.Enumeration;

import javax.swing.Action;

public class MBeanNode extends org.openide.nodes.BeanNode implements java.beans.PropertyChangeListener {

    /**
     * Holds all per-bean state; every getter and setter below delegates to it, and getBean returns
     * it.
     */
    private MBeanWrapper mbean;
    private java.lang.Class beanClass = null;

    private CLIMBeanWrapperBeanInfo info;
    
    /**
     * BeanNode introspects the wrapper in super, which is where IntrospectionException can come
     * from; the node also registers as its own listener, though propertyChange does nothing.
     */
    public MBeanNode (MBeanWrapper bean) throws java.beans.IntrospectionException {
        super (bean, new org.openide.nodes.Children.Array ());
        this.addPropertyChangeListener (this);
        mbean = bean;
        info = new CLIMBeanWrapperBeanInfo ();
        // The icon depends on the wrapper's "type" property; removeMBeanWatch repeats this lookup
        // to restore it.
        this.setIconBase (this.getIconBase(mbean.getProperty("type")));
        this.setName ("beanNode");
        this.setDisplayName (bean.getName());
        // The bundle key is resolved against MBeanNode's package, and the Class is cached in
        // mbeanNodeClass after the first node is built.
        this.setShortDescription(org.openide.util.NbBundle.getMessage(mbeanNodeClass == null ? (mbeanNodeClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode")) : mbeanNodeClass, "MBEAN_NODE_DESCRIPTION"));
        // Each cookie is an anonymous adapter whose single callback forwards to a private method
        // of this node, so actions that find the cookie reach logic they cannot call directly.
        org.openide.nodes.CookieSet cookies = getCookieSet ();
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanCookie () {
            public void _openMBeanView () {
                openMBeanView();
            }
        });
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayCookie () {
            public void _openMBeanInfo () {
                openMBeanInfo();
            }
        });
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataCookie () {
            public void _refreshMBeanData () {
                refreshMBeanData();
            }
        });
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchCookie () {
            public void _addMBeanWatch () {
                addMBeanWatch();
            }
        });
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchCookie () {
            public void _removeMBeanWatch () {
                removeMBeanWatch();
            }
        });
        cookies.add (new com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowCookie () {
            public void _openWatchWindow () {
                openWatchWindow();
            }
        });
    }

    /**
     * Reloads the mapping resource on every call and returns the path mapped to type, or null when
     * the key is absent; any exception while loading, such as a missing resource, yields the
     * fallback null_icon.gif path instead.
     */
    private String getIconBase (String type) {
        String icon=null;
        java.util.Properties p = new java.util.Properties ();
        java.io.InputStream in = null;
        try {
            in = getClass().getResourceAsStream("/com/sun/tools/profiler/nonsource/MBeanTypesToIcons.properties");
            p.load(in);
            icon = p.getProperty(type);
        } catch (Exception ioe) {
            icon = "/com/sun/tools/profiler/nonsource/null_icon.gif";
        } finally {
            // The stream is closed whatever the outcome, and a failure to close is ignored because
            // the icon value is already settled.
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }
        return icon;
    }

    private void openMBeanView () {
        Viewer v = MBeanViewFactory.createMBeanView (this);

        // When the factory has no specialised viewer for this bean, the plain text display is
        // shown instead, so the view action always opens a tab.
        if (v == null) {
            openMBeanInfo ();
            return;
        }
        MBeanTool.addTabToDataPanel (v);
    }

    private void openMBeanInfo () {
        Viewer v = MBeanViewFactory.createMBeanTextDisplay (this);
        MBeanTool.addTabToDataPanel (v);
    }

    /**
     * Each call starts its own RefreshMBeanDataThread, so the refresh work runs off the calling
     * thread.
     */
    public void refreshMBeanData () {
        RefreshMBeanDataThread thread = new RefreshMBeanDataThread (this);
        thread.start ();
    }

    private void addMBeanWatch () {
        // The flag is set before the Watch is created, so the Watch is constructed while
        // isWatchActive already reports true.
        setWatchActive (true);
        WatchManager.addWatch (new Watch (this, getRefreshRate()));
        // Looks up the key "null_icon" in the mapping, which is how a watched node's icon differs
        // from its type icon.
        setIconBase (this.getIconBase("null_icon"));
    }

    private void removeMBeanWatch () {
        // Clears the shared flag and restores the type-based icon; the next menu build then offers
        // Add instead of Remove.
        setWatchActive (false);
        setIconBase (this.getIconBase(mbean.getProperty("type")));
    }

    public void setLastModified (long lastModified) {
        mbean.setLastModified (lastModified);
    }

    public long getLastModified () {
        return mbean.getLastModified ();
    }

    public boolean isWatchActive () {
        return mbean.isWatchActive();
    }

    public void setWatchActive (boolean active) {
        mbean.setWatchActive (active);
    }

    public long getRefreshRate () {
        return mbean.getRefreshRate ();
    }

    /**
     * Sets the rate on this wrapper, then recurses through every child node, so a whole subtree
     * gets one rate; for example a root with two children, each with one child, updates all five
     * wrappers.
     */
    public void setRefreshRate (long refreshRate) {
        mbean.setRefreshRate(refreshRate);

        /* Go through subtree and modify refreshrate for the children */
        Enumeration e = getChildren().nodes();

        while (e.hasMoreElements()) {
            // Children are cast to MBeanNode, so a child of any other node type would make this
            // throw ClassCastException.
            MBeanNode node = (MBeanNode)e.nextElement();
            node.setRefreshRate(refreshRate);
        }
    }

    /**
     * Double-clicking the node opens the text display rather than the specialised view.
     */
    public Action getPreferredAction () {
        return org.openide.util.actions.SystemAction.get(textDisplayActionClass == null ? (textDisplayActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayAction")) : textDisplayActionClass);
    }

    private void openWatchWindow () {
    }

    /**
     * Null entries become menu separators; the watch slot is Remove when a watch is active and Add
     * otherwise, evaluated on each call so the menu follows the current state.
     */
    protected org.openide.util.actions.SystemAction[] createActions () {
        org.openide.util.actions.SystemAction a[] = {
            org.openide.util.actions.SystemAction.get(refreshDataActionClass == null ? (refreshDataActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataAction")) : refreshDataActionClass),
            null,
            org.openide.util.actions.SystemAction.get(viewActionClass == null ? (viewActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanAction")) : viewActionClass),
            org.openide.util.actions.SystemAction.get(textDisplayActionClass == null ? (textDisplayActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayAction")) : textDisplayActionClass),
            null,
            org.openide.util.actions.SystemAction.get(isWatchActive() ? (removeWatchActionClass == null ? (removeWatchActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchAction")) : removeWatchActionClass) : (addWatchActionClass == null ? (addWatchActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchAction")) : addWatchActionClass)),
            org.openide.util.actions.SystemAction.get(openWatchWindowActionClass == null ? (openWatchWindowActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowAction")) : openWatchWindowActionClass),
            null,
            org.openide.util.actions.SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = MBeanNode.classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass)
        };
        return a;
    }

    /**
     * Builds the same list as createActions, including the watch-state choice.
     */
    public org.openide.util.actions.SystemAction[] getActions () {
        org.openide.util.actions.SystemAction a[] = {
            org.openide.util.actions.SystemAction.get(refreshDataActionClass == null ? (refreshDataActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataAction")) : refreshDataActionClass),
            null,
            org.openide.util.actions.SystemAction.get(viewActionClass == null ? (viewActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanAction")) : viewActionClass),
            org.openide.util.actions.SystemAction.get(textDisplayActionClass == null ? (textDisplayActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayAction")) : textDisplayActionClass),
            null,
            org.openide.util.actions.SystemAction.get(isWatchActive() ? (removeWatchActionClass == null ? (removeWatchActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchAction")) : removeWatchActionClass) : (addWatchActionClass == null ? (addWatchActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchAction")) : addWatchActionClass)),
            org.openide.util.actions.SystemAction.get(openWatchWindowActionClass == null ? (openWatchWindowActionClass = MBeanNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowAction")) : openWatchWindowActionClass),
            null,
            org.openide.util.actions.SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = MBeanNode.classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass)
        };
        return a;
    }

    public org.openide.util.HelpCtx getHelpCtx () {
        // Help is taken from the monitor's transaction view, so this node has no help topic of its
        // own.
        return com.sun.tools.profiler.monitor.client.MonitorAction.getTransactionView ().getHelpCtx ();
    }

    public void propertyChange (java.beans.PropertyChangeEvent evt) {
    }

    public Object getBean () {
        return mbean;
    }

    /**
     * The copy wraps the same MBeanWrapper, so watch state and refresh rate stay shared; if
     * construction fails, null is returned rather than an exception.
     */
    public MBeanNode copyNode () {
        try {
            return new MBeanNode (mbean);
        } catch (Exception e) {
            return null;
        }
    }

    // Classes resolved lazily by name on first use
    static java.lang.Class mbeanNodeClass;
    static java.lang.Class textDisplayActionClass;
    static java.lang.Class removeWatchActionClass;
    static java.lang.Class addWatchActionClass;
    static java.lang.Class refreshDataActionClass;
    static java.lang.Class viewActionClass;
    static java.lang.Class openWatchWindowActionClass;
    static java.lang.Class propertiesActionClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
     * called inside the caching expressions; only the message is kept, not the cause. Two threads
     * resolving at once both store the same Class.
     */
    static java.lang.Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
