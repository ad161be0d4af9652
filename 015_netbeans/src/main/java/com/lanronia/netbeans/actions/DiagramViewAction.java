package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.GDDiagramTopComponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that shows the diagram window. A call without an event only brings an open window
 * forward, unless the views are forced to show.
 */
public class DiagramViewAction extends AbstractAction
{
    private static DiagramViewAction instance = null;

    public static synchronized DiagramViewAction getInstance()
    {
        if (instance == null)
        {
            instance = new DiagramViewAction();
        }
        return instance;
    }

    public void actionPerformed(ActionEvent e)
    {
        Log.entry("Entering function DiagramViewAction::actionPerformed");
        GDDiagramTopComponent tc = GDDiagramTopComponent.getInstance();
        if (tc == null)
            return;
        if (e == null && !GDProSupport.getForceShowViews() && !tc.isOpened())
            return;
        if (!tc.isOpened())
            tc.open();
        tc.requestActive();
    }
}
