package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.dd.Application;
import com.sun.forte4j.j2ee.appasm.dd.Module;
import com.sun.forte4j.j2ee.appasm.dd.Web;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.ExecFromAppCookie;
import com.sun.forte4j.j2ee.lib.dd.web.WebApp;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;

/**
 * The data object of an application assembly, an .appasm file: the application's deployment
 * descriptor, which the file holds, and its components, one for each reference that an assembled
 * module hands over. The EAR is built beside the file as <name>.ear.
 */
public class AsmDataObject extends MultiDataObject {

    /** Fired when components are added. */
    public static final String PROP_COMPONENTS = "components"; // NOI18N

    private transient Application applicationDD;
    private transient List components = new ArrayList();

    /** An empty file is a new application named after the file. */
    public AsmDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(fo, loader);
        if (fo.getSize() == 0) {
            applicationDD = new Application();
            applicationDD.setDisplayName(fo.getName());
        } else {
            InputStream in = fo.getInputStream();
            try {
                applicationDD = Application.createGraph(in);
            } finally {
                in.close();
            }
        }
    }

    protected Node createNodeDelegate() {
        return new AsmDescNode(this);
    }

    public CookieSet getCookieSet0() {
        return getCookieSet();
    }

    public BaseBean getMainDD() {
        return applicationDD;
    }

    public BaseBean getApplicationDD() {
        return applicationDD;
    }

    public AsmComponent[] getComponents() {
        return (AsmComponent[]) components.toArray(new AsmComponent[components.size()]);
    }

    /**
     * Asks each AssembleeCookie of the list for the references of its module, adds a component
     * and an application module for each, tells the cookie, and writes the application
     * descriptor to the file.
     */
    public void addModules(Vector modules) {
        for (int i = 0; i < modules.size(); i++) {
            AssembleeCookie cookie = (AssembleeCookie) modules.get(i);
            AssembleeReference[] refs = cookie.requestToAssemble(this, null, null);
            for (int j = 0; refs != null && j < refs.length; j++) {
                components.add(new AsmComponent(refs[j]));
                applicationDD.addModule(createModule(refs[j]));
                try {
                    cookie.notifyEvent(refs[j], AssembleeCookie.REF_ADDED, null, null);
                } catch (PackagingIOException e) {
                    ErrorManager.getDefault().notify(e);
                }
            }
        }
        try {
            FileLock lock = getPrimaryFile().lock();
            try {
                OutputStream out = getPrimaryFile().getOutputStream(lock);
                try {
                    applicationDD.write(out);
                } finally {
                    out.close();
                }
            } finally {
                lock.releaseLock();
            }
        } catch (IOException e) {
            ErrorManager.getDefault().notify(e);
        }
        firePropertyChange(PROP_COMPONENTS, null, null);
    }

    /** A web application is served under its name; any other module is an EJB jar. */
    private static Module createModule(AssembleeReference ref) {
        Module m = new Module();
        if (ref.getCurrentDeploymentDescriptor() instanceof WebApp) {
            Web web = new Web();
            web.setWebUri(ref.getName() + ".war"); // NOI18N
            web.setContextRoot(ref.getName());
            m.setWeb(web);
        } else {
            m.setEjb(ref.getName() + ".jar"); // NOI18N
        }
        return m;
    }

    /**
     * The descriptor goes to the first component whose descriptor is of its kind; nothing takes a
     * null one.
     */
    public void updateDD(BaseBean dd) {
        for (int i = 0; i < components.size(); i++) {
            AsmComponent c = (AsmComponent) components.get(i);
            if (c.getDeploymentDescriptor().getClass().isInstance(dd)) {
                c.ref.updateDeploymentDescriptor(dd);
                return;
            }
        }
    }

    /**
     * Runs the application's client on the default application server instance, through the
     * execution cookie of that instance's node; without either nothing runs.
     */
    public void executeClient(AsmDescNodeImpl nodeImpl) {
        ServerInstance si = ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        ExecFromAppCookie exec = si == null ? null
            : si.getInstanceNode().getCookie(ExecFromAppCookie.class);
        if (exec != null) {
            exec.execute((AppServerInstance) si, nodeImpl.getAssemblerRegistry(), null);
        }
    }

    public String getEarFilePathName(AppServer server) {
        FileObject fo = getPrimaryFile();
        return new File(FileUtil.toFile(fo.getParent()), fo.getName() + ".ear").getPath();
    }
}
