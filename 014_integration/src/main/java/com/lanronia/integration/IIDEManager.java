package com.lanronia.integration;

import com.lanronia.integration.dialogs.IProgressIndicator;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;

import java.io.File;

/**
 * What the integration asks of the IDE it runs in; GDProSupport.setIDEManager hands it in.
 */
public interface IIDEManager
{
	public void closeProject(IProject project);

	public void confirmDeleteSourceFile(File file);

	public void deleteFile(File file);

	public int getDiagramKind(IDiagram diagram);

	/**
	 * One of GDProSupport's SU_IDE_* values.
	 */
	public int getIDEType();

	public IProgressIndicator getProgressIndicator();

	/**
	 * The path of a project file to insert into the workspace, or null.
	 */
	public String getProjectToInsert();

	public void handleRemoveDescribeProject(IProject project);

	public void invokeLater(Runnable r);

	public boolean isProjectDirty();

	public boolean isPropertyEditorVisible();

	public void openProject(IProject project, String ideProject);

	public void renameProject(String oldName, String newName);

	public void reviveDescribeObjects();

	public void saveCurrentProject();

	public void setPropertyEditorVisible(boolean visible);
}
