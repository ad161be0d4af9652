package com.lanronia.integration;

import com.lanronia.integration.dialogs.IProgressIndicator;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * The IDE manager used while no IDE has set one: it does nothing of its own, takes the diagram's
 * kind from the diagram and runs deferred work on the Swing event thread.
 */
public class IDEManagerAdapter implements IIDEManager
{
	public void closeProject(IProject project)
	{
	}

	public void confirmDeleteSourceFile(File file)
	{
	}

	public void deleteFile(File file)
	{
	}

	public int getDiagramKind(IDiagram diagram)
	{
		return diagram.getDiagramKind();
	}

	public int getIDEType()
	{
		return GDProSupport.SU_IDE_NONE;
	}

	public IProgressIndicator getProgressIndicator()
	{
		return null;
	}

	public String getProjectToInsert()
	{
		return null;
	}

	public void handleRemoveDescribeProject(IProject project)
	{
	}

	public void invokeLater(Runnable r)
	{
		SwingUtilities.invokeLater(r);
	}

	public boolean isProjectDirty()
	{
		return false;
	}

	public boolean isPropertyEditorVisible()
	{
		return false;
	}

	public void openProject(IProject project, String ideProject)
	{
	}

	public void renameProject(String oldName, String newName)
	{
	}

	public void reviveDescribeObjects()
	{
	}

	public void saveCurrentProject()
	{
	}

	public void setPropertyEditorVisible(boolean visible)
	{
	}
}
