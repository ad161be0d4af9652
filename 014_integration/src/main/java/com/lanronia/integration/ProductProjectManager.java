package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.structure.IProject;

/**
 * The project manager the integration gives the product: it holds the current project.
 */
public class ProductProjectManager
{
	private IProject currentProject;

	public IProject getCurrentProject()
	{
		return currentProject;
	}

	public void setCurrentProject(IProject project)
	{
		currentProject = project;
	}
}
