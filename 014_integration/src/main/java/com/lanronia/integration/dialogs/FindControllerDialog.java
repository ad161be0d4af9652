/*
 * Asks the user for a diagram name and looks it up among the diagram manager's open diagrams. It
 * reopens the first match through the manager, or else tells the user that nothing was found.
 */
package com.lanronia.integration.dialogs;

import com.lanronia.integration.GDProSupport;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;

import javax.swing.JOptionPane;

/**
 * Asks for a name and brings the open diagram of that name to the front.
 */
public class FindControllerDialog
{
	public void showFindDialog()
	{
		String name = JOptionPane.showInputDialog(null, GDProSupport.getString("Dialog.Find.Text"),
			GDProSupport.getString("Action.FindSymbol.Title"), JOptionPane.QUESTION_MESSAGE);
		// A cancelled prompt gives null, and a blank name also ends without a message.
		if (name == null || name.trim().length() == 0)
			return;
		IProductDiagramManager man = GDProSupport.getGDProSupport().getDiagramManager();
		ETList<IProxyDiagram> diagrams = man != null ? man.getOpenDiagrams() : null;
		for (int i = 0; diagrams != null && i < diagrams.getCount(); i++)
		{
			IProxyDiagram diagram = diagrams.item(i);
			// The typed name is trimmed and case is ignored, so the first open diagram that
			// matches wins.
			if (name.trim().equalsIgnoreCase(diagram.getName()))
			{
				man.openDiagram(diagram.getFilename(), true, null);
				return;
			}
		}
		JOptionPane.showMessageDialog(null, GDProSupport.getString("Dialog.Find.NotFound", new Object[] { name }),
			GDProSupport.getString("Action.FindSymbol.Title"), JOptionPane.INFORMATION_MESSAGE);
	}
}
