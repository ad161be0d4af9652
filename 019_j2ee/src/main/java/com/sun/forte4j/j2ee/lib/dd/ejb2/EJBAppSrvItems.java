/*
 * Keeps, for each node of an EJB's standard-data tree, a list of server-specific custom data items
 * with one entry per application server, and keeps these lists in step as servers and nodes come
 * and go. TopLevel, bound to the bean, reads a server's data from config files beside the bean's
 * primary file, adds it, and pushes it down through serverAdded, where each level asks the same
 * server's item one level up to build a matching child item through createItem. Server removal
 * runs the same way down the tree: serverRemoved drops the server's item at each level and
 * recurses into the children. Nodes created later get their items through the static create, which
 * picks the subclass with the parent's createChild and fills it from the parent's items in
 * initialize. The base methods throw IllegalStateException, so each subclass overrides only the
 * steps its level supports. The per-level lists also feed property sheets, customizers, child
 * nodes and dialog copies.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.CfgInStrmSupport;
import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Instances form a tree alongside the DataObj tree; items at different levels are matched by
 * server through forServer, never by their position in the lists.
 */
public class EJBAppSrvItems {
    /**
     * The standard-data node this level serves; it is passed to every item call so the item knows
     * which node it is building sheets, customizers or copies for.
     */
    protected DataObj ourData;
    /**
     * Per-server EjbCustomData items for this node; null until the first addItem, and set back to
     * null by removeAllItems.
     */
    protected java.util.Vector items;
    /**
     * Set to true only in the TopLevel constructor; nothing shown reads it.
     */
    protected boolean topLevel;

    public static EJBAppSrvItems create(DataObj theBean, TopLevelDataObj tdo,
            J2EEVcsUtils.Refresher refresher) {
        // The only factory shown for a TopLevel; each call also subscribes a new instance to
        // server registry events through the constructor.
        return new TopLevel(theBean, tdo, refresher);
    }

    /** Returns the EJB config support of the server, or a dummy one if the
     * server provides none. */
    public static EjbConfigSupport getEjbConfigSupport(AppServer server) {
        // A null support is replaced by a DummyAppSrvCustomData for the same server, so callers
        // receive a non-null result; the cast requires that dummy to be an EjbConfigSupport.
        Object o = server.getEjbConfigSupport();
        if (o == null)
            o = new DummyAppSrvCustomData(server);
        return (EjbConfigSupport)o;
    }


