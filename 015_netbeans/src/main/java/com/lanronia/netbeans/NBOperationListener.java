/*
 * An IDE operation listener that, for created, copied or template-made Java sources, attaches
 * source listeners through SourcePropertyChanges. It does this only while a project is connected.
 * Each instance keeps the loader pool it was built for, and a static list lets removeListeners
 * detach every instance from its pool at once.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.listeners.SourcePropertyChanges;

import java.util.Vector;

import org.openide.cookies.SourceCookie;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.OperationEvent;
import org.openide.loaders.OperationListener;

/**
 * Puts the source listeners on Java sources that are created, copied or made from a template,
 * and tells the model about them.
 */
public class NBOperationListener implements OperationListener
{
    /**
     * The constructor only records the instance here. removeListeners removes each from its own
     * pool and then empties the list.
     */
    private static Vector listeners = new Vector();

    private DataLoaderPool pool;

    public NBOperationListener(DataLoaderPool pool)
    {
        this.pool = pool;
        listeners.add(this);
    }

    public static synchronized void removeListeners()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            NBOperationListener l = (NBOperationListener) listeners.get(i);
            l.pool.removeOperationListener(l);
        }
        listeners.clear();
    }

    private void added(OperationEvent ev)
    {
        // Without a login and an open workspace, new sources are left without listeners.
        if (!ProjectController.isProjectConnected())
            return;
        try
        {
            SourceCookie cookie = ev.getObject().getCookie(SourceCookie.class);
            // Needs both a source cookie and a primary file with the java extension; other data
            // objects are skipped.
            if (cookie != null && NBFileUtils.isJavaFile(ev.getObject().getPrimaryFile()))
                new SourcePropertyChanges().addSourceListeners(cookie.getSource(), true);
        }
        catch (Exception e)
        {
            // Any failure is logged so it does not propagate back into the IDE's create or copy
            // operation.
            Log.stackTrace(e);
        }
    }

    public void operationPostCreate(OperationEvent ev)
    {
        added(ev);
    }

    public void operationCopy(OperationEvent.Copy ev)
    {
        added(ev);
    }

    public void operationCreateFromTemplate(OperationEvent.Copy ev)
    {
        added(ev);
    }

    /**
     * Moves, deletes and renames are not handled by this listener.
     */
    public void operationMove(OperationEvent ev)
    {
    }

    public void operationDelete(OperationEvent ev)
    {
    }

    public void operationRename(OperationEvent ev)
    {
    }
}
