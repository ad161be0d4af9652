/*
 * Opens the describe component and then the properties view when performed, activating each. A
 * shared instance is created lazily by getInstance, though the public constructor also allows
 * separate instances. The action's name, icon and accelerator come from resource strings set at
 * construction.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDDescribeComponent;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.PropertiesTopComponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

public class PropertiesViewAction extends AbstractAction{
    private static PropertiesViewAction instance = null;
    
    /**
     * Synchronized so that concurrent first calls cannot create two shared instances.
     */
    public synchronized static PropertiesViewAction getInstance() {
        if(instance == null)
            instance = new PropertiesViewAction();
        
        return instance;
    }
    
    public PropertiesViewAction()
    {
        super();
        putValue(AbstractAction.NAME, DescribeModule.getString("Action.PropertyView.Title")); //NOT18N
        putValue(AbstractAction.SMALL_ICON, new ImageIcon(Utilities.loadImage("com/lanronia/netbeans/res/PropertyEditor.gif"))); //NOT18N
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(ActionResouces.getString("IDS_CTRLSHIFTP"))); //NOT18N
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public String getName()
    {
        return (String) getValue(AbstractAction.NAME);
    }
    
    public void actionPerformed(ActionEvent e) {
        final GDDescribeComponent topC = GDDescribeComponent.getInstance();
        if( topC != null )
        {
            topC.initializeTopComponent();
            topC.open();
            topC.requestActive();
        }
        PropertiesTopComponent tc = PropertiesTopComponent.getInstance();
        if(tc != null)
        {
            boolean forceShow = GDProSupport.getForceShowViews();
            // With a null event and force-show off, the view is only re-activated if it is already
            // open and is never newly opened; otherwise it is opened when closed and then
            // activated.
            if( e == null && !forceShow )
            {
                if( tc.isOpened() )
                {
                    tc.open();
                    tc.requestActive();
                }
            }
            else
            {
                if( ! tc.isOpened() ) tc.open();
                tc.requestActive();
            }
            // The view is reinitialized and laid out again only while a project is connected.
            if(ProjectController.isProjectConnected())
            {
                tc.initializeTopComponent();
                tc.invalidate();
                tc.doLayout();
            }
        }
    }    
}