    /** Factory method that creates the necessary custom data */
    public static EJBAppSrvItems create(EJBAppSrvItems parentItems, DataObj obj) {
        // createChild must run on the parent, since only the parent's type knows which subclass
        // fits obj; an unexpected obj type makes it throw IllegalArgumentException before anything
        // is built.
        EJBAppSrvItems childItems = parentItems.createChild(obj);
        // initialize then gives the new level one item under each of the parent's per-server
        // items.
        childItems.initialize(parentItems, obj);
        return childItems;
    }
    /** Delete all custom data associated with this bean */
    public void delete(EJBAppSrvItems parentItems, DataObj obj) {
        // For each of this level's items, the first parent item for the same server is found and
        // removeItem unlinks the pair; child items with no matching parent item are left alone,
        // and this level's own list is not cleared. Example: parent items for servers S1 and S2
        // and a single child item for S2 meet at j = 1.
        Vector cItems = items;
        Vector pItems = parentItems.items;

        for (int i=0;((cItems != null) && (i<cItems.size()));i++) {
            EjbCustomData childItem = (EjbCustomData)cItems.elementAt(i);
            // Null entries on either side are skipped rather than matched.
            if (childItem == null) {
                continue;
            }
            int j = 0;
            for (;((pItems != null) && (j<pItems.size()));j++) {
                EjbCustomData item = (EjbCustomData)pItems.elementAt(j);
                if ((item == null)) {
                    continue;
                }
                if (item.forServer(childItem.getServer())) {
                    removeItem(item, childItem, parentItems.ourData, obj);
                    // break stops at the first parent item for that server, so a second parent
                    // entry for the same server is never touched.
                    break;
                }
            }
        }
    }
    public void initialize(EJBAppSrvItems parentItems, DataObj obj) {
        // ourData has to be set before createItem runs, because the new items are built for this
        // node.
        ourData = obj;
        for (int i=0;((parentItems.items != null) && (i<parentItems.items.size()));i++) {
            EjbCustomData parent = (EjbCustomData)parentItems.items.elementAt(i);
            if (parent == null) {
                continue;
            }
            // Each call builds the child item under the parent's item for one server; a null
            // result is dropped by addItem, so this list can end up shorter than the parent's.
            EjbCustomData item = createItem(parent, parentItems.ourData, ourData);
            addItem(item);
        }
    }
    /** This item creates a custom data Item and adds it to parent Item
     * for a specific type of DataObj. This is overridden by many of
     * the static inner classes of EJBAppSrvItems to correctly create
     * the custom data for that purpose. */
    public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
                DataObj ourData) {
        // Levels that never take part in item creation, such as TopLevel, keep this throwing
        // version.
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    /** Remove an existing instance of custom data specific to this
     * type of DataObj.
     * @param parent The parent of the custom data to remove
     * @param child The custom data to remove
     * @param parentData the DataObj that should be the parent
     * @param ourData the DataObj that should be the child */
    public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
        // Only the leaf levels override this; a level without an override throws here when delete
        // finds a matching pair.
        throw new IllegalStateException("MSG_Exception_CalledOn "
            + this.getClass().getName());

    }
    /** Create the EJBAppSrvItems instance that corresponds to the
     * type of data object passed IN.
     * @param obj the type of DataObj instance that corresponds to the class
     * whose constructor is being invoked. */
    public EJBAppSrvItems createChild(DataObj obj) {
        // Overridden only by TopLevel and the category levels; the leaf levels throw, so they
        // never get child levels.
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public void addServerItem(AppServer server, FileObject file, boolean subtree) {
        // addServerItem, removeAllItems, save and getServers are overridden only in TopLevel, so
        // calling any of them on another level throws.
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public void removeAllItems() {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public void save() throws IOException {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public AppServer[] getServers() {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    /**
     * The three dialog methods are overridden only in DialogData, so only its subclasses support
     * them.
     */
    public CustomDialogData[] getDialogData() {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public CustomDialogData[] getDialogDataCopy() {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }
    public void updateFromCopy(CustomDialogData[] copy) {
        throw new IllegalStateException("MSG_Exception_CalledOn "
                + this.getClass().getName());
    }

    /** This internal class only gets created and initialized with a bean,
     * it is the top level container for managing multiple streams of
     * custom (server-specific) data. The top level is the only one that
     * adds new server data, and distributes it down the EjbCustomData
     * tree as necessary.
    */
    protected static class TopLevel extends EJBAppSrvItems implements
            ServerRegistryImpl.ServerRegistryListener {
        /**
         * Supplies the primary file whose sibling files hold the per-server config, and is told of
         * added and removed servers.
         */
        TopLevelDataObj tdo;
        /**
         * Receives the config files that save is about to write, through addFileToIgnore.
         */
        J2EEVcsUtils.Refresher refresher;

        public EJBAppSrvItems createChild(DataObj obj) {
            // Maps each category kind of standard data to its category level; those levels in turn
            // map the individual entries beneath them. Any type not listed here is rejected with
            // IllegalArgumentException.
            EJBAppSrvItems items = null;
            if (obj instanceof EjbStandardData.MethodCategory)
                items = new EJBAppSrvItems.MethodCategory();
            else if (obj instanceof EjbStandardData.CmpFieldCategory)
                items = new EJBAppSrvItems.CmpFieldCategory();
            else if (obj instanceof EjbStandardData.EjbRefCategory)
                items = new EJBAppSrvItems.EjbRefCategory();
            else if (obj instanceof EjbStandardData.EjbLocalRefCategory)
                items = new EJBAppSrvItems.EjbLocalRefCategory();
            else if (obj instanceof EjbStandardData.EnvEntryCategory)
                items = new EJBAppSrvItems.EnvEntryCategory();
            else if (obj instanceof EjbStandardData.ResourceRefCategory)
                items = new EJBAppSrvItems.ResourceRefCategory();
            else if (obj instanceof EjbStandardData.ResourceEnvRefCategory)
                items = new EJBAppSrvItems.ResourceEnvRefCategory();
            else if (obj instanceof EjbStandardData.SecurityRoleRefCategory)
                items = new EJBAppSrvItems.SecurityRoleRefCategory();
            else 
                throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                    + obj.getClass().getName());
            return items;
        }
        public TopLevel(DataObj theBean, TopLevelDataObj tdo,
                     J2EEVcsUtils.Refresher refresher) {
            // The fields used by the event handlers are all set before the listener is registered
            // on the shared registry.
            this.ourData = theBean;
            this.tdo = tdo;
            this.topLevel = true;
            this.refresher = refresher;
            ServerRegistryImpl.getRegistry().addServerRegistryListener(
                new ServerRegistryImpl.WeakServerRegistryListener(this));
        }
        /** Reads the server-specific data from the config files and adds it,
         * optionally propagating it down to the children. */
        public void addServerItem(AppServer server, FileObject file, boolean subtree) {
            // Reads one server's data for the bean, adds it at this level and, when subtree is
            // set, builds matching items in the existing child levels.
            EjbConfigSupport ejbSupport = getEjbConfigSupport(server);
            if (ejbSupport != null) {
                EjbCustomData item = null;
                // The input streams wrap the sibling files found by getInFiles; a missing sibling
                // still yields a stream support, with a null file.
                CfgInStrmSupport[] files = getInFiles(server);
                try {
                    // ourData must be an EjbStandardData.Ejb at the top level; any other type
                    // fails the cast here.
                    item = ejbSupport.getEjbCustomData((EjbStandardData.Ejb)ourData,
                            (ConfigInputStream[])files);
                } catch (IOException e) {
                    // A read failure is reported as a warning and leaves item null.
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
                    item = null;
                } finally {
                    // Every stream is closed even after a read failure; a close failure is
                    // reported too and discards any item that was read.
                    for (int i=0;i<files.length;i++)
                        try {
                            files[i].close();
                        } catch (IOException e) {
                            if (LogFlags.debug) e.printStackTrace();
                            ErrorManager.getDefault().notify(e);
                            item = null;
                        }
                }
                // A null item ends in a RuntimeException before anything is added or propagated,
                // so the tree is left as it was.
                if (item == null) {
                    throw new RuntimeException();
                } else {
                    addItem(item);
                }
                // Each existing child level builds its own item under the new one and recurses
                // through serverAdded; null children or children without items are skipped.
                if (subtree) {
                    DataObj[] children = ourData.getAppSrvChildren();
                    for (int i=0;((children != null)&&(i<children.length));i++) {
                        if (children[i] == null)
                            continue;
                        EJBAppSrvItems items = children[i].getAppSrvItems();
                        if (items != null)
                            items.serverAdded(ourData, item);
                    }
                }
                // The bean is notified once, after the whole subtree has been updated.
                ourData.serverSetChanged();
            }
        }
        /** When a bean gets deleted, all server specific data should
         * go away */
        public void removeAllItems() {
            // Setting items to null as well as clearing it makes every null check in the other
            // methods treat this level as having no servers.
            if (items != null)
                items.clear();
            items = null;
        }
        public void save() throws IOException {
            if (items == null)
                return;
            // Each item is written to its own server's files; one server's write failure is
            // reported and the loop moves on to the next server.
            for (int i=0;i<items.size();i++) {
                EjbCustomData.Ejb item = (EjbCustomData.Ejb)items.elementAt(i);
                // getOutFiles runs first so that missing config files are already created when
                // getAppsrvFiles looks them up for the ignore list.
                CfgOutStrmSupport[] files = getOutFiles((AppServer)item.getServer());
                try {
                    addFilesToIgnore(getAppsrvFiles((AppServer)item.getServer()));
                    // The array cast relies on CfgOutStrmSupport being a ConfigOutputStream
                    // subtype.
                    item.saved((ConfigOutputStream[])files);
                } catch(IOException ex) {
                    ErrorManager.getDefault().notify(ex);
                    if (LogFlags.debug) ex.printStackTrace();
                } finally {
                    // Streams are closed whether or not the write succeeded; close failures are
                    // printed only in debug mode and otherwise dropped.
                    for (int j=0;j<files.length;j++)
                        try {
                            files[j].close();
                        } catch(IOException e) {
                            if (LogFlags.debug) e.printStackTrace();
                        }
                }
            }
        }
        private void addFilesToIgnore(FileObject[] fileObjs
            ) {
            // Every entry is handed on as it is, including a null one for an extension that has no
            // sibling file.
            for (int i = 0 ; i < fileObjs.length ; i++) {
                refresher.addFileToIgnore(fileObjs[i]);
            }
        }
        /** Return the server-specific files next to the primary file */
        private FileObject[] getAppsrvFiles(AppServer server) {
            EjbConfigSupport support = getEjbConfigSupport(server);
            // The server's extensions decide which sibling files belong to it.
            FileObject primary = tdo.getPrimaryFile();
            String[] exts= support.getFileExtensions();

            if (exts != null) {
                FileObject overwriteFiles[] = new FileObject[exts.length];
                for (int i=0;i < exts.length;i++)
                    overwriteFiles[i] = FileUtil.findBrother(primary, exts[i]);
                return overwriteFiles;
            }
            return new FileObject[]{}; // none
        }

        public CfgOutStrmSupport[]
                getOutFiles(AppServer server) {
            EjbConfigSupport ejbSupport = getEjbConfigSupport(server);
            FileObject primFile = tdo.getPrimaryFile();
            String ext[];
            if ((ejbSupport != null)
                    && ((ext = ejbSupport.getFileExtensions()) != null)) {
                // The folder is refreshed first so findBrother sees its current contents and an
                // existing file is not created a second time.
                primFile.getParent().refresh();
                CfgOutStrmSupport[] files = new CfgOutStrmSupport[ext.length];
                for (int i=0;i<ext.length;i++) {
                    FileObject f = FileUtil.findBrother(primFile, ext[i]);
                    // A missing file is created with the primary file's base name and the
                    // extension; example: primary name Bean and extension x gives Bean.x in the
                    // same folder. If creation fails, the stream support gets a null file.
                    if (f == null)
                        try {
                            f = primFile.getParent().createData(primFile.getName(), ext[i]);
                        } catch (IOException e) {
                            f = null;
                        }
                    files[i] = new CfgOutStrmSupport(f, ext[i]);
                }
                // One stream support per extension, in the order the config support lists them.
                return files;
            } else
                return new CfgOutStrmSupport[]{}; // none
        }

        public CfgInStrmSupport[]
                getInFiles(AppServer server) {
            EjbConfigSupport ejbSupport = getEjbConfigSupport(server);
            FileObject primFile = tdo.getPrimaryFile();
            String ext[];
            if ((ejbSupport != null)
                    && ((ext = ejbSupport.getFileExtensions()) != null)) {
                // Unlike getOutFiles, nothing is refreshed or created here; a missing sibling
                // becomes a stream support with a null file.
                CfgInStrmSupport files[] = new CfgInStrmSupport[ext.length];
                for (int i=0;i<ext.length;i++) {
                    FileObject f = FileUtil.findBrother(primFile, ext[i]);
                    files[i] = new CfgInStrmSupport(f, ext[i]);
                }
                return files;
            } else
                return new CfgInStrmSupport[]{};
        }

        public AppServer[] getServers() {
            // Returns an empty array, not null, when there are no items, and otherwise one server
            // per item in list order; the cast assumes top-level items are EjbCustomData.Ejb.
            if (items == null)
                return new AppServer[]{};
            AppServer[] s = new AppServer[items.size()];
            for (int i=0; i<items.size();i++) {
                EjbCustomData.Ejb item = (EjbCustomData.Ejb)items.elementAt(i);
                s[i] = (AppServer)item.getServer();
            }
            return s;
        }

        ///////////////////////////////////////
        // Here we implement the interface of the top level CustomData
        // for handling new and removed servers
        ///////////////////////////////////////

        public void setAppDefault(ServerRegistryImpl.InstanceEvent inst) {
        }

        /**
         * Default-server events need nothing at this level; both default handlers have empty
         * bodies.
         */
        public void setWebDefault(ServerRegistryImpl.InstanceEvent inst) {
        }

        /** Notifies the top level data object of a newly added server
         * that supports EAR or EJB JAR files. */
        public void added(ServerRegistryImpl.ServerEvent added) {
          Server server = added.getServer();
          if (LogFlags.debug) LogFlags.debug(LogFlags.DBG_APPSRV, 10, "DBG_APPSRV: get added server event" + server.getDisplayName());
          // Only servers that handle EAR or EJB JAR files concern EJB data; events for other
          // servers are ignored, and the cast in the branch relies on such servers being AppServer
          // instances.
          if (server.supportsEarFiles() || server.supportsEjbJarFiles()) {
              if (LogFlags.debug) LogFlags.debug(LogFlags.DBG_APPSRV, 10, "DBG_APPSRV: Adding new server "+server.getDisplayName()+" to bean "+tdo.getPrimaryFile().getName());
              // The data object is told of the new server; this handler does not call
              // addServerItem itself.
              tdo.serverAdded((AppServer)server);
          }
        }
        public void removed( ServerRegistryImpl.ServerEvent removed) {
          Server server = removed.getServer();
          if (LogFlags.debug) LogFlags.debug(LogFlags.DBG_APPSRV, 10, "DBG_APPSRV: get removed server event" + server.getDisplayName());
          // The server's items are dropped from this level and every child level before the data
          // object is told, so it sees the tree already updated.
          if (server.supportsEarFiles() || server.supportsEjbJarFiles()) {
              AppServer appserver = (AppServer)server;
              serverRemoved(appserver);
              tdo.serverRemoved(appserver);
              if (LogFlags.debug) LogFlags.debug(LogFlags.DBG_APPSRV, 10, "DBG_APPSRV: Removed server "+server.getDisplayName()+" from bean."+tdo.getPrimaryFile().getName());
          }
        }

    }

    /** This level is necessary for supporting multiple methods;
     * i.e. one for each server specific custom data object. The items created
     * through this object belong to the EjbCustomData.Ejb stream.
     */
    protected static class MethodCategory extends EJBAppSrvItems {
        /**
         * Only individual methods may sit under a method category; any other type throws
         * IllegalArgumentException.
         */
        public EJBAppSrvItems createChild(DataObj obj) {
            if (obj instanceof EjbStandardData.Method) {
                return new Method();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        /** This item is supposed to create, initialize and return a custom data
         * Item that corresponds to the given standard data. */
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
                    DataObj ourData) {
            // At category level the parent item is one server's EjbCustomData.Ejb, and the new
            // item is its category child; a parent of another type fails with ClassCastException.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild((EjbStandardData.Ejb)parentData,
                            (EjbStandardData.MethodCategory)ourData);
        }
    }
    protected static class Method extends EJBAppSrvItems {
        // This is the workhorse that actually instantiates a new custom data object,
        // i.e. a single widget.
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
                DataObj ourData) {
            // Here the parent item is the same server's method-category item, and the new item is
            // its entry for this one method.
            EjbCustomData.MethodCategory methCat = (EjbCustomData.MethodCategory)parent;
            return methCat.addChild(
                    (EjbStandardData.MethodCategory)parentData,
                    (EjbStandardData.Method)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
                DataObj parentData, DataObj ourData) {
            // removeChild receives both standard-data objects and the custom item being dropped,
            // so the category can unlink the right entry.
            EjbCustomData.MethodCategory methCat = (EjbCustomData.MethodCategory)parent;
            methCat.removeChild(
                (EjbStandardData.MethodCategory)parentData,
                (EjbStandardData.Method)ourData,
                (EjbCustomData.Method)child);
        }
    }
    protected static class CmpFieldCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only CMP fields may sit under this level; any other type throws
            // IllegalArgumentException.
            if (obj instanceof EjbStandardData.CmpField) {
                return new CmpField();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
                    DataObj ourData) {
            // Builds the CMP field category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.CmpFieldCategory)ourData);
        }
    }
    protected static class CmpField extends EJBAppSrvItems {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's CMP field category item.
            EjbCustomData.CmpFieldCategory cmpCat = (EjbCustomData.CmpFieldCategory)parent;
            return cmpCat.addChild(
                    (EjbStandardData.CmpFieldCategory)parentData,
                    (EjbStandardData.CmpField)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
                DataObj parentData, DataObj ourData) {
            // Unlinks one CMP field's item from that server's category item.
            EjbCustomData.CmpFieldCategory cmpCat = (EjbCustomData.CmpFieldCategory)parent;
            cmpCat.removeChild(
                    (EjbStandardData.CmpFieldCategory)parentData,
                    (EjbStandardData.CmpField)ourData,
                    (EjbCustomData.CmpField)child);
        }
    }
    protected static class EjbRefCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only EJB references may sit under this level.
            if (obj instanceof EjbStandardData.EjbRef) {
                return new EjbRef();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the EJB reference category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.EjbRefCategory)ourData);
        }
    }
    protected static class EjbLocalRefCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only local EJB references may sit under this level.
            if (obj instanceof EjbStandardData.EjbLocalRef) {
                return new EjbLocalRef();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the local reference category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.EjbLocalRefCategory)ourData);
        }
    }
    protected static class EnvEntryCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only environment entries may sit under this level.
            if (obj instanceof EjbStandardData.EnvEntry) {
                return new EnvEntry();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the environment entry category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.EnvEntryCategory)ourData);
        }
    }
    protected static class ResourceRefCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only resource references may sit under this level.
            if (obj instanceof EjbStandardData.ResourceRef) {
                return new ResourceRef();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the resource reference category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.ResourceRefCategory)ourData);
        }
    }
    protected static class ResourceEnvRefCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only resource environment references may sit under this level.
            if (obj instanceof EjbStandardData.ResourceEnvRef) {
                return new ResourceEnvRef();
            }
            throw new IllegalArgumentException("MSG_Exception_GivenObjectOfType "
                  + obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the resource environment reference category item under one server's bean
            // item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.ResourceEnvRefCategory)ourData);
        }
    }
    protected static class SecurityRoleRefCategory extends EJBAppSrvItems {
        public EJBAppSrvItems createChild(DataObj obj) {
            // Only security role references may sit under this level; other types throw with just
            // the class name as the message.
            if (obj instanceof EjbStandardData.SecurityRoleRef) {
                return new SecurityRoleRef();
            }
            throw new IllegalArgumentException(obj.getClass().getName());
        }
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // Builds the security role reference category item under one server's bean item.
            EjbCustomData.Ejb ejb = (EjbCustomData.Ejb)parent;
            return ejb.addChild(
                    (EjbStandardData.Ejb)parentData,
                    (EjbStandardData.SecurityRoleRefCategory)ourData);
        }
    }
    /**
     * Shared base for the leaf levels whose items are also CustomDialogData; an item of another
     * type fails the casts below.
     */
    protected static abstract class DialogData extends EJBAppSrvItems {
        public CustomDialogData[] getDialogData() {
            // Returns null, not an empty array, when no items exist; the array holds the items
            // themselves, so changes made through it act on this level directly.
            CustomDialogData[] rval = null;
            if (items != null) {
                rval = new CustomDialogData[items.size()];
                for (int i=0;i<items.size();i++) {
                    CustomDialogData item = (CustomDialogData)items.elementAt(i);
                    rval[i] = item;
                }
            }
            return rval;
        }
        public CustomDialogData[] getDialogDataCopy() {
            CustomDialogData[] rval = null;
            if (items != null) {
                rval = new CustomDialogData[items.size()];
                for (int i=0;i<items.size();i++) {
                    CustomDialogData item = (CustomDialogData)items.elementAt(i);
                    // Each copy is made for this node's standard data, and copies keep the index
                    // of the item they came from.
                    rval[i] = item.getCopy((EjbStandardData)ourData);
                }
            }
            return rval;
        }

        public void updateFromCopy(CustomDialogData[] copy) {
            // With no items, the copy is ignored and nothing is checked.
            if (items != null) {
                // The copy must come from getDialogDataCopy with no item added or removed since.
                // Example: two items and a copy of length 2 pair copy[0] with item 0 and copy[1]
                // with item 1, while a copy of length 1 throws.
                if ((copy == null) || (items.size() != copy.length))
                    throw new IllegalStateException("EjbAppSrvItems:updateFromCopy "
                        + this.getClass().getName());
                for (int i=0;i<items.size();i++) {
                    CustomDialogData item = (CustomDialogData)items.elementAt(i);
                    item.updateFromCopy((EjbStandardData)ourData, copy[i]);
                }
            }
        }
    }
    protected static class EjbRef extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's EJB reference category item.
            EjbCustomData.EjbRefCategory refCat = (EjbCustomData.EjbRefCategory)parent;
            return refCat.addChild((EjbStandardData.EjbRefCategory)parentData,
                    (EjbStandardData.EjbRef)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this reference's item from that server's category item.
            EjbCustomData.EjbRefCategory refCat = (EjbCustomData.EjbRefCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.EjbRefCategory)parentData,
                    (EjbStandardData.EjbRef)ourData,
                    (EjbCustomData.EjbRef)child);
        }
    }
    protected static class EjbLocalRef extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's local reference category item.
            EjbCustomData.EjbLocalRefCategory refCat = (EjbCustomData.EjbLocalRefCategory)parent;
            return refCat.addChild(
                    (EjbStandardData.EjbLocalRefCategory)parentData,
                    (EjbStandardData.EjbLocalRef)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this local reference's item from that server's category item.
            EjbCustomData.EjbLocalRefCategory refCat = (EjbCustomData.EjbLocalRefCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.EjbLocalRefCategory)parentData,
                    (EjbStandardData.EjbLocalRef)ourData,
                    (EjbCustomData.EjbLocalRef)child);
        }
    }
    protected static class EnvEntry extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's environment entry category item.
            EjbCustomData.EnvEntryCategory refCat = (EjbCustomData.EnvEntryCategory)parent;
            return refCat.addChild(
                    (EjbStandardData.EnvEntryCategory)parentData,
                    (EjbStandardData.EnvEntry)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this entry's item from that server's category item.
            EjbCustomData.EnvEntryCategory refCat = (EjbCustomData.EnvEntryCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.EnvEntryCategory)parentData,
                    (EjbStandardData.EnvEntry)ourData,
                    (EjbCustomData.EnvEntry)child);
        }
    }
    protected static class ResourceRef extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's resource reference category item.
            EjbCustomData.ResourceRefCategory refCat = (EjbCustomData.ResourceRefCategory)parent;
            return refCat.addChild(
                    (EjbStandardData.ResourceRefCategory)parentData,
                    (EjbStandardData.ResourceRef)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this reference's item from that server's category item.
            EjbCustomData.ResourceRefCategory refCat = (EjbCustomData.ResourceRefCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.ResourceRefCategory)parentData,
                    (EjbStandardData.ResourceRef)ourData,
                    (EjbCustomData.ResourceRef)child);
        }
    }
    protected static class ResourceEnvRef extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's resource environment reference category item.
            EjbCustomData.ResourceEnvRefCategory refCat = (EjbCustomData.ResourceEnvRefCategory)parent;
            return refCat.addChild(
                    (EjbStandardData.ResourceEnvRefCategory)parentData,
                    (EjbStandardData.ResourceEnvRef)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this reference's item from that server's category item.
            EjbCustomData.ResourceEnvRefCategory refCat = (EjbCustomData.ResourceEnvRefCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.ResourceEnvRefCategory)parentData,
                    (EjbStandardData.ResourceEnvRef)ourData,
                    (EjbCustomData.ResourceEnvRef)child);
        }
    }
    protected static class SecurityRoleRef extends DialogData {
        public EjbCustomData createItem(EjbCustomData parent, DataObj parentData,
            DataObj ourData) {
            // The parent item is the same server's security role reference category item.
            EjbCustomData.SecurityRoleRefCategory refCat = (EjbCustomData.SecurityRoleRefCategory)parent;
            return refCat.addChild(
                    (EjbStandardData.SecurityRoleRefCategory)parentData,
                    (EjbStandardData.SecurityRoleRef)ourData);
        }
        public void removeItem(EjbCustomData parent, EjbCustomData child,
            DataObj parentData, DataObj ourData) {
            // Unlinks this reference's item from that server's category item.
            EjbCustomData.SecurityRoleRefCategory refCat = (EjbCustomData.SecurityRoleRefCategory)parent;
            refCat.removeChild(
                    (EjbStandardData.SecurityRoleRefCategory)parentData,
                    (EjbStandardData.SecurityRoleRef)ourData,
                    (EjbCustomData.SecurityRoleRef)child);
        }
    }

    public void serverRemoved(AppServer theServer) {
        if (items == null)
            return;
        boolean found = false;

        // Removes only the first item for the server and leaves the loop at once, so removing at
        // index i cannot make it skip an element.
        for (int i=0;i<items.size();i++) {
            EjbCustomData item = (EjbCustomData)items.elementAt(i);
            if (item.forServer(theServer)) {
                items.remove(i);
                found = true;
                break;
            }
        }
        // Children are visited only when this level held an item for the server, so a subtree
        // without it is not walked.
        if (found) {
            DataObj children[] = ourData.getAppSrvChildren();
            // serverSetChanged runs before the children are updated here, while serverAdded calls
            // it after its children.
            ourData.serverSetChanged();
            for (int i=0;((children != null)&&(i<children.length));i++) {
                if (children[i] == null) continue;
                EJBAppSrvItems items = children[i].getAppSrvItems();
                if (items != null) items.serverRemoved(theServer);
            }
        }
    }
    /** Creates our local data item for a newly added server and
     * propagates it down to the children. */
    void serverAdded(DataObj parentData, EjbCustomData parentItem) {
        // parentItem is the same server's item one level up; this level's createItem chooses the
        // matching child item type.
        EjbCustomData item = createItem(parentItem, parentData, ourData);
        if (item != null) { //return rather than do mischief if null.
            DataObj children[] = ourData.getAppSrvChildren();
            addItem(item);
            // Each child level builds its item under the one just added, so a single call fills
            // the whole subtree below.
            for (int i=0;((children != null)&&(i<children.length));i++) {
                if (children[i] == null) continue;
                EJBAppSrvItems items = children[i].getAppSrvItems();
                if (items != null) items.serverAdded(ourData, item);
            }
            ourData.serverSetChanged();
        }
    }
    protected void addItem(EjbCustomData item) {
        // A null item is ignored, and the list is created on first use.
        if (item != null) {
            if (items == null)
                items = new java.util.Vector();
            items.add(item);
        }
    }

    Sheet.Set[] createSheetSets() {
        java.util.Vector allSheets = null;
        if (items == null)
            return null;
        // Gathers the sheet sets of every item for this node, in item order; an item that throws
        // while building its sets is reported as a warning and skipped.
        for (int i=0;i<items.size();i++) {
            EjbCustomData item = (EjbCustomData)items.elementAt(i);
            if (item != null) {
                Sheet.Set[] sheets = null;
                try {
                    sheets = item.createSheetSets((EjbStandardData)ourData);
                } catch (Exception e) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
                }
                if (sheets != null) {
                    if (allSheets == null)
                        allSheets = new java.util.Vector();
                    for (int j=0;j<sheets.length;j++) {
                        allSheets.add(sheets[j]);
                    }
                }
            }
        }
        // Returns null, not an empty array, when no item contributes a set.
        if (allSheets != null) {
            Sheet.Set[] rval = new Sheet.Set[allSheets.size()];
            allSheets.copyInto(rval);
            return rval;
        }
        return null;
    }
    public void addTabsToSheet(Sheet sheet) {
        // Does nothing when there are no sets; sets are put in item order, so a later set whose
        // name matches an earlier one replaces it in the sheet.
        Sheet.Set[] sets = createSheetSets();
        if (sets == null)
            return;
        for (int i=0;i<sets.length;i++)
            sheet.put(sets[i]);
    }
    Component[] getCustomizers() {
        java.util.Vector allCustomizers = null;
        if (items == null)
            return null;
        // Items without a customizer are skipped; the result is null when no item supplies one,
        // and otherwise holds the customizers in item order.
        for (int i=0;i<items.size();i++) {
            EjbCustomData item = (EjbCustomData)items.elementAt(i);
            Component comp;
            if ((item != null)
                    && ((comp = item.createCustomizer((EjbStandardData)ourData)) != null)) {
                if (allCustomizers == null)
                    allCustomizers = new java.util.Vector();
                allCustomizers.add(comp);
            }
        }
        if (allCustomizers != null) {
            Component[] rval = new Component[allCustomizers.size()];
            allCustomizers.copyInto(rval);
            return rval;
        }
        return null;
    }
    public Node[] getChildrenNodes() {
        java.util.Vector allNodes = null;
        if (items == null)
            return null;
        for (int i=0;i<items.size();i++) {
            EjbCustomData item = (EjbCustomData)items.elementAt(i);
            Node nodes[];
            // Null or empty child arrays add nothing; the nodes of all items are joined in item
            // order, and the result is null when none were found.
            if ((item != null)
                    && ((nodes = item.getChildren((EjbStandardData)ourData)) != null)) {
                if (nodes.length > 0) {
                    if (allNodes == null)
                        allNodes = new java.util.Vector();

                    for (int j=0;j<nodes.length;j++) {
                        allNodes.add(nodes[j]);
                    }
                }
            }
        }
        if (allNodes != null) {
            Node[] rval = new Node[allNodes.size()];
            allNodes.copyInto(rval);
            return rval;
        }
        return null;
    }
    /** Returns vendor specific data for the specified server. Returns null, if no
     * such data exist. */
    public CustomData getCustomData(Server forServer) {
        // Returns the first item whose server matches; the cast limits this to levels whose items
        // are EjbCustomData.Ejb, such as TopLevel.
        for (int i=0;((items != null)&&(i<items.size()));i++) {
            EjbCustomData.Ejb item = (EjbCustomData.Ejb)items.elementAt(i);
            if (item.forServer(forServer))
                return item;
        }
        return null;
    }

    /**
     * Implemented by the bean's data object that owns a TopLevel; getPrimaryFile locates the
     * config files, and the two server methods are called from the registry event handlers.
     */
    public interface TopLevelDataObj {
        FileObject getPrimaryFile();

        void serverAdded(AppServer p0);

        void serverRemoved(AppServer p0);
    }

    /**
     * Lets the item tree be walked: getAppSrvChildren may return null or hold null entries, and
     * every walker here skips both, while getAppSrvItems may return null for a child without
     * items.
     */
    public interface DataObj {
        EJBAppSrvItems getAppSrvItems();

        DataObj[] getAppSrvChildren();

        void serverSetChanged();
    }

}
