/*
 * Shows an assembler's deployment descriptor, either the application's main one or one
 * component's, in a read-only XML editor. view creates the editor support once per cookie and
 * reuses it afterwards. Its environment re-reads the descriptor through a reflective getter each
 * time the document loads. The support listens for property changes on the descriptor bean and
 * schedules a delayed reload. It also adds itself to the data object's cookie set as a print
 * cookie while its editor is open or active.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.CookieSet;
import org.openide.text.CloneableEditor;
import org.openide.text.DataEditorSupport;
import org.openide.util.RequestProcessor;

public class ViewDDActionCookie implements ViewCookie, Serializable {

    private static final long serialVersionUID = 2112L;

    /**
     * Neither field is serialized; v is created by the first view call and reused by later ones.
     */
    private transient DescriptionAccessor da;
    private transient ViewDeploymentDescriptor v;

    public ViewDDActionCookie() {
    }

    public ViewDDActionCookie(
        DescriptionAccessor da)
    {
        this.da = da;
    }

    static class DDCloneableEditor extends J2EECloneableEditor
	implements Serializable {
        /**
         * The support this editor marks printable when the editor gains focus and unprintable when
         * it loses it.
         */
        transient ViewDeploymentDescriptor des;
	public DDCloneableEditor() {
	}

	DDCloneableEditor(ViewDeploymentDescriptor des) {
	    super(des);
	    this.des = des;
	}


	protected void componentActivated() {
	    super.componentActivated();
	    des.setPrintable(true);
	}

	protected void componentDeactivated() {
	    super.componentDeactivated();
	    des.setPrintable(false);
	}

    }

    /**
     * Closes the editor only if view has already created one.
     */
    public void close() {
	if (v != null) 
	    v.close();
    }

    static class ViewDeploymentDescriptor extends UTF8EditorSupport
	implements PrintCookie, PropertyChangeListener, Serializable {

	private transient String name;
	private transient AsmDataObject asmDO;
	private transient BaseBean baseBean;
	private transient boolean reloading;
        /**
         * Gives messageName access to the accessor, which decides between the application title
         * and a component title.
         */
        private final ViewDDActionCookie cookie;

	ViewDeploymentDescriptor(ViewDDActionCookie cookie,
            String name, DataObject dobj, DataEditorSupport.Env env, BaseBean bb) {
	    super(dobj, env);
            this.cookie = cookie;
	    reloading = false;
	    asmDO = (AsmDataObject) dobj;
	    this.name = name;
	    baseBean = bb;
	    // Registered here and again by view() on reuse, and removed in notifyClosed, so a closed
	    // editor no longer reloads.
	    baseBean.addPropertyChangeListener(this);
	}

	/** read-only editor */
	public boolean isWriteableEditor() {
	    return false;
	}

	protected String messageName() {
            String msgName = null;
            // The application node keeps the default title, while a component shows its own name;
            // in both cases the read-only label is appended.
            if ( AsmUtil.isApplication(cookie.da.getNodeId()) ) {
                msgName = super.messageName();
            } else {
                AsmComponent ac = AsmComponent.getAsmComponent(asmDO, cookie.da.getContext());
                msgName = ac.getName();
            }
	    return msgName + AsmBundle.getString("LBL_READONLY"); // NOI18N
	}

	public void open() {
	    super.open();
	    setPrintable(true);
	}

	public boolean close() {
	    boolean closed = super.close();
	    // If the close was refused, the support stays printable; once it is closed, it is removed
	    // from the cookie set.
	    setPrintable(!closed);
	    return closed;
	}

	public CloneableEditor createCloneableEditor() {
	    return new DDCloneableEditor(this);
	}

	public void setPrintable(boolean on) {
	    // Adding the support to the data object's own cookie set exposes its PrintCookie on that
	    // data object.
	    CookieSet cookies = asmDO.getCookieSet0();
	    if (on) {
		cookies.add(this);
	    } else {
		cookies.remove(this);
	    }
	}

	protected void notifyClosed() {
	    baseBean.removePropertyChangeListener(this);
	}

	/**
	 * Coalesces bursts of bean changes. The first change posts one reload 500 ms later, and later
	 * changes are ignored while the flag is set. documentReloaded clears the flag only after
	 * waitFinished, so the next change schedules a fresh reload.
	 */
	public synchronized void propertyChange(PropertyChangeEvent pce) {
	    if (!reloading) {
		reloading = true;
		RequestProcessor.postRequest(new Runnable() {
			public void run() {
			    reloadDocument().waitFinished();
			    documentReloaded();
			}
		    }, 500);
	    }
	}
	
	final synchronized void documentReloaded() {
	    reloading = false;
	}
    }

    public void view() {
	if (v == null) {
            // The node id decides whether the main application descriptor is shown or the
            // component the accessor's context points to.
            AsmDataObject asmDO = (AsmDataObject)da.getAssemblerRegistry();
            BaseBean bean;
            Object invokeObject;
            Method beanGetter;
            String name;
            try {
            if ( AsmUtil.isApplication(da.getNodeId())) {
                bean = asmDO.getMainDD();
                invokeObject = asmDO;
                // The getter is stored along with the bean, so every load of the document calls it
                // again and reads the descriptor as it is at that time.
                beanGetter = asmDO.getClass().getMethod(
                    "getApplicationDD"); // NOI18N
                name = asmDO.getName();
            } else {
                AsmComponent ac = AsmComponent.getAsmComponent(asmDO, da.getContext());
                bean = ac.getDeploymentDescriptor();
                invokeObject = ac;
                beanGetter = ac.getClass().getMethod(
                    "getDeploymentDescriptor"); // NOI18N
                name = ac.getName();
            }
            } catch (NoSuchMethodException e) {
                    // Does not happen.
                throw new RuntimeException(AsmBundle.getString(
                    "InternalLogicError_msg", e)); // NOI18N
            }
	    DataEditorSupport.Env env = new EditorEnv(asmDO, beanGetter, invokeObject);
	    v = new ViewDeploymentDescriptor(this, name, asmDO, env, bean);
	} else {
	    // notifyClosed may have removed the listener; remove first so it is never added twice.
	    v.baseBean.removePropertyChangeListener(v);
	    v.baseBean.addPropertyChangeListener(v);
	}
	// Opens the editor or brings an open one forward, loading the document through EditorEnv when
	// needed.
	v.edit();
    }

    /**
     * An editor environment that uses the data object's primary file for identity and locking, but
     * reads its text from the descriptor bean rather than from the file.
     */
    static class EditorEnv extends DataEditorSupport.Env {

        transient AsmDataObject asmDO;
        transient Method beanGetter;
        transient Object invokeObject;
        

        private static final long serialVersionUID = 2112L;

	EditorEnv(AsmDataObject iasmDO, Method ibeanGetter, Object iinvokeObject) {
	    super(iasmDO);
            asmDO = iasmDO;
            beanGetter = ibeanGetter;
            invokeObject = iinvokeObject;
	}

	public InputStream inputStream() throws IOException {
            BaseBean b = null;
            try {
                // Any reflection failure is rethrown unchecked with a localized message.
                b = (BaseBean)beanGetter.invoke(invokeObject);
            } catch (Exception e) {
                throw new RuntimeException(AsmBundle.getString("InternalLogicError_msg", e)); // NOI18N
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bean is written to memory and served as a stream, so the document text is the
            // bean's current XML form.
            b.write(out);          
            return new ByteArrayInputStream(out.toByteArray());
        }

	protected FileObject getFile() {
	    return asmDO.getPrimaryFile();
	}

	protected FileLock takeLock() throws IOException {
	    return asmDO.getPrimaryFile().lock();
	}

	/**
	 * Modification tracking does nothing and isModified always reports false, which matches the
	 * read-only editor.
	 */
	public void markModified() throws IOException {}

	public void unmarkModified() {}

	public boolean isModified() { return false; }

	public String getMimeType() {
	    return "text/xml";
	}
    }

}
