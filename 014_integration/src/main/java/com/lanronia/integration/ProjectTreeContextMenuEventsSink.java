/*
 * Drives the project tree's context menu. While the menu is being prepared, it hides or disables
 * entries by their button-source key, based on the selection, the workspace and the IDE type. When
 * an entry is chosen, it dispatches on that key to diagram, project and workspace actions. Most UI
 * or model work is wrapped in a Runnable and queued on the GDProSupport event queue instead of
 * running inline. enableButtons stores the menu in defaultMenu, which setEnabled and setVisible
 * then act on, and a static flag records whether the last choice was create-diagram-from-selected.
 */
package com.lanronia.integration;

import com.lanronia.integration.events.EventHandler;
import com.lanronia.uml.core.IApplication;
import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWSProject;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.core.workspacemanagement.WorkspaceManagementException;
import com.lanronia.uml.ui.controls.newdialog.INewDialog;
import com.lanronia.uml.ui.controls.newdialog.INewDialogDiagramDetails;
import com.lanronia.uml.ui.controls.newdialog.INewDialogProjectDetails;
import com.lanronia.uml.ui.controls.newdialog.INewDialogTabDetails;
import com.lanronia.uml.ui.controls.newdialog.NewDialog;
import com.lanronia.uml.ui.controls.newdialog.NewDialogDiagramDetails;
import com.lanronia.uml.ui.controls.newdialog.NewDialogProjectDetails;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeContextMenuEventsSink;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeControl;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeItem;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenu;
import com.lanronia.uml.ui.support.contextmenusupport.IProductContextMenuItem;

import java.io.File;

public class ProjectTreeContextMenuEventsSink implements IProjectTreeContextMenuEventsSink 
{
	/**
	 * Button-source keys. Each is matched against IProductContextMenuItem.getButtonSource() to
	 * find, hide, disable or dispatch a menu entry, so a key that no entry carries is simply
	 * ignored.
	 */
	protected static final String NEW_PROJECT = "MBK_NEW_PROJECT" ; //$NON-NLS-1$
	protected static final String NEW_WORKSPACE = "MBK_NEW_WORKSPACE" ; //$NON-NLS-1$
	protected static final String REM_PROJECT = "MBK_REMOVE_PROJECT_FROM_WORKSPACE" ; //$NON-NLS-1$
	protected static final String CREATE_DIAGRAM_FROM_SELECTED = "MBK_CREATEDIAGRAMFROMSELECTED"; //$NON-NLS-1$
	protected static final String OPEN_WORKSPACE = "MBK_OPEN_WORKSPACE" ;
	protected static final String NEW_ELEMENT = "MBK_NEW_ELEMENT" ;
	protected static final String NEW_PACKAGE = "MBK_NEW_PACKAGE" ;
   	protected static final String INSERT_PROJECT = "MBK_INSERT_PROJECT" ;
	protected static final String NEW_DIAGRAM = "MBK_NEW_DIAGRAM" ;	
	protected static final String OPEN_DIAGRAM = "MBK_OPEN_DIAGRAM" ;	
   	protected static final String CLOSE_DIAGRAM = "MBK_CLOSE_DIAGRAM" ;
	protected static final String PROPERTIES = "MBK_DISPLAY_PROPERTYEDITOR" ;	
	protected static final String SAVE = "MBK_SAVE" ;	
	protected static final String DEL_ELEMENT = "MBK_DELETE_OBJECT" ;	
	protected static final String CLOSE_PROJECT = "MBK_CLOSE" ;	
	protected static final String INSERT = "IDS_INSERT_POPUP_TITLE" ;	
	protected static final String REMOVE = "IDS_REMOVE_POPUP_TITLE" ;	
	/**
	 * Static, so every sink instance shares it. Each menu selection resets it to false, and it
	 * becomes true only for CREATE_DIAGRAM_FROM_SELECTED with a non-null selection array.
	 */
	private static boolean createDiagramFromSelected = false;
	/**
	 * Static switch read by enableButtons. When false, the project-creation, insert and remove
	 * entries are stripped from every menu prepared afterwards.
	 */
	private static boolean multiProjectActionsEnabled = true;

