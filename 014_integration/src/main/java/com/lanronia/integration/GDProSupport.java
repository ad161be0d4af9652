package com.lanronia.integration;

import com.lanronia.integration.dialogs.IProgressIndicator;
import com.lanronia.integration.dialogs.IProgressIndicatorFactory;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.EventHandler;
import com.lanronia.integration.listeners.IAttributeChangeListener;
import com.lanronia.integration.listeners.IClassChangeListener;
import com.lanronia.integration.listeners.IOperationChangeListener;
import com.lanronia.uml.common.ETSystem;
import com.lanronia.uml.core.IApplication;
import com.lanronia.uml.core.IUMLCreationFactory;
import com.lanronia.uml.core.addinframework.IAddIn;
import com.lanronia.uml.core.addinframework.IAddInButton;
import com.lanronia.uml.core.addinframework.IAddInDescriptor;
import com.lanronia.uml.core.addinframework.IAddInManager;
import com.lanronia.uml.core.coreapplication.CoreProductManager;
import com.lanronia.uml.core.coreapplication.ICoreProductManager;
import com.lanronia.uml.core.coreapplication.IProductDescriptor;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWSProject;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.core.workspacemanagement.WorkspaceManagementException;
import com.lanronia.uml.ui.controls.newdialog.INewDialog;
import com.lanronia.uml.ui.controls.newdialog.NewDialog;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeControl;
import com.lanronia.uml.ui.controls.projecttree.IProjectTreeEngine;
import com.lanronia.uml.ui.products.ad.applicationcore.ADProduct;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;
import com.lanronia.uml.ui.support.ProductHelper;
import com.lanronia.uml.ui.support.applicationmanager.IAcceleratorManager;
import com.lanronia.uml.ui.support.applicationmanager.IProduct;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaControl;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * All "global" variables for Describe are stored here <br>
 * This class represents the 'interface'/gateway connector between Describe and the driver and meant to allow driver-specific implementation of methods to access Describe.
 * 
 * 
 */
public class GDProSupport
{
	/**
	 * Loaded when the class initialises. If the bundle is missing, the class fails to load.
	 */
	static ResourceBundle messages = ResourceBundle.getBundle("com.lanronia.integration.Bundle");

	/**
	 * Name of the default project
	 */
	public static final String DEFAULT_PROJECT_TAG = "DefaultProject";

	/**
	 * Name of the tagged value in the project specifying the base directory
	 */
	public static final String BASEDIR_TAG = "Java_Base_Directory";

	/**
	 * File extension for a Describe project
	 */
	public static final String PROJ_EXT = ".etd";

	/**
	 * File extension for a Describe workspace
	 */
	public static final String WKS_EXT = ".etw";

	private static final String CLOBBERED_JDK = "1.4";
	private static final String ASSOCIATED_PROJECT_TAG = "AssociatedProject";
	private static final String IMPLEMENTATION_MODE = "PSK_IMPLEMENTATION";

	public static int ROUNDTRIP_LIVE = 0;
	/**
	 * Evaluates to 2.
	 */
	public static int ROUNDTRIP_OFF = ROUNDTRIP_LIVE + 2;

	public static boolean navigateToSource = true;

	private static GDProSupport mSupport = null;
	private static DefaultContextMenuSelectionHandler hCM = null;
	private String mCurSystem = null;
	private Hashtable mOpenSystems = new Hashtable();
	private boolean mIsLoggin = false;

	private boolean collectionOverrideEnabled = false;

	private static String projectSourceDirectory = null;

	public static boolean unlicensed = false;
	private static boolean diagramCloseEventIgnored = false;

	/**
	 * Sets whether the 'override collection override' preference is enabled
	 * 
	 * @param enabled
	 *            If true, the value of the preference will be honored, otherwise no override is returned
	 */
	public void setCollectionOverrideEnabled(boolean enabled)
	{
		collectionOverrideEnabled = enabled;
	}

	/**
	 * Gets the value of the provided key by looking into the resource bundle relevant for this driver
	 * <p>
	 * <i>See java.util.ResourceBundle.getString(key)</i>
	 * 
	 * @param message ResourceBundle key
	 */
	public static String getString(String message)
	{
		try
		{
			return messages.getString(message);
		}
		catch (MissingResourceException mr)
		{
			Log.out("Resource for " + message + " not found");
			// A missing key is returned wrapped in markers rather than as null. For example, a
			// missing "Addin.IgnoredProgIDs" yields "!!Addin.IgnoredProgIDs!!".
			return "!!" + message + "!!";
		}
	}

	/**
	 * Returns the value of the provided key by looking into the resource bundle relevant for this driver
	 * 
	 * @param key ResourceBundle key
	 * @param parameters Parameters to be put into the value for the key using MessageFormat
	 * @return The value of the provided key in the ResourceBundle
	 */
	public static String getString(String key, Object[] parameters)
	{
		String text = getString(key);
		// Null parameters return the raw text without passing it through MessageFormat, so quotes
		// and braces stay as written.
		return parameters != null ? MessageFormat.format(text, parameters) : text;
	}

	/**
	 * Returns the collection override preference if the collection override is enabled
	 * 
	 * @return The collection override preference, or null if the collection override is disabled
	 * @see #setCollectionOverrideEnabled(boolean)
	 */
	public String getCollectionOverride()
	{
		return collectionOverrideEnabled ? Preferences.getCollectionOverride() : null;
	}

	/**
	 * Imports an existing project into the current workspace
	 * <p>
	 * Checks if the project filename exists, gets the Describe application, verifies there is a current Describe workspace, opens the project and if the project isn't in the
	 * workspace, imports the project into the workspace
	 * 
	 * @param projectPath
	 * @return The imported project iff all of the above activity went ok, otherwise null
	 */
	public IProject importProject(String projectPath)
	{
		try
		{
			if (projectPath == null || !new File(projectPath).exists())
				return null;

			IApplication app = getApplication();
			if (app == null)
				return null;

			IWorkspace wks = getCurrentWorkspace();
			if (wks == null)
				return null;

			// Raised while the project is opened and imported, and reset in finally even when
			// opening throws.
			setOpeningProject(true);
			try
			{
				IProject project = app.openProject(projectPath);
				Log.out("importProject: Opened project : " + project.getName());
				// Import is skipped when a workspace project with the same name already exists.
				// The opened project is returned either way.
				if (wks.getWSProjectByName(project.getName()) == null)
				{
					Log.out("importProject: Importing project : " + project.getName());
					app.importProject(wks, project);
					Log.out("importProject: Imported project");
				}
				return project;
			}
			finally
			{
				setOpeningProject(false);
			}
		}
		catch (Throwable ex)
		{
			Log.stackTrace(ex);
		}
		return null;
	}

