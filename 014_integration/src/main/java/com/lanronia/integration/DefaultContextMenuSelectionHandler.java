/*
 * Handles product context-menu picks. For the create-diagram-from-selection button, it looks at
 * the project tree selection to choose a default diagram kind. It then opens a new-diagram dialog
 * preset to that kind and asks the diagram manager to create the diagram the dialog returns.
 * handleSelection drives createFromSelectedDiagram, and other button sources are ignored. No
 * fields are kept, so each pick starts fresh.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.dynamics.IInteraction;
import com.lanronia.uml.ui.controls.newdialog.INewDialog;
import com.lanronia.uml.ui.controls.newdialog.INewDialogDiagramDetails;
import com.lanronia.uml.ui.controls.newdialog.INewDialogTabDetails;
import com.lanronia.uml.ui.controls.newdialog.NewDialog;
import com.lanronia.uml.ui.controls.newdialog.NewDialogDiagramDetails;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeControl;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeItem;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenu;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuItem;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuSelectionHandler;

public class DefaultContextMenuSelectionHandler implements IProductContextMenuSelectionHandler {

	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuSelectionHandler#handleSelection(com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenu, com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuItem)
	 */
	public void handleSelection(IProductContextMenu menu, IProductContextMenuItem item) {
		Log.out("Handling Selection event for ");
		// This is the default diagram kind. It stays 4 unless the scan below finds an interaction
		// as the first model element, which changes it to 64.
		int defaultItem = 4;
		// The button source must be non-null, since equals is called on it. Only this one source
		// gets handled.
		if( item.getButtonSource().equals( "MBK_CREATEDIAGRAMFROMSELECTED" ))
		{
			Log.out(item.getButtonSource());
			
			IProjectTreeControl control = GDProSupport.getGDProSupport().getTree();
            // getSelected may return null. The dialog still opens, with the default kind 4.
            IProjectTreeItem[] items = control.getSelected();
            if (items != null)
            {
                int numOfModelElements = 0;
                for (int i = 0; i < items.length; i++)
                {
                    IProjectTreeItem item1 = items[i];
                    IElement elem = item1.getModelElement();
                    if (elem != null)
                    {
                        // Only tree items that carry a model element are counted, so items without
                        // one don't use up the first position.
                        numOfModelElements++;

                        // An interaction as the first model element defaults to a sequence diagram
                        if (elem instanceof IInteraction
                                && numOfModelElements == 1)
                        {
                            // Example: for a selection of [item with no element, interaction,
                            // class], the interaction is counted first, so the kind becomes 64 and
                            // the loop ends. If the class came first, the count passes 1 and the
                            // kind stays 4.
                            defaultItem = 64;
                            break;
                        }
                    }
                }
            }
			// The namespace is passed as null, so the dialog starts with none preset. The returned
			// value is ignored.
			createFromSelectedDiagram(null, defaultItem);
		}
	}
	/**
	 * This always returns null. Any diagram created here is made through the diagram manager, not
	 * handed back to the caller.
	 */
	public IDiagram createFromSelectedDiagram(INamespace pNamespace, int nDefaultItem)
    {
        // Create the dialog
        INewDialog pNewDiagramDialog = new NewDialog() ;
        if (pNewDiagramDialog != null)
        {
            pNewDiagramDialog.addTab(4);

            INewDialogDiagramDetails pTabDetails = new NewDialogDiagramDetails();
        
            pTabDetails.setNamespace(pNamespace);
        
            // Set the default dialog to be the appopriate diagram tab
            pTabDetails.setDiagramKind(nDefaultItem);
        
            // The defaults must be set before display, so the dialog opens with this namespace and
            // kind.
            pNewDiagramDialog.specifyDefaults((INewDialogTabDetails) pTabDetails);
        
            // Bring up the dialog
            pNewDiagramDialog.display(null);
            // The result is read after display returns. A null result skips diagram creation.
            INewDialogTabDetails pReturnDetails = pNewDiagramDialog.getResult();
            if (pReturnDetails != null)
            {
                // This cast assumes the dialog returns diagram details. Any other details type
                // throws ClassCastException.
                INewDialogDiagramDetails pDiagramDetails = (INewDialogDiagramDetails)pReturnDetails ;
                if(pDiagramDetails != null)
                {
                    INamespace pNSForElement = pDiagramDetails.getNamespace();
                    String name = pDiagramDetails.getName();
                    int kind = pDiagramDetails.getDiagramKind();
                    // The chosen kind is OR-ed with 0x10000 before it is passed on. For example,
                    // kind 64 (0x40) goes out as 0x10040.
                    GDProSupport.getGDProSupport().getDiagramManager().
                    		createDiagram(0x10000 | kind,pNSForElement,name,null) ;
                }
            }
        
        }
        return null;
    }
	

}
