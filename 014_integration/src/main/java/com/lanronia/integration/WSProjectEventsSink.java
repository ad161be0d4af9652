/*
 * Reacts to workspace-project lifecycle callbacks; most of them only write a log line. Opening and
 * inserting share one path: onWSProjectInserted delegates to onWSProjectOpened, which finds the
 * loaded project by name and then does one of three things. It makes the project current, hands it
 * to openIDEProject, or skips it while GDProSupport reports that the integration is itself opening
 * a project. openIDEProject queues its IDE work on GDProSupport's event queue, renames go to the
 * IDE manager, and a close shuts every diagram the diagram manager lists as open.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.IApplication;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWSProject;
import com.lanronia.uml.core.workspacemanagement.IWSProjectEventsSink;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;

public class WSProjectEventsSink implements IWSProjectEventsSink
{
	public void onWSProjectPreCreate(IWorkspace workspace, String fileName, IResultCell cell)
	{
		Log.out("onWSProjectPreCreate");
	}

	public void onWSProjectCreated(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectCreated");
	}

	public void onWSProjectPreOpen(IWorkspace workspace, String fileName, IResultCell cell)
	{
		Log.out("onWSProjectPreOpen");
	}

	public void onWSProjectOpened(IWSProject wsProject, IResultCell cell)
	{
		GDProSupport gdPro = GDProSupport.getGDProSupport();
		ProductProjectManager man = gdPro.getProjectManager();
		IApplication app = gdPro.getApplication();

		Log.out("onWSProjectOpened: " + wsProject.getName());

		String projName = wsProject.getName();

		// A workspace entry with no loaded project of the same name yields null here and is
		// skipped after the log line.
		IProject proj = app.getProjectByName(projName);
		if (proj != null)
		{
			Log.out("onWSProjectOpened: The project " + proj.getName() + " has been opened");
			// Default projects are only made current, never opened in the IDE; the
			// isOpeningProject test keeps opens started by the integration from reaching
			// openIDEProject again.
			if (GDProSupport.isDefaultProject(proj))
			{
				Log.out("Setting " + proj.getName() + " as the current project");
				man.setCurrentProject(proj);
			}
			else if (!GDProSupport.getGDProSupport().isOpeningProject())
			{
				openIDEProject(proj);
			}
			else
			{
				Log.out("WSProjectEventsSink.onWSProjectOpened: Ignoring open event - integration code is opening the project");
			}
		}
	}

	/**
	 * Non-implementation projects return at once; for the rest, the association lookup and the IDE
	 * openProject call are wrapped in a runnable and handed to GDProSupport's event queue rather
	 * than run here.
	 */
	static void openIDEProject(final IProject project)
	{
		if (!GDProSupport.isImplementationProject(project))
		{
			Log.out("WSProjectEventsSink.openIDEProject: Ignoring non-implementation project");
			return;
		}

		Runnable r = new Runnable()
		{
			public void run()
			{
				// look up the IDE project associated with this project and open it
				String ideProject = GDProSupport.getGDProSupport().getAssociatedIDEProject(project);
				Log.out("WSProjectEventsSink.openIDEProject: The IDE project associated with " + project.getName() + " is " + ideProject);

				// Exceptions from the IDE manager calls, including a null manager, are only logged
				// and do not escape the runnable.
				try
				{
					Log.out("WSProjectEventsSink.openIDEProject: Calling openProject on " + GDProSupport.getGDProSupport().getIDEManager().getClass().getName());
					GDProSupport.getGDProSupport().getIDEManager().openProject(project, ideProject);
				}
				catch (Exception ex)
				{
					Log.stackTrace(ex);
				}
			}
		};

		GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
	}

	public void onWSProjectPreRemove(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectPreRemove");
	}

	public void onWSProjectRemoved(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectRemoved");
	}

	public void onWSProjectPreInsert(IWorkspace workspace, String fileName, IResultCell cell)
	{
		Log.out("onWSProjectPreInsert");
	}

	public void onWSProjectInserted(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectInserted");		
		// Inserting a project is then handled exactly as opening one.
		onWSProjectOpened(wsProject, cell);
	}

	public void onWSProjectPreRename(IWSProject wsProject, String newName, IResultCell cell)
	{
		Log.out("onWSProjectPreRename");		
	}

	public void onWSProjectRenamed(IWSProject wsProject, String oldName, IResultCell cell)
	{
		Log.out("onWSProjectRenamed : " + oldName + " -> " + wsProject.getName());		
		
		IIDEManager man = GDProSupport.getGDProSupport().getIDEManager();
		// With no IDE manager the rename is only logged; the IDE project is addressed by oldName
		// because wsProject already carries the new name.
		if (man != null)
		{
			Log.out("onWSProjectRenamed(): Attempting to rename IDE project");
			// rename the corresponding project in the IDE

			man.renameProject(oldName, wsProject.getName());
		}
	}

	public void onWSProjectPreClose(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectPreClose");
	}

	public void onWSProjectClosed(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectClosed");
		IProductDiagramManager diagMgr = GDProSupport.getGDProSupport().getDiagramManager();
		if (diagMgr != null)
		{
			ETList diagrams = diagMgr.getOpenDiagrams();
			if (diagrams != null)
			{
				for (int i = 0; i < diagrams.size(); i++)
				{
					diagMgr.closeDiagram3((IProxyDiagram) diagrams.get(i));
				}
			}
		}
	}

	public void onWSProjectPreSave(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectPreSave");
	}

	public void onWSProjectSaved(IWSProject wsProject, IResultCell cell)
	{
		Log.out("onWSProjectSaved");
	}
}