	/**
	 * Removes a specified project from the project tree
	 * <p>
	 * Note: Does NOT delete any project files from disk
	 * 
	 * @param project Project to remove
	 */
	public void removeProject(IProject project)
	{
		IWorkspace wks = getCurrentWorkspace();
		if (wks == null)
			return;

		try
		{
			wks.removeWSProjectByName(project.getName());
			// Reference comparison: only the exact default instance clears the default.
			if (project == getDefaultProject())
				setDefaultProject(null);
		}
		catch (WorkspaceManagementException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Attempts to remove the project with the specified name from the current workspace
	 * 
	 * @param name Name of the project to remove
	 */
	public void removeProject(String name)
	{
		IWorkspace wks = getCurrentWorkspace();
		if (wks == null)
			return;

		try
		{
			wks.removeWSProjectByName(name);
		}
		catch (WorkspaceManagementException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Gets the API version
	 * 
	 * @return The API version
	 */
	public static String getVersion()
	{
		return "6.0";
	}

	/**
	 * Gets the project corresponding to the specified drawing area (by looking up the diagram with the drawing area, then the project of the diagram)
	 */
	public static IProject getProject(IDrawingAreaControl pane)
	{
		if (pane == null)
			return null;

		IDiagram diag = pane.getDiagram();
		return getProject(diag);
	}

	/**
	 * Gets the project for the specified diagram
	 * 
	 * @return The project of the specified diagram, otherwise null if the diagram is null
	 */
	public static IProject getProject(IDiagram diag)
	{
		if (diag == null)
			return null;

		return diag.getProject();
	}

	/**
	 * Equivalent to calling <i>openAllProjects( null);</i>
	 */
	public void openAllProjects()
	{
		openAllProjects(null);
	}

	/**
	 * Opens the first project in the current workspace (assumes a workspace is already open)
	 */
	public IProject openFirstProject()
	{
		IADProduct prod = getProduct();
		IApplication app = getApplication();
		if (prod == null || app == null)
			return null;

		IWorkspace wks = getCurrentWorkspace();
		if (wks == null)
			return null;

		ETList projs = null;
		try
		{
			projs = wks.getWSProjects();
		}
		catch (WorkspaceManagementException e)
		{
			e.printStackTrace();
		}
		if (projs == null || projs.getCount() == 0)
			return null;

		String name = ((IWSProject) projs.item(0)).getName();
		IProject p = app.getProjectByName(name);

		Log.out("openFirstProject: Project to open : " + p);
		Log.out("openFirstProject: Workspace : " + wks.getName() + " : " + wks.isOpen());
		// A null project or one with an empty name is treated as not yet open. It is opened by
		// name and then looked up again.
		if (p == null || (p != null && p.getName().length() == 0))
		{
			try
			{
				openingProject = true;
				wks.openWSProjectByName(name);
			}
			catch (Exception ex)
			{
				Log.stackTrace(ex);
			}
			finally
			{
				openingProject = false;
			}
		}

		p = app.getProjectByName(name);
		return p;
	}

	/**
	 * Opens the project at the specified location
	 * 
	 * @param projectPath Path to the project to open
	 * @return The opened project, or null if it couldn't be opened
	 */
	public synchronized IProject openProject(String projectPath)
	{
		IProject project = null;
		try
		{
			setOpeningProject(true);

			// This exception is caught by the handler below and only logged, so callers get null
			// rather than an exception.
			if (projectPath == null)
				throw new IllegalArgumentException("Can't open null project");

			Log.out("Opening project " + projectPath);

			IWorkspace wks = getCurrentWorkspace();
			if (wks == null)
				return null;

			IApplication app = getApplication();

			// The project is opened by location, then resolved by file name and made current. Any
			// failure, including a null application, is logged and yields null.
			wks.openWSProjectByLocation(projectPath);
			project = app.getProjectByFileName(projectPath);
			getProjectManager().setCurrentProject(project);
		}
		catch (Exception ex)
		{
			Log.stackTrace(ex);
		}
		finally
		{
			setOpeningProject(false);
		}

		return project;
	}

	/**
	 * Returns the project with the corresponding ID
	 * 
	 * @param xmiID XMI ID to look for
	 * @return The project with the corresponding ID or null if no project has the ID
	 */
	public IProject findProjectbyID(String xmiID)
	{
		if (xmiID == null)
			return null;

		IApplication app = getApplication();
		if (app == null)
			return null;

		return app.getProjectByID(xmiID);
	}

	/**
	 * Returns the project with the corresponding name
	 * 
	 * @param name Name of the project to look for
	 * @return The project with the corresponding name, otherwise null if no project has the name
	 */
	public IProject findProjectByName(String name)
	{
		if (name == null)
			return null;

		IApplication app = getApplication();
		if (app == null)
		{
			Log.impossible("GDProSupport.findProjectByName: Null application?");
			return null;
		}

		return app.getProjectByName(name);
	}

	/**
	 * Opens the project at the specified file location
	 * 
	 * @param projectPath Path of the project to be opened
	 * @return The opened project or null if it couldn't be opened
	 * @see #openProject(String)
	 */
	public IProject openProject(File projectPath)
	{
		if (projectPath == null)
			return null;

		return openProject(projectPath.toString());
	}

	/**
	 * Saves the current project
	 */
	public void saveCurrentProject()
	{
		saveProject(getCurrentProject());
	}

	/**
	 * Returns true if the project is dirty, false otherwise
	 * 
	 * @param project Project in question
	 * @return True if the project is dirty, false otherwise
	 */
	public static boolean isDirty(IProject project)
	{
		if (project == null)
			return false;

		// Dirtiness comes from the workspace entry found by project name. A project with no such
		// entry reports clean.
		IWSProject wsproj = getGDProSupport().getWSProject(project);
		return wsproj != null ? wsproj.isDirty() : false;
	}

	/**
	 * Saves the specified project
	 * 
	 * @param project The project to be saved, can be null
	 */
	public void saveProject(IProject project)
	{
		if (project != null)
		{
			Log.out("Saving project : " + project.getName());
			File projFile = new File(project.getFileName());
			// A missing file is saved, creating it. An existing read-only file is silently not
			// saved.
			if (!projFile.exists() || (projFile.exists() && projFile.canWrite()))
				project.save(project.getFileName(), true);
		}
	}

	/**
	 * Closes the current project
	 */
	public void closeCurrentProject()
	{
		try
		{
			IProject currentProject = getCurrentProject();
			if (currentProject != null)
			{
				closeProject(currentProject);
			}
			else
			{
				Log.out("closeCurrentProject: No project to close");
			}
		}
		catch (Exception ex)
		{
			Log.stackTrace(ex);
		}
	}

	/**
	 * Closes all projects except the current project
	 */
	public void closeAllProjectsExceptCurrent()
	{
		try
		{
			IProject currentProject = getCurrentProject();
			if (currentProject != null)
			{
				String currentProjectName = currentProject.getName();
				ETList wsProjs = getWSProjects();
				if (wsProjs != null)
				{
					int count = wsProjs.getCount();
					for (int i = 0; i < count; i++)
					{
						String projName = ((IWSProject) wsProjs.item(i)).getName();
						// Names are compared exactly. A workspace project whose name differs only
						// in case from the current one is closed.
						if (!currentProjectName.equals(projName))
						{
							try
							{
								// Set per project and reset in finally, so the flag is only raised
								// while each individual close call runs.
								diagramCloseEventIgnored = true;
								Log.out("closeAllProjectsExceptCurrent: Closing project : " + projName);
								((IWSProject) wsProjs.item(i)).close(true);
							}
							finally
							{
								diagramCloseEventIgnored = false;
							}
						}
					}
				}
			}
			else
			{
				Log.out("closeCurrentProject: No project to close");
			}
		}
		catch (Exception ex)
		{
			Log.stackTrace(ex);
		}
	}

	/**
	 * Returns true if diagram close events are being ignored
	 * 
	 * @return True if diagram close events are being ignored
	 */
	public static boolean isDiagramCloseEventIgnored()
	{
		return diagramCloseEventIgnored;
	}

	/**
	 * Closes the specified project
	 * <p>
	 * Does not ask the user if they'd like to save the project before closing
	 * 
	 * @param project Project to close
	 */
	public void closeProject(IProject project)
	{
		try
		{
			if (project != null)
			{
				// The XMI ID is captured before closing, because the current-project comparison
				// runs after the close.
				String xmi = project.getXMIID();
				Log.out("closeProject: Closing project : " + project.getName());
				IWSProject wsProj = getWSProject(project);
				// Set while the workspace project closes, so diagram-close handlers can ask
				// isDiagramCloseEventIgnored and skip work. The finally block resets it on every
				// path.
				diagramCloseEventIgnored = true;
				if (isDefaultProject(project))
				{
					setDefaultProject(null);
				}

				wsProj.close(false);
				if (getCurrentProject() != null && xmi.equals(getCurrentProject().getXMIID()))
				{
					getProjectManager().setCurrentProject(null);
				}
			}
			else
			{
				Log.out("closeProject: No project to close");
			}
		}
		catch (Exception ex)
		{
			Log.stackTrace(ex);
		}
		finally
		{
			diagramCloseEventIgnored = false;
		}
	}

	/**
	 * Gets the project tree element (IWSProject) for the corresponding project
	 * 
	 * @param proj The project in question
	 * @return The project tree element for the project or null if proj is null
	 */
	public IWSProject getWSProject(IProject proj)
	{
		if (proj == null)
		{
			return null;
		}
		IWorkspace ws = getCurrentWorkspace();
		if (ws == null)
		{
			return null;
		}
		// Workspace entries are found by project name, not by file or XMI ID.
		return ws.getWSProjectByName(proj.getName());
	}

	/**
	 * Gets all of the project tree elements in the current workspace
	 * 
	 * @return All project tree elements (<IWSProject>s in a List) in the current workspace or null if there is no such workspace
	 */
	public ETList<IWSProject> getWSProjects()
	{
		IWorkspace ws = getCurrentWorkspace();
		if (ws == null)
		{
			return null;
		}
		ETList<IWSProject> projs = null;
		try
		{
			projs = ws.getWSProjects();
		}
		catch (WorkspaceManagementException e)
		{
			e.printStackTrace();
		}
		return projs;
	}

	/**
	 * Opens all of the projects tied to the current workspace
	 * 
	 * @param defaultXMI The XMI ID of the project to set as the default project regardless of what Describe considers default
	 */
	public void openAllProjects(String defaultXMI)
	{
		IADProduct prod = getProduct();
		IApplication app = getApplication();
		if (prod == null || app == null)
		{
			// Unlike openFirstProject, a missing product or workspace is an error here, not a null
			// result.
			throw new IllegalStateException("Describe Product is null");
		}
		IWorkspace wks = getCurrentWorkspace();
		if (wks == null)
		{
			throw new IllegalStateException("Current workspace is null");
		}
		ETList projs = null;
		try
		{
			projs = wks.getWSProjects();
		}
		catch (WorkspaceManagementException e)
		{
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < projs.getCount(); i++)
		{
			IProject p = app.getProjectByName(((IWSProject) projs.item(i)).getName());

			Log.out("openAllProjects: Project to open : " + p);
			Log.out("openAllProjects: Workspace : " + wks.getName() + " : " + wks.isOpen());
			Log.out("");

			if (p == null || (p != null && p.getName().length() == 0))
			{
				try
				{
					Log.out("Attempting to open " + ((IWSProject) projs.item(i)).getName());
					wks.openWSProjectByName(((IWSProject) projs.item(i)).getName());
				}
				catch (Exception ex)
				{
					// A project that fails to open is skipped without logging, and the remaining
					// projects are still tried.
					continue;
				}
			}
			p = app.getProjectByName(((IWSProject) projs.item(i)).getName());
			Log.out("openAllProjects: Project is open and is : " + p);
			if (p != null && defaultXMI != null && defaultXMI.equals(p.getXMIID()))
			{
				setDefaultProject(p);
			}
		}
		try
		{
			if (getCurrentProject() == null)
			{
				// With no current project, the first project in workspace order that resolves
				// becomes current. Each unresolved project before it raises a corrupt-project
				// dialog, and the user's answer is not used.
				for (int j = 0; j < projs.getCount(); j++)
				{
					String projName = ((IWSProject) projs.item(j)).getName();
					IProject p = getApplication().getProjectByName(projName);
					if (p != null)
					{
						Log.out("Opened " + p + " (" + p.getName() + ")");
						getProjectManager().setCurrentProject(p);
						if (defaultXMI != null && defaultXMI.equals(p.getXMIID()))
						{
							setDefaultProject(p);
						}
						break;
					}
					else
					{
						Log.out("Removing project " + projName);
						String msg = getString("Dialog.CorruptProject.Text", new Object[] { projName });
						String title = getString("Dialog.CorruptProject.Title");
						Frame main = ProductHelper.getProxyUserInterface().getWindowHandle();
						JOptionPane.showConfirmDialog(main, msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					}
				}
			}
			// Without an explicit default, the current project becomes the default. That call also
			// forces its mode and language.
			if (getDefaultProject() == null && getCurrentProject() != null)
			{
				setDefaultProject(getCurrentProject());
			}
		}
		catch (Exception e)
		{
			Log.stackTrace(e);
		}
	}

	/**
	 * Returns the current project
	 * <p>
	 * Literally returns what it will return when asked for by <i>getCurrentProject</i> in ProductProjectManager
	 * 
	 * @see #getProjectManager()
	 * @see com.lanronia.integration.ProductProjectManager
	 * @return The current project
	 */
	public static IProject getCurrentProject()
	{
		ProductProjectManager man = getGDProSupport().getProjectManager();
		return man != null ? man.getCurrentProject() : null;
	}

	/**
	 * Recreates the IApplication if local mApp is out of IApplicationness
	 */
	protected void reviveApplication()
	{
		// An IApplication with an empty install location is treated as stale. The product's own
		// application is tried first. Only if that is also stale is the whole bootstrap repeated,
		// followed by a reset of the tree engine, re-registration for roundtrip events and
		// re-initialisation of the sinks.
		if (mApp != null && mApp.getInstallLocation().length() == 0)
		{
			mApp = mProduct.getApplication();
			Log.out("reviveApplication: Retrieved IApplication off IADProduct");
			if (mApp != null && mApp.getInstallLocation().length() == 0)
			{
				Log.out("reviveApplication: IApplication is still hosed, bootstrapping again");
				bootStrapDescribe(null);
				if (mProduct == null)
					return;
				mTreeEngine = null;
				bootstrapRoundTrip();
				if (mSinkManager != null)
				{
					mSinkManager.initializeAll();
				}
			}
		}
	}

	private static boolean reviving;

	/**
	 * Recreates Describe objects in case the process Describe was running in was killed
	 * <p>
	 * Attempts to find a new IWorkspace, if no new workspace can be found, then doesn't do anything (someone else deleted their workspace or some sort of clobberance).
	 * <p>
	 * Also has the IDE manager revive its Describe objects
	 */
	public static synchronized void reviveDescribe()
	{
		try
		{
			// Returns at once if a revive is already under way. The finally block clears the flag
			// on every exit, including the early returns below.
			if (reviving)
				return;

			reviving = true;
			getGDProSupport().reviveApplication();
			IADProduct prod = getGDProSupport().getProduct();
			if (prod == null)
				return;

			IWorkspace cwks = prod.getCurrentWorkspace();
			if (cwks != null)
			{
				// If the product's workspace is still at the remembered location, it is reused and
				// the default project is reopened from its recorded file. Otherwise the workspace
				// is reopened from the remembered location. Exceptions anywhere in the revive are
				// swallowed.
				if (cwks.getLocation().equals(currentLocation))
				{
					Log.out("revive: Using current workspace from product");
					currentWorkspace = cwks;

					if (defaultProjectLocation != null)
					{
						Log.out("GDProSupport.reviveDescribe: Opening default project from " + defaultProjectLocation);
						setDefaultProject(getGDProSupport().openProject(defaultProjectLocation));
					}
					else
					{
						Log.err("GDProSupport.reviveDescribe: No default project location to resurrect default project from");
					}
				}
				else
				{
					currentWorkspace = getGDProSupport().getApplication().openWorkspace(currentLocation);
				}
			}
			Preferences.reset();
			if (getGDProSupport().getIDEManager() != null)
				getGDProSupport().getIDEManager().reviveDescribeObjects();
		}
		catch (Exception e)
		{
			/* Ignored */
		}
		finally
		{
			reviving = false;
		}
	}

	private static boolean clobberSafe = false;
	private static int clobberCount = 0;

	/**
	 * Gets the current workspace in use by Describe
	 * 
	 * @return The current workspace in use by Describe
	 */
	public static IWorkspace getCurrentWorkspace()
	{
		// When clobber checks are on and the workspace has lost its location, the cached workspace
		// is cleared before reviving. That makes isClobbered false for the rest of the revive, so
		// the getProduct calls inside reviveDescribe do not come back into this branch.
		// clobberCount only ever grows.
		if (isClobberSafe() && isClobbered())
		{
			clobberCount++;
			currentWorkspace = null;
			reviveDescribe();
		}
		return currentWorkspace;
	}

	/**
	 * Returns true if the workspace is 'bad' (i.e. no longer valid)
	 * 
	 * @return True iff the workspace is no longer valid
	 */
	public static boolean isClobbered()
	{
		try
		{
			// Clobbered means the workspace object still exists but reports an empty location,
			// while the location remembered by setCurrentWorkspace is non-empty. Any exception
			// from the workspace counts as not clobbered.
			return currentWorkspace != null && currentWorkspace.getLocation() != null && currentWorkspace.getLocation().length() == 0 && currentLocation != null && currentLocation.length() > 0;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public static void setClobberSafe(boolean clobberSafe)
	{
		GDProSupport.clobberSafe = clobberSafe;
	}

	public static boolean isClobberSafe()
	{
		return clobberSafe;
	}

	public static void setCurrentWorkspace(IWorkspace wks)
	{
		currentWorkspace = wks;
		if (wks != null)
		{
			try
			{
				currentLocation = wks.getLocation();
			}
			catch (WorkspaceManagementException e)
			{
				e.printStackTrace();
			}
			Log.out("Set current workspace to " + currentLocation);
		}

		// Switching workspaces always drops the default project. currentLocation keeps its last
		// value when wks is null, or when reading the new location throws.
		setDefaultProject(null);
	}

	public static void setCurrentProject(String path)
	{
		GDProSupport gd = getGDProSupport();
		IProject proj = getProjectForPath(path);
		if (proj != null)
			gd.getProjectManager().setCurrentProject(proj);
	}

	public static boolean isImplementationProject(IProject proj)
	{
		return proj != null && IMPLEMENTATION_MODE.equals(proj.getMode());
	}

	/**
	 * Making a project the default has side effects. It becomes the current project, and its XMI
	 * ID, file and source directory are recorded. It is forced into IMPLEMENTATION_MODE with Java
	 * as its default language, and its library state is cleared. Passing null clears the recorded
	 * fields but leaves the current project unchanged.
	 */
	public static void setDefaultProject(IProject proj)
	{
		Log.out("In setDefaultProject() : " + proj);
		defaultProject = proj;
		if (defaultProject != null)
		{
			getGDProSupport().getProjectManager().setCurrentProject(proj);
			defaultProjectXMI = defaultProject.getXMIID();
			defaultProjectLocation = defaultProject.getFileName();
			projectSourceDirectory = proj.getSourceDir();

			// Automatically forces an implementation project
			String existingMode = defaultProject.getMode();
			Log.out("Project " + defaultProject.getName() + " is in mode '" + existingMode + "'");
			if (!isImplementationProject(defaultProject))
			{
				try
				{
					Log.out("Forcing project " + defaultProject.getName() + " to " + IMPLEMENTATION_MODE + " mode");
					defaultProject.setMode(IMPLEMENTATION_MODE);
				}
				catch (Exception ex)
				{
					Log.stackTrace(ex);
				}
			}
			
			if (!"Java".equals(defaultProject.getDefaultLanguage()))
				defaultProject.setDefaultLanguage("Java");
		}
		else
		{
			defaultProjectXMI = null;
			defaultProjectLocation = null;
			projectSourceDirectory = null;
		}
		if (defaultProject != null && defaultProject.getLibraryState() == true)
		{
			defaultProject.setLibraryState(false);
		}
	}

	public static boolean isDefaultProject(IProject p)
	{
		// Matching is by XMI ID, not by reference, so a reopened instance of the same project
		// still counts as the default.
		return p != null && defaultProjectXMI != null && defaultProjectXMI.equals(p.getXMIID());
	}

	public static IProject getDefaultProject()
	{
		return defaultProject;
	}

	public static void setWorkspaceSettingsFile(String filename)
	{
		settingsFileName = filename;
	}

	public static String getWorkspaceSettingsFile()
	{
		return settingsFileName;
	}

	public static IProject getProjectForPath(String path)
	{
		if (path == null)
			return null;

		// Keys are stored lower-cased, so path lookups ignore case. A name is returned only if the
		// application resolves it to a project whose name matches ignoring case.
		String projectName = (String) projectPathMapping.get(path.toLowerCase());
		if (projectName != null)
		{
			IApplication app = getGDProSupport().getApplication();
			IProject p = app.getProjectByName(projectName);
			if (p != null && p.getName().equalsIgnoreCase(projectName))
				return p;
		}
		return null;
	}

	public static void setProjectForPath(String path, String projectName)
	{
		if (path != null && projectName != null)
		{
			projectPathMapping.put(path.toLowerCase(), projectName);
		}
	}

	public static void removeProjectForPath(String path)
	{
		if (path != null)
			projectPathMapping.remove(path.toLowerCase());
	}

	public static void clearProjectPathMappings()
	{
		projectPathMapping.clear();
	}

	/**
	 * The whole table is written with Java serialization to the settings file. Without a settings
	 * file name nothing happens, and write failures are logged.
	 */
	public static void saveProjectPathMapping()
	{
		if (settingsFileName == null)
			return;

		FileOutputStream os = null;
		ObjectOutput s = null;

		try
		{
			os = new FileOutputStream(settingsFileName);
			s = new ObjectOutputStream(os);
			s.writeObject(projectPathMapping);
			s.flush();
			os.flush();
			os.close();
		}
		catch (Exception e)
		{
			Log.stackTrace(e);
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (Exception e)
				{
					/* Ignored */
				}
			}
		}
	}

	public static void loadProjectPathMapping()
	{
		if (settingsFileName == null)
			return;

		FileInputStream f = null;
		ObjectInput s = null;
		try
		{
			f = new FileInputStream(settingsFileName);
			s = new ObjectInputStream(f);

			// The loaded table replaces the current one wholesale. On any failure, including a
			// file holding some other object type, the existing table is kept.
			projectPathMapping = (Hashtable) s.readObject();

			f.close();
		}
		catch (Exception e)
		{
			Log.out("Unable to load settings");
		}
		finally
		{
			if (f != null)
			{
				try
				{
					f.close();
				}
				catch (Exception e)
				{
					/* Ignored */
				}
			}
		}
	}

	public static IUMLCreationFactory getUMLCreationFactory()
	{
		return (IUMLCreationFactory) getGDProSupport().getProduct().getCreationFactory();
	}

	private GDProSupport()
	{
		String vmVersion = System.getProperty("java.vm.version");
		ETSystem.out.println("Got vm version : " + vmVersion);
		// Clobber detection is enabled only when the VM version string starts with CLOBBERED_JDK
		// ("1.4"). The version is read once, when the singleton is built.
		setClobberSafe(vmVersion.startsWith(CLOBBERED_JDK));
	}

	/**
	 * Returns the singleton instance of the GDProSupport class.
	 * 
	 * @return The singleton instance if GDProSupport class.
	 */
	public static GDProSupport getGDProSupport()
	{
		// Created lazily. After logOff clears it, the next call builds a new instance, which reads
		// the VM version again.
		if (mSupport == null)
			mSupport = new GDProSupport();

		return mSupport;
	}

	/**
	 * Returns the shared context menu selection handler, creating it on first use
	 */
	public static DefaultContextMenuSelectionHandler getContextMenuHandler()
	{
		Log.out("Getting the selection handler");
		// Created on first use and shared by every caller afterwards.
		if (hCM == null)
		{
			Log.out("Creating the selection handler");
			hCM = new DefaultContextMenuSelectionHandler();
		}
		return hCM;
	}

	/**
	 * Returns true if the GDProSupport class has been connected (not connected to any specific project)
	 * 
	 * @return TRUE if connected, FALSE otherwise
	 * @see #bootStrapDescribe(IProgressIndicator)
	 */
	public boolean isConnected()
	{
		return mIsLoggin;
	}

	/**
	 * Sets the connected state of the GDProSupport class (usually called at the same time as <i>bootStrapDescribe</i>
	 * 
	 * @param value The value to set the connected state to
	 * @see #bootStrapDescribe(IProgressIndicator)
	 */
	protected void setIsConnected(boolean value)
	{
		mIsLoggin = value;
	}

	/**
	 * Returns the fully-qualified workspace name for the currently-opened workspace
	 * 
	 * @return The fully-qualified workspace name (call <i>getCurrentWorkspace().getName()</i> for only the workspace name itself) - returns Null if there is no current workspace
	 */
	public String getCurrentSystem()
	{
		return mCurSystem;
	}

	/**
	 * Returns the workspace name for the currently-opened workspace
	 * 
	 * @return The workspace name - returns the empty string if there is no current workspace
	 */
	public String getCurrentSystemName()
	{
		String retVal = "";
		String curSystem = getCurrentSystem();
		if (curSystem != null)
			retVal = curSystem;
		return retVal;
	}

	/**
	 * Sets the current system to the one at the indicated location
	 * 
	 * @param system Path to the workspace to set as the current one
	 * @param closeOthers Not used
	 * @return The provided system
	 */
	public String setCurrentSystem(String system, boolean closeOthers)
	{
		addSystem(system);

		try
		{
			mCurSystem = null;
			if (system != null)
				mCurSystem = system;
		}
		catch (Exception ioE)
		{
		/* Ignored */
		}

		return system;
	}

	/**
	 * Sets the current system to the one with the indicated name and location
	 * <p>
	 * Behavior is the same as calling <i>setCurrentSystem(workspacePath + File.separator + projectName + WKS_EXT, true)</i>
	 * 
	 * @param workspacePath Path to the workspace (not the actual workspace path itself, just the path to it)
	 * @param projectName Name of the workspace (e.g. 'MyWorkspace')
	 * @return The full path of the workspace that was set as the current system
	 */
	public String setCurrentSystem(String workspacePath, String projectName)
	{
		// The separator and extension are appended. For example, ("/ws", "Demo") gives
		// "/ws/Demo.etw" where the separator is '/'.
		return setCurrentSystem(workspacePath + File.separator + projectName + WKS_EXT, true);
	}

	/**
	 * Equivalent to calling <i>setCurrentSystem(workspacePath, projectName)</i>
	 * 
	 * @return See setCurrentSystem(workspacePath, projectName) for more information
	 */
	public String setSystem(String workspacePath, String projectName)
	{
		return setCurrentSystem(workspacePath, projectName);
	}

	/**
	 * Adds the workspace to the collection of Describe-known workspaces
	 * 
	 * @param sys The path to the workspace to look into if we need to add it to the collection.
	 */
	protected void addSystem(String sys)
	{
		// Each distinct path is recorded once. Nothing in this class removes entries.
		if (sys != null && !mOpenSystems.containsKey(sys))
			mOpenSystems.put(sys, sys);
	}

	/** Roundtrip thread handler */
	private EventHandler rtQueue = new EventHandler("RoundtripQueue");

	/** Event worker thread */
	private EventHandler eventQueue = new EventHandler("DescribeMisc");

	/**
	 * Starts the roundtrip thread of the GDProSupport
	 */
	private void startRoundtripThread()
	{
		rtQueue.setProgressFactory(new IProgressIndicatorFactory()
		{
			public IProgressIndicator getProgressIndicator()
			{
				// The IDE manager is resolved each time a progress indicator is needed, so a later
				// setIDEManager takes effect.
				IIDEManager man = getIDEManager();
				return man != null ? man.getProgressIndicator() : null;
			}
		});
		rtQueue.startWorker();
	}

	/**
	 * This should be called when the GDProSupport exits
	 */
	private void stopRoundtripThread()
	{
		rtQueue.stopWorker();
	}

	/**
	 * Returns the thread responsible for processing Roundtrip events
	 * 
	 * @return The EventHandler which is responsible for processing Roundtrip events
	 */
	public EventHandler getRoundtripQueue()
	{
		return rtQueue;
	}

	/**
	 * Returns the thread responsible for processing not-Roundtrip events
	 * 
	 * @return The EventHandler which is responsible for processing not-Roundtrip events
	 */
	public EventHandler getEventQueue()
	{
		return eventQueue;
	}

	private void incrementProgress(IProgressIndicator pd, String message)
	{
		if (pd != null)
			pd.incrementProgress(message);
	}

	/**
	 * Connects GDProSupport; Equivalent of calling <i>logIn( null)</i>
	 * 
	 * @return True if the GDProSupport is now connected
	 * @throws LicenseNotFoundException If the Describe product could not be created
	 */
	public boolean logIn() throws LicenseNotFoundException
	{
		return logIn(null);
	}

	/**
	 * Connects GDProSupport
	 * 
	 * @param indicator Progress indicator to flow through the driver for sending notifications of initialization progress. Can be null.
	 * @return True if the GDProSupport is now connected
	 * @throws LicenseNotFoundException If the Describe product could not be created
	 */
	public synchronized boolean logIn(IProgressIndicator indicator) throws LicenseNotFoundException
	{
		// Repeated calls after a successful login return true without bootstrapping again. The
		// order is product, roundtrip worker, misc worker, connected flag, then preferences. A
		// null product returns false before any worker starts.
		if (isConnected())
			return true;

		try
		{
			Log.out("Initializing BridgeKeeper....");
		}
		catch (Exception E)
		{
		/* Ignored */
		}

		try
		{
			Log.out("Bootstrapping Describe....");
			bootStrapDescribe(indicator);
			if (mProduct == null)
			{
				Log.err("mProduct is null in logIn!");
				return false;
			}

		}
		catch (LicenseNotFoundException licenseEx)
		{
			throw licenseEx;
		}

		Log.out("Starting Roundtrip Thread....");
		startRoundtripThread();
		Log.out("Finished Roundtrip Thread....");
		eventQueue.startWorker();

		setIsConnected(true);
		Preferences.readPreferences();

		return true;
	}

	/**
	 * Disconnects GDProSupport for good - the equivalent of <i>logOff( true)</i>
	 * 
	 * @see #logOff(boolean)
	 */
	public void logOff()
	{
		logOff(true);
	}

	/**
	 * Disconnects GDProSupport, stopping the worker threads, quitting the product and clearing the Describe references
	 * 
	 * @param deinitializeBridge If true, logs that the bridge has been deinitialized
	 */
	public void logOff(boolean deinitializeBridge)
	{
		if (!isConnected())
			return;

		try
		{
			ClassInfo.eraseRefClasses();
			stopRoundtripThread();
			eventQueue.stopWorker();
			Preferences.reset();
			Log.out("Stopping worker");
			setIsConnected(false);
			projtreeConnected = false;
			if (mApp != null)
			{
				Log.out("Quitting...");
				// The product is quit only if an application reference is still held.
				getProduct().quit();
				Log.out("Done Quitting");
			}
			mApp = null;
			// Dropping the singleton means the next getGDProSupport call builds a fresh instance.
			// This instance's queues, managers and product are cleared below and are not reused.
			mSupport = null;
			Log.out("Clearing Describe References");
			clearDescribeReferences();
			Log.out("GC");
			System.gc();
			Log.out("Done GC");

			Log.out("Finalization run");
			if (deinitializeBridge)
			{
				Log.out("DeInitialized the Bridge.....................");
			}
		}
		catch (Exception ioE)
		{
		/* Ignored */
		}
	}

	/**
	 * Returns the IAddIns for all of the add-in descriptors known to the add-in manager
	 * 
	 * @return The IAddIns retrieved for each IAddInDescriptor
	 */
	public IAddIn[] getAddins()
	{
		IAddIn[] addins = null;
		IAddInManager addinMgr = getProduct().getAddInManager();
		IAddInDescriptor[] descs = addinMgr.getAddInDescriptors();
		// The result has one slot per descriptor, in descriptor order, holding whatever
		// retrieveAddIn returns for that ProgID.
		addins = new IAddIn[descs.length];

		for (int i = 0; i < descs.length; i++)
		{
			IAddInDescriptor desc = descs[i];

			Log.out("friendly name-->" + i + "  :  " + desc.getFriendlyName());
			addins[i] = addinMgr.retrieveAddIn(desc.getProgID());
		}

		return addins;
	}

	/**
	 * Gets the add-in respresenting the indicated ProgID (if possible)
	 * 
	 * @param progID ProgID of the IAddIn that is desired
	 * @return The IAddIn for the corresponding ProgID, otherwise null if no IAddIn that represents the ProgID can be found
	 */
	public IAddIn getAddin(String progID)
	{
		return getProduct().getAddInManager().retrieveAddIn(progID);
	}

	/**
	 * Gets the descriptors for all of the IAddIns in Describe (if possible) <br>
	 * Returns null for the case when things like Describe have yet to be started
	 * 
	 * @return All of the descriptors for all of the IAddIns in Describe (if possible)
	 */
	public IAddInDescriptor[] getAddinDescriptors()
	{
		try
		{
			IADProduct prod = getProduct();
			return prod.getAddInManager().getAddInDescriptors();
		}
		catch (NullPointerException ex)
		{
			return null;
		}
	}

	/**
	 * Returns true if the provided descriptor is null, has no ProgID or its ProgID is listed in the ignored add-ins resource
	 * 
	 * @param desc Addin descriptor to investigate
	 * @return True if the add-in is to be ignored, else false
	 */
	public static boolean isAddinIgnored(IAddInDescriptor desc)
	{
		return desc == null || desc.getProgID() == null || getIgnoredAddinProgIDs().contains(desc.getProgID());
	}

	/**
	 * Returns true if the provided button is to be ignored (missing data, or "progID|buttonID" is listed in the ignored buttons resource)
	 * 
	 * @param desc IAddInDescriptor to investigate
	 * @param button IAddInButton to investigate
	 * @return True if the button is to be ignored, otherwise false
	 */
	public static boolean isAddinButtonIgnored(IAddInDescriptor desc, IAddInButton button)
	{
		// The lookup key is the ProgID, a bar, and the button ID. For example, ProgID "A.B" with
		// button ID "run" gives "A.B|run". The null check is on the button name, while the key
		// uses its ID.
		return desc == null || desc.getProgID() == null || button == null || button.getName() == null || getIgnoredAddinButtons().contains(desc.getProgID() + "|" + button.getID());
	}

	private static HashSet ignoredAddinProgIDs;
	private static HashSet ignoredAddinButtons;

	private static HashSet getIgnoredAddinProgIDs()
	{
		if (ignoredAddinProgIDs == null)
		{
			ignoredAddinProgIDs = new HashSet();
			// A missing key comes back as "!!Addin.IgnoredProgIDs!!", which then becomes a single
			// ignored ID. The set is built once, so later bundle changes are not seen.
			String progIDs = getString("Addin.IgnoredProgIDs");
			if (progIDs != null)
			{
				// Comma-separated list with each entry trimmed. For example, " A.X , B.Y" gives
				// {"A.X", "B.Y"}.
				StringTokenizer tokenizer = new StringTokenizer(progIDs, ",");
				while (tokenizer.hasMoreTokens())
					ignoredAddinProgIDs.add(tokenizer.nextToken().trim());
			}
		}
		return ignoredAddinProgIDs;
	}

	private static HashSet getIgnoredAddinButtons()
	{
		if (ignoredAddinButtons == null)
		{
			ignoredAddinButtons = new HashSet();
			String buttons = getString("Addin.IgnoredButtons");
			if (buttons != null)
			{
				StringTokenizer tokenizer = new StringTokenizer(buttons, ",");
				while (tokenizer.hasMoreTokens())
					ignoredAddinButtons.add(tokenizer.nextToken().trim());
			}
		}
		return ignoredAddinButtons;
	}

	public static int SU_IDE_NONE = 0;
	public static int SU_IDE_JBUILDER = 1;
	public static int SU_IDE_WSAD = 2;
	public static int SU_IDE_SUNONE = 3;

	/**
	 * Looks up the system upgrade add-in; no upgrade is performed
	 * 
	 * @param projectFileLocation Path to the value project file
	 * @return Always null
	 */
	public String upgradeSystem(String projectFileLocation, int ideType)
	{
		Log.out("----------- calling system upgrade");
		getAddin("SystemUpgradeAddIn.MenuSystemUpgradeAddIn");

		return null;
	}

	/**
	 * Sets up the driver to start talking to Describe: Bootstraps the Describe product (which bootstraps the application and managers)
	 * 
	 * @param d Progress dialog to flow through the driver for sending notifications of initialization progress. Can be null.
	 */
	public void bootStrapDescribe(IProgressIndicator d)
	{
		incrementProgress(d, "");
		establishApplication();

		incrementProgress(d, "");
		if (mProduct != null)
		{
			establishManagers(d);
			mProduct.initializeAddIns();
		}
	}

	/**
	 * Sets the DefaultSinkManager to use
	 * 
	 * @param sm DefaultSinkManager to register with
	 * @see #getSinkManager()
	 */
	public void initializeSinkManager(DefaultSinkManager sm)
	{
		mSinkManager = sm;
		Log.out("About to boostrap Roundtrip");
		bootstrapRoundTrip();
	}

	private void bootstrapRoundTrip()
	{
		// A non-null product requires a sink manager to be set already, because
		// registerForProcessorEvents is called on it unconditionally. initializeSinkManager sets
		// it before calling here.
		if (mProduct != null)
		{
			Log.out("registering for Processor events");
			getGDProSupport().getSinkManager().registerForProcessorEvents();
			Log.out("registered for Processor events");
		}
		else
			Log.out("mProduct is null");

	}

	/**
	 * Returns the DefaultSinkManager
	 * 
	 * @return The DefaultSinkManager
	 * @see #initializeSinkManager(DefaultSinkManager)
	 */
	public DefaultSinkManager getSinkManager()
	{
		return mSinkManager;
	}

	private IApplication mApp;
	private IADProduct mProduct;
	private IProjectTreeEngine mTreeEngine;
	private IProjectTreeControl mTree;
	private boolean projtreeConnected = false;
	private IProductDiagramManager mDiagramManager;
	private ProductProjectManager mProdManager;
	private ICoreProductManager manager;

	private DefaultSinkManager mSinkManager;
	private IProxyUserInterface proxyUI;
	private IIDEManager ideManager;

	private void establishApplication()
	{
		Log.out("In establishApplication");

		manager = CoreProductManager.instance();
		ETList productDescriptors = manager.getProducts();
		// Only one product per process is allowed. If the core product manager already knows a
		// product, connection fails with a message carrying the first product's process ID.
		if (productDescriptors != null && productDescriptors.getCount() > 0)
		{
			IProductDescriptor desc = (IProductDescriptor) productDescriptors.item(0);
			throw new IllegalStateException(getString("Errors.Connect.ProcessExists", new Object[] { new Integer(desc.getProcessID()) }));
		}

		try
		{
			mProduct = new ADProduct();
			CoreProductManager.instance().setCoreProduct(mProduct);
		}
		catch (Exception ex)
		{
			// Any failure constructing the product is reported as a missing licence, and the
			// static unlicensed flag is set for the rest of the run.
			Log.out("Throwing LicenseNotFoundException");
			unlicensed = true;
			throw new LicenseNotFoundException(ex.getMessage());
		}

		Log.out("Calling initialize2");
		mApp = mProduct.initialize2(false);
		if (mApp == null)
			throw new IllegalStateException(getString("Errors.Connect.Generic"));
		Log.out("After establishPresentationTypes");
	}

	private void establishManagers(IProgressIndicator pd)
	{
		Log.out("In establishManagers");

		if (mProduct != null)
		{
			incrementProgress(pd, "");
			// Create our new entities
			if (mDiagramManager == null)
			{
				Log.out("Instantiating a new ProductDiagramManager");
				mDiagramManager = new ProductDiagramManager();
			}
			incrementProgress(pd, "");
			mProdManager = new ProductProjectManager();

			incrementProgress(pd, "");

			//  Do the set
			mProduct.setDiagramManager(mDiagramManager);
			incrementProgress(pd, "");
			mProduct.setProjectManager(mProdManager);
			incrementProgress(pd, "");

			Log.out(">>>>>>>>> Setting proxy user interface");
			// The product gets the lazily created default proxy UI unless one was set beforehand.
			mProduct.setProxyUserInterface(getProxyUserInterface());
			incrementProgress(pd, "");

			Log.out("Done setting pui");
			incrementProgress(pd, "");
		}
	}

	/**
	 * Gets the AcceleratorManager for the Describe product
	 * 
	 * @return The AcceleratorManager for the Describe product
	 * @see com.lanronia.uml.ui.support.applicationmanager.IAcceleratorManager
	 */
	public IAcceleratorManager getAcceleratorManager()
	{
		return getProduct().getAcceleratorManager();
	}

	/**
	 * Sets the ProxyUserInterface for the Describe product
	 * 
	 * @param proxyUI The proxyUI to set. Can be null
	 * @see com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface
	 */
	public void setProxyUserInterface(IProxyUserInterface proxyUI)
	{
		this.proxyUI = proxyUI;
		if (mProduct != null)
			mProduct.setProxyUserInterface(this.proxyUI);
	}

	/**
	 * Returns the IProxyUserInterface used by Describe
	 * 
	 * @return The IProxyUserInterface used by Describe
	 */
	public synchronized IProxyUserInterface getProxyUserInterface()
	{
		if (proxyUI == null)
			proxyUI = new ProxyUserInterface();

		return proxyUI;
	}

	/**
	 * Connects the project tree to the current Describe product
	 * 
	 * @param tree The project tree to connect
	 */
	public void connectProjectTree(IProjectTreeControl tree)
	{
		if (mProduct != null)
		{
			mProduct.setProjectTree(tree);
			mTree = tree;
		}
	}

	/**
	 * Gets the current IADProduct
	 * 
	 * @return THe current IADProduct
	 */
	public IADProduct getProduct()
	{
		// With clobber checks on, every product access first runs the workspace check, so any
		// caller of getProduct may trigger a full revive.
		if (clobberSafe)
			getCurrentWorkspace();

		return mProduct;
	}

	/**
	 * Gets the IApplication bridge instance currently in use by Describe
	 * 
	 * @return The IApplication bridge instance currently in use by Describe
	 * @see com.lanronia.uml.core.IApplication
	 */
	public IApplication getApplication()
	{
		return mApp;
	}

	/**
	 * Sets the IApplication to use in the Describe product
	 * 
	 * @param app The IApplication to use in the Describe product. Can be null.
	 */
	public void setApplication(IApplication app)
	{
		mApp = app;
	}

	/**
	 * Gets the current project tree control used by Describe
	 * 
	 * @return The current project tree control used by Describe
	 * @see #connectProjectTree(IProjectTreeControl)
	 */
	public IProjectTreeControl getTree()
	{
		return mTree;
	}

	/**
	 * Gets the current ProjectManager (ProductProjectManager) in use by Describe
	 * 
	 * @return The current ProjectManager in use by Describe
	 * @see #getCurrentProject()
	 * @see ProductProjectManager#setCurrentProject(IProject)
	 */
	public ProductProjectManager getProjectManager()
	{
		return mProdManager;
	}

	/**
	 * Gets the current DiagramManager (ProductDiagramManager) in use by Describe
	 * 
	 * @return The current DiagramManager in use by Describe
	 * @see #setDiagramManager(IProductDiagramManager)
	 */
	public IProductDiagramManager getDiagramManager()
	{
		return mDiagramManager;
	}

	/**
	 * Sets the associated IDE project name for the indicated project
	 * 
	 * @param project Project to have its IDE association changed
	 * @param ideProject IDE project name to associate to the project. Can be null for the case where the project used to be associated with a project but no longer is.
	 * @see #getAssociatedIDEProject(IProject)
	 */
	public void setAssociatedIDEProject(IProject project, String ideProject)
	{
		if (project == null)
		{
			// A null project falls back to the default project, and the call does nothing if there
			// is none. The tag is written only when the project file is writable.
			project = getDefaultProject();
			if (project == null)
				return;
		}

		if (new File(project.getFileName()).canWrite())
		{
			JavaClassUtils.setTaggedValue(project, ASSOCIATED_PROJECT_TAG, ideProject);
		}
		else
		{
			Log.err("GDProSupport.setAssociatedIDEProject: Project " + project.getFileName() + " is not writable.");
		}
	}

	/**
	 * Gets the IDE project associated to the indicated project
	 * 
	 * @param project Project to look into
	 * @return The name of the associated IDE project, otherwise null if there is no associated IDE project or the indicated project does not exist
	 */
	public String getAssociatedIDEProject(IProject project)
	{
		if (project == null)
			project = getDefaultProject();
		return JavaClassUtils.getTaggedValue(project, ASSOCIATED_PROJECT_TAG);
	}

	/**
	 * Sets the current DiagramManager (ProductDiagramManager) in use by Describe
	 * 
	 * @param man The new DiagramManager to use (will result in all Describe diagrams having their DiagramManager reset to this one)
	 * @see #getDiagramManager()
	 */
	public void setDiagramManager(IProductDiagramManager man)
	{
		Log.out("Setting diagram manager to " + man );
		mDiagramManager = man;
		if (mProduct != null)
		{
			mProduct.setDiagramManager(man);
		}
	}

	private boolean openingProject = false;

	/**
	 * Returns true if Describe is getting ready to open a project
	 * 
	 * @return True if Describe is getting ready to open a project
	 */
	public boolean isOpeningProject()
	{
		return openingProject;
	}

	/**
	 * Sets the 'open-project' state to the indicated state
	 * 
	 * @param opening State of which to set the 'open-project' state of the driver
	 */
	public void setOpeningProject(boolean opening)
	{
		openingProject = opening;
	}

	/**
	 * Saves the current workspace
	 */
	public void saveCurrentWorkspace()
	{
		if (getProduct() == null)
			return;

		IWorkspace wksp = getCurrentWorkspace();
		try
		{
			// A workspace with an empty name is treated as clobbered. It is still saved, but to
			// the remembered location. A clean workspace is not saved.
			if (wksp == null || wksp.getName().length() == 0)
			{
				if (wksp != null)
				{
					Log.out("Workspace is clobbered, but saving anyway");
					Log.out("Saving workspace to " + currentLocation);
					wksp.save(currentLocation);
				}
				return;
			}
			else if (!wksp.isDirty())
				return;

			String wksLocation = wksp.getLocation();
			boolean writable = (wksLocation != null && new File(wksLocation).canWrite());
			if (writable)
			{
				Log.out("Saving " + wksp.getName() + " to " + wksp.getLocation());
				if (new File(wksp.getLocation()).canWrite())
					wksp.save(wksp.getLocation());

				// If the workspace is still dirty after its own save, the whole product is saved
				// as well.
				if (wksp.isDirty())
				{
					Log.err("GDProSupport.saveCurrentWorkspace: Workspace is still dirty after saving, saving product");
					getProduct().save();
				}
			}
			else
			{
				Log.err("GDProSupport.saveCurrentWorkspace: Workspace at " + wksLocation + " is not writable.");
			}
		}
		catch (Exception exp)
		{
			Log.out("Exception while saving the workspace " + wksp.getName());
			Log.stackTrace(exp);
		}
	}

	/**
	 * Closes the current workspace
	 */
	public void closeCurrentWorkspace()
	{
		// The current project is captured before it is cleared, because it is closed further down.
		IProject proj = getCurrentProject();
		setDefaultProject(null);
		ProductProjectManager man = getProjectManager();
		if (man != null)
			man.setCurrentProject(null);

		if (getProduct() == null)
			return;

		IWorkspace wksp = getCurrentWorkspace();
		// A missing or unnamed workspace only clears the cached workspace. The path mapping is
		// then neither saved nor cleared.
		if (wksp == null || wksp.getName() == null || wksp.getName().length() == 0)
		{
			setCurrentWorkspace(null);
			return;
		}

		try
		{
			IApplication app = getApplication();
			if (app != null)
			{
				app.closeProject(proj, false);
				if (wksp != null && wksp.isOpen())
				{
					Log.out("closeCurrentWorkspace: Closing workspace!!!");
					System.gc();
					System.runFinalization();
					app.closeWorkspace(wksp, wksp.getLocation(), false);
					setDefaultProject(null);
				}
			}
		}
		catch (Exception e)
		{
			Log.stackTrace(e);
		}

		// The mapping is written out before it is cleared, so the next workspace load can restore
		// it.
		saveProjectPathMapping();
		clearProjectPathMappings();
		setCurrentWorkspace(null);

		// Queued on the event thread so collection runs after pending UI work for the close.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				System.gc();
				System.runFinalization();
				System.gc();
			}
		});
	}

	/**
	 * Sets the IDE manager for this driver
	 * 
	 * @param man The new IIDEManager for this driver
	 */
	public synchronized void setIDEManager(IIDEManager man)
	{
		ideManager = man;
	}

	/**
	 * Gets the IDE manager for this driver (returns an IDEManagerAdapter if one hasn't been set with the driver yet)
	 * 
	 * @return The current IIDEManager set for this driver
	 */
	public synchronized IIDEManager getIDEManager()
	{
		// Never returns null; an adapter is installed on first use.
		if (ideManager == null)
			ideManager = new IDEManagerAdapter();

		return ideManager;
	}

	protected void finalize()
	{
		try
		{
			// On collection, all projects are closed if an application reference is still held.
			// Errors are only logged.
			if (mApp != null)
				mApp.closeAllProjects(true);
		}
		catch (Exception exc)
		{
			Log.stackTrace(exc);
		}
	}

	/**
	 * @return A new INewDialog if there is a Describe product, otherwise null
	 * @see com.lanronia.uml.ui.controls.newdialog.INewDialog
	 */
	public static INewDialog getNewDialog()
	{
		GDProSupport gdpro = getGDProSupport();
		IProduct p = gdpro.getProduct();
		if (p != null)
		{
			return new NewDialog();
		}
		return null;
	}

	protected IClassChangeListener classChangeListener;
	protected IOperationChangeListener operationChangeListener;
	protected IAttributeChangeListener attributeChangeListener;

	/**
	 * Returns the IClassChangeListener currently assigned to listen to Class-changes from Describe
	 * 
	 * @return The IClassChangeListener currently assigned to listen to Class-changes from Describe
	 */
	public IClassChangeListener getClassChangeListener()
	{
		return classChangeListener;
	}

	/**
	 * Sets the IClassChangeListener to listen to Class-changes from Describe
	 * 
	 * @param listener The new IClassChangeListener for Classes coming from Describe. Can be null.
	 */
	public void setClassChangeListener(IClassChangeListener listener)
	{
		// The old listener is unregistered before the new one is stored, so at most one listener
		// of each kind is registered through this class. Null is passed through as given.
		RoundTripClassEventsSink.removeClassChangeListener(classChangeListener);
		classChangeListener = listener;
		RoundTripClassEventsSink.addClassChangeListener(listener);
	}

	/**
	 * Returns the IOperationChangeListener currently assigned to listen to Operation-changes from Describe
	 * 
	 * @return The IOperationChangeListener currently assigned to listen to Operation-changes from Describe
	 */
	public IOperationChangeListener getOperationChangeListener()
	{
		return operationChangeListener;
	}

	/**
	 * Sets the IOperationChangeListener to listen to Operation-changes from Describe
	 * 
	 * @param listener The new IOperationChangeListener for Operations coming from Describe. Can be null.
	 */
	public void setOperationChangeListener(IOperationChangeListener listener)
	{
		// Same swap order as the class listener: unregister the old one, then register the new
		// one.
		RoundTripOperationEventsSink.removeOperationChangeListener(operationChangeListener);
		operationChangeListener = listener;
		RoundTripOperationEventsSink.addOperationChangeListener(listener);
	}

	/**
	 * Returns the IAttributeChangeListener currently assigned to listen to Attribute-changes from Describe
	 * 
	 * @return The IAttributeChangeListener currently assigned to listen to Attribute-changes from Describe
	 */
	public IAttributeChangeListener getAttributeChangeListener()
	{
		return attributeChangeListener;
	}

	/**
	 * Sets the IAttributeChangeListener to listen to Attribute-changes from Describe
	 * 
	 * @param listener The new IAttributeChangeListener for Attributes coming from Describe. Can be null.
	 */
	public void setAttributeChangeListener(IAttributeChangeListener listener)
	{
		// Same swap order as the class listener: unregister the old one, then register the new
		// one.
		RoundTripAttributeEventsSink.removeAttributeChangeListener(attributeChangeListener);
		attributeChangeListener = listener;
		RoundTripAttributeEventsSink.addAttributeChangeListener(listener);
	}

	private Frame topWindowHandle;

	public void setTopWindowHandle(Frame hWnd)
	{
		Log.out("SetTopWindowHandle called, setting " + hWnd);
		topWindowHandle = hWnd;
	}

	public Frame getTopWindowHandle()
	{
		return topWindowHandle;
	}

	public void setProjectSourceDirectory(String sourceDir)
	{
		if (sourceDir == null)
			return;

		// Compared ignoring case, and only when it differs is anything written. The default
		// project's file must exist and be writable.
		if (projectSourceDirectory == null || !projectSourceDirectory.equalsIgnoreCase(sourceDir))
		{
			IProject proj = getDefaultProject();
			String filename = proj != null ? proj.getFileName() : null;
			if (filename == null || !(new File(filename).canWrite()))
			{
				Log.err("GDProSupport.setProjectSourceDirectory: Can't set source directory for project at " + filename + " - file " + (filename == null ? "does not exist" : "is not writable"));
				return;
			}

			Log.out("setProjectSourceDirectory(): Setting source directory for " + proj.getName() + " (previously " + proj.getSourceDir() + ") to '" + sourceDir + "'");
			try
			{
				// The stored directory is the given directory joined with the project name. For
				// example, "/work/src" and project "Demo" give "/work/src/Demo".
				proj.setSourceDir(new File(sourceDir, proj.getName()).toString());
				projectSourceDirectory = proj.getSourceDir();
				Log.out("setProjectSourceDirectory(): After setting source directory");
			}
			catch (Exception ex)
			{
				Log.stackTrace(ex);
			}
		}
	}

	private void clearDescribeReferences()
	{
		defaultProject = null;
		manager = null;
		mApp = null;
		mProduct = null;
		mTreeEngine = null;
		mTree = null;
		mDiagramManager = null;
		mProdManager = null;
		if (mSinkManager != null)
		{
			// The sink manager is purged before its reference is dropped.
			mSinkManager.purge();
		}
		mSinkManager = null;
		rtQueue = null;
		eventQueue = null;
		proxyUI = null;
		ideManager = null;
		currentWorkspace = null;
	}

	private static boolean roundtripEnabled = true;

	public static void setRoundTripEnabled(boolean enabled)
	{
		// The controller is only called on a change of state. The flag starts true, so enabling
		// before any disable does nothing. A product must exist.
		if (enabled != roundtripEnabled)
		{
			IProduct p = getGDProSupport().getProduct();

			p.getRoundTripController().setMode(enabled ? ROUNDTRIP_LIVE : ROUNDTRIP_OFF);
			roundtripEnabled = enabled;
		}
	}

	public static boolean isRoundTripEnabled()
	{
		return roundtripEnabled;
	}

	private static boolean m_forceShowViews = false;

	public static void setForceShowViews(boolean val)
	{
		m_forceShowViews = val;
	}

	public static boolean getForceShowViews()
	{
		return m_forceShowViews;
	}

	private static IWorkspace currentWorkspace = null;
	private static String currentLocation = null;
	private static IProject defaultProject = null;
	private static String defaultProjectXMI = null;
	private static String defaultProjectLocation = null;
	private static Hashtable projectPathMapping = new Hashtable();
	private static String settingsFileName = null;
}