	/**
	 * The menu being prepared, set by enableButtons through setContextMenu. While it is null,
	 * setEnabled and setVisible do nothing.
	 */
	protected IProductContextMenu defaultMenu;
	
	public static void setMultiProjectActionsEnabled(boolean actions)
	{
		multiProjectActionsEnabled = actions;
	}
	
	public void onProjectTreeContextMenuPrepare(
	      IProjectTreeControl pParentControl, 
	      IProductContextMenu contextMenu, 
	      IResultCell cell)
	{
	}
	
	public void onProjectTreeContextMenuPrepared(
	      IProjectTreeControl pParentControl, 
	      IProductContextMenu contextMenu, 
	      IResultCell cell)
	{
		IProjectTreeItem[] selected = pParentControl.getSelected();

		// Clobber-safe mode is off only while the entries are computed. The finally block restores
		// the earlier value even when enableButtons throws; the catch just logs the error and ends
		// the method.
		boolean wasClobberSafe = GDProSupport.isClobberSafe();
		try
		{
			GDProSupport.setClobberSafe(false);
			enableButtons(selected, contextMenu);
		}
		catch(Throwable t)
		{
			Log.stackTrace(t);
			return; 
		}
		finally
		{
			GDProSupport.setClobberSafe(wasClobberSafe);
		}
	}
	
    public void onProjectTreeContextMenuHandleDisplay(
 	      IProjectTreeControl pParentControl, 
	      IProductContextMenu contextMenu, 
	      IResultCell cell)
    {
    }

