/*
 * Base data object that creates at most one editor support and at most one model per file, each on
 * first request. The object registers itself as a cookie-set factory for SfDataEditorSupport, so
 * the support is built only when asked for. getModel looks for a ModelBase in the lookup; if none
 * is found, it creates one and assigns it, under a lock so that concurrent callers share a single
 * model. Callers add and remove save cookies through the methods provided.
 */
package com.sun.tools.tuxedo.sf.common;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;

public abstract class SfDataObject<M extends ModelBase, S extends SfDataEditorSupport>
    extends MultiDataObject  
    implements CookieSet.Factory {
    private S editor;
    
    private final Object lock = new Object();
    
    public SfDataObject(final FileObject fo, 
        final MultiFileLoader loader) 
        throws DataObjectExistsException {

        super(fo, loader);
        // Registers a factory, not an instance, so no editor support exists until one is
        // requested.
        getCookieSet().add(SfDataEditorSupport.class,  this);
    }

    public final Node.Cookie createCookie(Class clazz) {
        // True when the requested class is SfDataEditorSupport or one of its supertypes, such as
        // DataEditorSupport.
        if (clazz.isAssignableFrom(SfDataEditorSupport.class)) {
            return getEditorSupport();
        }
        return null;
    }

    /**
     * Synchronized on this object so that concurrent first calls create only one support.
     */
    protected final synchronized S getEditorSupport() {
        if (editor == null) {
            editor = createEditorSupport();
        }
        return editor;
    }
    
    protected abstract S createEditorSupport();
    
    protected abstract M createModel();
    
    protected int associateLookup() {
        return 1;
    }

    public final void addSaveCookie(SaveCookie cookie) {
        getCookieSet().add(cookie);
    }

    public final void removeSaveCookie(SaveCookie cookie) {
        getCookieSet().remove(cookie);
    }    

    /**
     * Returns the model from the lookup, creating and registering it if absent.
     */
    public final M getModel() {
        M model;
        // Uses a separate monitor from getEditorSupport, so building the model does not wait on
        // creation of the editor support.
        synchronized (lock) {
            model = (M)getLookup().lookup(ModelBase.class);
            if (model == null) {
                model = createModel();
                // Assigned under the model's runtime class; later lookups by ModelBase find it, so
                // createModel runs only once.
                getCookieSet().assign(model.getClass(), model);
            }
        }
        // Must be a non-null model; createModel returning null is reported here.
        SfLogger.assertNotNull(model, "Null model"); //NOI18N
        return model;
    }

    public final S getSupport() {
        return (S)getLookup().lookup(SfDataEditorSupport.class);
    }
}