	public void onProjectTreeContextMenuSelected(
	      IProjectTreeControl pParentControl, 
	      IProductContextMenu contextMenu, 
	      IProductContextMenuItem selItem, 
	      IResultCell cell)
	{
		Log.out("onProjectTreeContextMenuSelected: Context menu clicked");
		setCreateDiagramFromSelected(false);
		Log.out("onProjectTreeContextMenuSelected: done setCreateDiagramFromSelected()");
		Log.out("onProjectTreeContextMenuSelected: IProductContextMenuItem - " + selItem);
		Log.out("onProjectTreeContextMenuSelected: IProjectTreeControl - " + pParentControl);
		
		// Trees whose config manager is named DesignCenter ignore every action. The
		// create-from-selected flag has already been cleared by then.
		if (pParentControl.getConfigMgrName().equals("DesignCenter"))
		{
			Log.out("The tree selected was : " + pParentControl.getConfigMgrName() + ", do nothing");
			return;
		}
		
		IProjectTreeItem[] items = pParentControl.getSelected();
		// Only the first selected item drives the diagram and close-project actions, while
		// REM_PROJECT walks the whole array.
		IProjectTreeItem selected = ((items != null && items.length > 0) ? items[0] : null);
		final IProductDiagramManager man = GDProSupport.getGDProSupport().getDiagramManager();

		String source = selItem.getButtonSource();
		Log.out("Context menu button " + source + " was chosen");
		
		// An entry with no button source has no action, so nothing further runs.
		if (source == null)
		{
			return;
		}


		EventHandler eh = GDProSupport.getGDProSupport().getEventQueue();
		if ((selected != null) && (selected.isDiagram()))
		{
			// For a diagram item, the description is the key the diagram manager opens and closes
			// by. enableButtons uses the same value to test whether the diagram is open.
			final String filename = selected.getDescription();
			if (source.equals(OPEN_DIAGRAM))
			{
				Runnable r = new Runnable()
				{
					public void run()
					{
						man.openDiagram(filename, true, null);
					}
				};
				eh.queueRunnable(r);
			}
			else if (source.equals(CLOSE_DIAGRAM))
			{
				Runnable r = new Runnable()
				{
					public void run()
					{
						man.closeDiagram(filename);
					}
				};
				eh.queueRunnable(r);
			}
		}
		
		// This only sets the shared flag; no diagram is created here.
		if (items != null && source.equals(CREATE_DIAGRAM_FROM_SELECTED))
		{
			setCreateDiagramFromSelected(true);
		}
		
		// Each selected item's displayed text is looked up as a project name. Names that are not
		// found and null items are logged and skipped. The IDE manager is told about each found
		// project before it is removed from the workspace.
		if (source.equals(REM_PROJECT) && items != null)
		{
			Log.out("onProjectTreeContextMenuSelected(): Removing projects from workspace");

			IProject proj = null;
			IProjectTreeItem item = null;
			int count = items.length;
			for (int i = 0; i < count; i++)
			{
				item = items[i];
				if (item != null)
				{
					Log.out("onProjectTreeContextMenuSelected(): Attempting to remove project - " + 
								item.getItemText());
					proj = GDProSupport.getGDProSupport().getApplication().
							getProjectByName(item.getItemText());
					if (proj != null)
					{
						GDProSupport.getGDProSupport().getIDEManager().handleRemoveDescribeProject(proj);
						removeWSProject(proj);
					}
					else
					{
						Log.out("onProjectTreeContextMenuSelected(): Could not locate project '" +
									item.getItemText() + "to remove!");
					}
				}
				else
				{
					 Log.out("onProjectTreeContextMenuSelected(): IProjectTreeItem {" + i + "} is null");
				}
			}
		}
		
		// At most one of these branches runs. PROPERTIES and SAVE are queued here, insert and new
		// project queue their own jobs, and close project runs at once on the first selected item.
		if (source.equals(PROPERTIES))
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					IIDEManager man = GDProSupport.getGDProSupport().getIDEManager();
					man.setPropertyEditorVisible(true);
				}
			};
			eh.queueRunnable(r);
		}
		else if (source.equals(SAVE))
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					IIDEManager man = GDProSupport.getGDProSupport().getIDEManager();
					man.saveCurrentProject();
				}
			};
			eh.queueRunnable(r);
		}		
		else if (source.equals(INSERT_PROJECT))
		{
			insertProjectIntoWorkspace();
		}
		else if (source.equals(NEW_PROJECT))
		{
			createNewProject();
		}
		else if (source.equals(CLOSE_PROJECT))
		{
			if (selected != null && selected.isProject())
			{
				IProject proj = selected.getProject();
				if (proj != null)
				{					
					GDProSupport.getGDProSupport().getIDEManager().closeProject(proj);
				}
			}
		}
		
	}


	/**
	 * Queues a job that asks the IDE manager for a project path, opens that project and imports it
	 * into the current workspace. A null, blank or nonexistent path, a failed open, or a
	 * same-named workspace project each end the job quietly, and any Exception is logged.
	 */
	protected void insertProjectIntoWorkspace()
	{
		Log.out("ProjectTreeContextMenuEventsSink.insertProjectIntoWorkspace: Inserting project into workspace");
		Runnable r = new Runnable() 
		{
			public void run()
			{
				try
				{
					IIDEManager man = GDProSupport.getGDProSupport().getIDEManager(); 
					String projectPath = man.getProjectToInsert();
					Log.out("insertProjectIntoWorkspace(): Project Path - " + projectPath);
					
					if (projectPath == null || projectPath.trim().length() <= 0 ||
						!new File(projectPath).exists()) 
					{
						 return; // No usable project file chosen
					}
					IApplication app = GDProSupport.getGDProSupport().getApplication();
	
					IProject proj = app.openProject(projectPath);
					if (proj == null) 
					{
						return;
					}
					Log.out("insertProjectIntoWorkspace(): Getting current wks");
					IWorkspace wks = GDProSupport.getCurrentWorkspace();
					Log.out("insertProjectIntoWorkspace(): Got current wks - " + wks);
					IWSProject wsproj = wks.getWSProjectByName(proj.getName());
					Log.out("insertProjectIntoWorkspace(): Got project - " + wsproj);
					if (wsproj != null && wsproj.getName().equals(proj.getName())) 
					{
						 return; // Project is already in the workspace
					}
					Log.out("insertProjectIntoWorkspace(): Importing project");
					app.importProject(wks, proj);
					Log.out("insertProjectIntoWorkspace(): Imported project");
				}
				catch(Exception e)
				{
					Log.stackTrace(e);
				}
			}      
		};      
		GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);

	}
   
   
	/**
	 * The selected array must not be null, because its length is read at once. Entries are removed
	 * first, then the enabled state of the rest is set, all on the menu stored here.
	 */
	protected void enableButtons(IProjectTreeItem[] selected, IProductContextMenu menu)
	{
		setContextMenu(menu);

		int selectCount = selected.length;

		IProjectTreeItem item = (selectCount >= 1 ? selected[0] : null);

		IElement element = (item != null ? item.getModelElement() : null);
	
		// The workspace entries are removed from every menu, whatever the selection.
		setVisible(NEW_WORKSPACE, false);
		setVisible(OPEN_WORKSPACE, false);
		
		// In single-project mode, selected projects are scanned until one is unknown or is the
		// default project. The default project cannot be removed, deleted or closed.
		if (!multiProjectActionsEnabled)
		{
			setVisible(NEW_PROJECT, false);
			setVisible(INSERT_PROJECT, false);
			setVisible(REM_PROJECT, false);
			setVisible(INSERT, false);
			setVisible(REMOVE, false);
			
			//see if one of the selected items is the default project
			for (int i = 0; i < selectCount; i++) 
			{
				IProjectTreeItem selectedItem = selected[i]; 

				if (selectedItem != null && selectedItem.isProject()) 
				{
					IProject p = GDProSupport.getGDProSupport().getApplication().
										getProjectByName(selectedItem.getItemText());
					if (p == null)
					{
						setVisible(REM_PROJECT, false);
						break;
					}
					else
					{
						// This is a side effect of preparing the menu: each known project scanned
						// becomes the current project, so the last one scanned stays current.
						GDProSupport.getGDProSupport().getProjectManager().
								setCurrentProject(p);
						IProject defaultP = GDProSupport.getDefaultProject();
						if (defaultP != null && 
							p.getXMIID().equals(defaultP.getXMIID()))
						{
							setVisible(REM_PROJECT, false);
							setEnabled(DEL_ELEMENT, false);
							setEnabled(CLOSE_PROJECT, false);
							break;
						}
					}
				}
			}
		}
		
		// In JBuilder the remove-from-workspace item is hidden and the
		// Remove submenu is only enabled when it has entries.
		boolean ideIsJB = (GDProSupport.SU_IDE_JBUILDER == 
								GDProSupport.getGDProSupport().getIDEManager().getIDEType());

		// Under JBuilder the Remove submenu is disabled when it has no entries, checked through
		// the stored menu.
		if (ideIsJB)
		{
			setVisible(REM_PROJECT, false);
			IProductContextMenuItem removeMenuItem =
					defaultMenu.getMenuItemByButtonSource(REMOVE);
			if (removeMenuItem != null)
			{
				ETList<IProductContextMenuItem> subMenus = removeMenuItem.getSubMenus();
				if (subMenus == null || subMenus.size() == 0)
				{
					setEnabled(REMOVE, false);
				}
			}
		}
		else 
		{
			// Counts the selected project items. For example, with three workspace projects,
			// selecting all three disables removal, while selecting two leaves it enabled. A
			// single-project workspace, or a project list that failed to load, also disables it.
			// With no current workspace, this check is skipped.
			int selectedProjectsCount = 0;
			for (int i = 0; i < selectCount; i++) 
			{
				IProjectTreeItem selectedItem = selected[i]; 

				if (selectedItem != null && selectedItem.isProject()) 
				{
					selectedProjectsCount++;
				}
			}
			
			// Should disable removal of the last project in a multiple project workspace
			// or all selected projects in a multiple project workspace.
			IWorkspace currentWorkspace = GDProSupport.getCurrentWorkspace();
			if(currentWorkspace != null) {
				ETList<IWSProject> attachedProjects = null;
				try {	
					attachedProjects = currentWorkspace.getWSProjects();
				} catch (WorkspaceManagementException e) {
					e.printStackTrace();
				}
			
				if (attachedProjects == null ||
					attachedProjects.getCount() <= 1 || 
					attachedProjects.getCount() == selectedProjectsCount) {
					setEnabled(REM_PROJECT, false);
				}		
			}
			
			// Removal is disabled when any selected project name cannot be resolved to an open
			// project.
			for (int i = 0; i < selectCount; i++) 
			{
				IProjectTreeItem selectedItem = selected[i]; 

				if (selectedItem != null && selectedItem.isProject()) 
				{
					IProject p = GDProSupport.getGDProSupport().getApplication().
										getProjectByName(selectedItem.getItemText());
					if (p == null)
					{
						setEnabled(REM_PROJECT, false);
						break;
					}
				}
			}
		}

		// New diagram needs a project item, or an item whose model element is a namespace. The
		// instanceof test is also false for a null element.
		setEnabled(NEW_DIAGRAM,(item != null && 
				(item.isProject() || (element != null && element instanceof INamespace))));
		// Open and close are opposites, decided by whether the diagram manager has this diagram
		// open. Non-diagram selections disable both.
		if (item != null && item.isDiagram())
		{
			String diagramPath = item.getDescription();
			boolean opened = (GDProSupport.getGDProSupport().getDiagramManager().
							getOpenDiagram(diagramPath) != null);
			setEnabled(OPEN_DIAGRAM, !opened);
			setEnabled(CLOSE_DIAGRAM, opened);
		}
		else
		{
			setEnabled(OPEN_DIAGRAM, false);
			setEnabled(CLOSE_DIAGRAM, false);
		}
		
		final IIDEManager man = GDProSupport.getGDProSupport().getIDEManager();
		// Properties is offered only while the property editor is hidden.
		setEnabled(PROPERTIES, !man.isPropertyEditorVisible());

		IWorkspace wksp = GDProSupport.getCurrentWorkspace();
		// Save is enabled when either the current project or the workspace is dirty.
		setEnabled(SAVE, (man != null && man.isProjectDirty()) ||
						 (wksp != null && wksp.isDirty()));
	}
	
	protected void setContextMenu(IProductContextMenu menu)
	{
		defaultMenu = menu;
	}

	protected IProductContextMenu getContextMenu()
	{
		return defaultMenu;
	}

	/**
	 * Looks the item up by button source only; setSensitive turns enabling on or off. A key with
	 * no matching item changes nothing.
	 */
	protected void setEnabled(String item, boolean state)
	{
		if (defaultMenu == null)
		{
			return;
		}

		IProductContextMenuItem menuItem = defaultMenu.getMenuItemByButtonSource(item);
		if (menuItem != null)
		{
			menuItem.setSensitive(state);
		}
	}
	
	protected void setVisible(String item, boolean state)
	{
	   // Hiding an item removes it from the menu; a true state changes nothing.
		if (!state)
		{
			if (defaultMenu != null)
			{
				// The search starts at the menu's top-level entries and goes down through
				// removeItem.
				ETList<IProductContextMenuItem> items = defaultMenu.getSubMenus();
				removeItem(items, item);
			}		   
		}	   
	}
		
	/**
	 * Depth-first search. Each item is checked, then its submenus, before moving to the next
	 * sibling. Only the first match is removed and true is passed back up, so duplicates further
	 * on remain. For example, a target inside the second top-level item's submenu is found after
	 * the first item and its submenus have been searched.
	 */
	protected boolean removeItem(ETList<IProductContextMenuItem> items, String targ)
	{
		int count = items.getCount();
		for (int i = 0; i < count; i++)
		{
			IProductContextMenuItem item = items.item(i);
			String src = item.getButtonSource();
			if (targ.equals(src))
			{
				items.remove(i);
				return true;
			}
			ETList<IProductContextMenuItem> subs = item.getSubMenus();
			if (subs != null && subs.getCount() > 0)
			{
				if (removeItem(subs, targ)) return true;
			}
		}
		return false;
	}

	/**
	 * Shows a new-item dialog with its defaults set to the given namespace and diagram kind 4,
	 * ignoring nDefaultItem. If the dialog returns a result, it is cast to diagram details and
	 * passed to the diagram manager with the chosen kind OR'd with 0x10000. The method always
	 * returns null.
	 */
	public IDiagram createFromSelectedDiagram(INamespace pNamespace, int nDefaultItem) {
		INewDialog newDialog = new NewDialog();
		if (newDialog != null) {
			newDialog.addTab(4);
			
			INewDialogDiagramDetails details = new NewDialogDiagramDetails();
			
			details.setNamespace(pNamespace);
			details.setDiagramKind(4);
			
			newDialog.specifyDefaults(details);
			
			newDialog.display(null);
			
			INewDialogTabDetails results = newDialog.getResult();
			if (results != null) {
				INewDialogDiagramDetails diagDetails = (INewDialogDiagramDetails)results;
				if (diagDetails != null) {

					INamespace space = diagDetails.getNamespace();
					String diagName = diagDetails.getName();
					int diagKind = diagDetails.getDiagramKind(); 
					
					GDProSupport.getGDProSupport().getDiagramManager().
						createDiagram(0x10000 | diagKind, space, diagName, null);
					
				}
			}
		}		
		return null;
	}

	/**
	 * Queues a job that shows a new-item dialog with project defaults and selection from reverse
	 * engineering turned off. It hands any result to createWSProject and logs any Exception.
	 */
	public void createNewProject()
	{
		Log.out("ProjectTreeContextMenuEventsSink.createNewProject: Entered");
		Runnable r = new Runnable() 
		{
			public void run()
			{
				try
				{
					INewDialog newDialog = new NewDialog();
					if (newDialog != null)
					{					
			            newDialog.addTab(3);
			            
			            INewDialogProjectDetails details = new NewDialogProjectDetails();
			            details.setAllowFromRESelection(false);
			            newDialog.specifyDefaults(details);
			            
						newDialog.display(null);
									
						INewDialogTabDetails results = newDialog.getResult();
						if (results != null)
						{
							INewDialogProjectDetails projDetails = (INewDialogProjectDetails)results;
							if (projDetails != null) 
							{
								createWSProject(projDetails);
							}
						}
					}
				}
				catch(Exception e)
				{
					Log.stackTrace(e);
				}
			}      
		};      
		GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
	}

	/**
	 * Accessors for the shared flag cleared and set in onProjectTreeContextMenuSelected.
	 */
	public static void setCreateDiagramFromSelected(boolean cdfs)
	{
		createDiagramFromSelected = cdfs;
	}

	public static boolean isCreateDiagramFromSelected()
	{
		return createDiagramFromSelected;
	}
	
	/**
	 * Adds a workspace project with the dialog's name and location if none with that name exists,
	 * then opens it by name. If creating or saving it throws, the error is printed and the open is
	 * still attempted; a failed open ends the method. The opened project gets the chosen mode,
	 * becomes current, may get a new-diagram dialog depending on preferences, and is opened in the
	 * IDE. A null workspace is only logged.
	 */
	protected void createWSProject(INewDialogProjectDetails details) 
	{    
		String projName = details.getName();
		String basedir = details.getLocation();
		String mode = details.getMode();
		
		IWorkspace wks = GDProSupport.getCurrentWorkspace();
		if (wks == null)
		{
			Log.out("Workspace is null");
		}
		else
		{
			IWSProject wsProj = null;
			if ((wsProj = wks.getWSProjectByName(projName)) == null)
			{
				String projPath = basedir;
				File temp = new File(projPath);
				// The location's directory chain is created before the workspace project is
				// created and saved there.
				temp.mkdirs();
				try
				{  
					wsProj = wks.createWSProject(projPath, projName);					
					wsProj.save(projPath);
				}
				catch(WorkspaceManagementException e)
				{
					e.printStackTrace();
				}
			}
			
			try
			{
				wks.openWSProjectByName(projName);
			}
			catch(WorkspaceManagementException e)
			{
				e.printStackTrace();
				return; //something bad happened with opening the ws project
			}
			IApplication app = GDProSupport.getGDProSupport().getApplication();
			IProject p = app.getProjectByName(projName);
			if (p != null)
			{
				p.setMode(mode);
				GDProSupport.setCurrentProject(p.getName());
				
				if (Preferences.isCreateNewDiagram()) 
				{
					// Create an initial diagram.
					GDProSupport.getGDProSupport().getDiagramManager().newDiagramDialog(p, 0, 65535, null);
				} 

				WSProjectEventsSink.openIDEProject(p);
			}
		}   
	}
   
	/**
	 * A null project is logged and ignored; otherwise GDProSupport removes it.
	 */
	protected void removeWSProject(IProject proj)
	{  
		if (proj == null)
		{
			Log.out("removeWSProject(): Null, returning");
		   	return;
		}

		Log.out("removeWSProject(): Removing '" + proj.getName() + "' from workspace");
	   	GDProSupport.getGDProSupport().removeProject(proj);
	}
}
