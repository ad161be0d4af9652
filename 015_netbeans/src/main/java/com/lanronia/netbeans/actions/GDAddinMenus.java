/*
 * Builds the modeling menu shown for this action: a preferences item, a separator, then one item
 * or pull-right submenu per button exposed by each loaded add-in, with a further separator after
 * them when any exist. getMenuPresenter assembles the array held in addinMenus, getAddIns walks
 * the add-in descriptors, and getAddins turns each button list into menu items, recursing into
 * sub-buttons. The static dirty and forceRefresh flags are set from outside and make the popup
 * rebuild its contents. The rebuild runs through the listener that the preferences item installs
 * on its parent popup. The Rose import button gets its own action, which creates and opens a
 * project and stores a follow-up step in ProjectController.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.integration.Preferences;
import com.lanronia.integration.menu.GDDynamicMenuInvokerAction;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDDescribeComponent;
import com.lanronia.netbeans.NBFileUtils;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.uml.core.addinframework.IAddIn;
import com.lanronia.uml.core.addinframework.IAddInButton;
import com.lanronia.uml.core.addinframework.IAddInButtonSupport;
import com.lanronia.uml.core.addinframework.IAddInDescriptor;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.addins.roseimport.RoseImport;
import com.lanronia.uml.ui.controls.newdialog.INewDialogProjectDetails;
import com.lanronia.uml.ui.support.ProductHelper;
import com.lanronia.uml.ui.support.helpers.ETSmartWaitCursor;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.netbeans.modules.projects.PSupport;
import org.netbeans.modules.projects.ProjectDataObject;
import org.openide.awt.JInlineMenu;
import org.openide.awt.JMenuPlus;
import org.openide.cookies.ProjectCookie;
import org.openide.loaders.DataFolder;
import org.openide.util.HelpCtx;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Works only as a menu presenter: isEnabled always returns false and actionPerformed only logs, so
 * everything the user sees comes from getMenuPresenter.
 */
public class GDAddinMenus extends SystemAction implements Presenter.Menu
{
  /**
   * Together with ROSE_IMPORT_PID this picks out the Rose import button in getAddins; the button
   * ID and the prog ID must both match.
   */
  private static final int ROSE_IMPORT_ID = 11;
  private static final String ROSE_IMPORT_PID = "com.lanronia.uml.ui.addins.roseimport.RoseImport";

	/**
	 * Entries from the last getMenuPresenter call, where a null entry stands for a separator; the
	 * popup listener and addNotify compare its length before and after a rebuild.
	 */
	private JMenuItem[] addinMenus = null;
  /**
   * Project details from the Rose import dialog, set by the queued openWSA step and read later by
   * performAction; shared by every Rose import action built by this instance.
   */
  private INewDialogProjectDetails details = null;
  /**
   * Inline menu returned by the most recent getMenuPresenter call; each call replaces it.
   */
  private static JInlineMenu retVal = null;
  /**
   * Set by every constructor call, so getInstance returns whichever instance was created last.
   */
  private static GDAddinMenus instance = null;
  /**
   * When true, the next rebuild in addNotify replaces the popup contents even if the entry count
   * is unchanged; it is cleared once the replacement has run.
   */
  private static boolean forceRefresh = false;
  /**
   * Marks the add-in items as stale; the next popup show, or the first attach of the preferences
   * item, rebuilds them and clears the flag.
   */
  private static boolean dirty = false;
  /**
   * Top-level pull-right menus by name from the last getAddIns call, which replaces the map each
   * time; pull-rights with the same name from different add-ins therefore merge into one submenu.
   */
  private static HashMap menus = null;

  public GDAddinMenus() {
    instance = this;
  }
  
  public static GDAddinMenus getInstance() {
      if(GDAddinMenus.instance == null) {
        GDAddinMenus.instance = new GDAddinMenus();
      }

      return GDAddinMenus.instance;
  }
  
  @Override
  public java.lang.String getName() {
    Log.entry("Entering function GDAddinMenus::getName");
    return getActionName();
  }
  
  public static void setForceRefresh(boolean forceRef) {
    GDAddinMenus.forceRefresh = forceRef;
  }

  /**
   * With addinMenus null, the dirty checks in addNotify and the popup listener skip any rebuild
   * until getMenuPresenter runs again.
   */
  public void releaseMenus(){
    this.addinMenus = null;
  }

  @Override
  public HelpCtx getHelpCtx() {
    Log.out("Entering function GDAddinMenus::getHelpCtx");
    return null;
  }

  public JMenuItem[] getAddinMenus() { return this.addinMenus; }

	/**
	 * Swaps the popup's children for the given items, turning each null into a separator, then
	 * repaints and packs so the new size takes effect at once.
	 */
	protected void changeItems(JPopupMenu menu, JMenuItem[] items) {
		Log.out("GDAddinMenus: Replacing menu entries with new ones");

		menu.removeAll();
		for(int i=0; i < items.length; i++) {
			if( items[i] != null )
				menu.add(items[i]);
			else menu.addSeparator();
		}
		
		Log.out("Forcing repaint of menu");	
		Graphics g = menu.getGraphics();
    menu.paintAll(g);
		menu.pack();

	}

  /**
   * Rebuilds everything on each call: it clears addinMenus and creates a new JInlineMenu. The list
   * holds the preferences item, a separator, the add-in items and, only if there are any, a
   * trailing separator. With two add-in items the array has five entries: preferences, null, item,
   * item, null.
   */
  @Override
  public JMenuItem getMenuPresenter() {
    Log.out("Entering function GDAddinMenus::getMenuPresenter");
    this.addinMenus = null;
    retVal = new JInlineMenu();
    ArrayList describeMenu = new ArrayList(20);
    // add the items
    JMenuItem std;
    Log.out(" Adding menu items ");
    // The preferences action class is resolved by name on first use and cached. This item's
    // addNotify hooks the parent popup once, and its icon becomes the default icon for every
    // add-in item.
    describeMenu.add(std = new JMenuItem(ActionManager.getAction(GDAddinMenus.describePreferencesActionClass == null ? (GDAddinMenus.describePreferencesActionClass = GDAddinMenus.classForName("com.lanronia.netbeans.actions.DescribePreferencesAction")) : GDAddinMenus.describePreferencesActionClass)) {
      private boolean addedListener = false;
      public void addNotify() {
        super.addNotify();
        JPopupMenu parent = (JPopupMenu) getParent();
        if( parent == null) return;
        if( addedListener == false ) {
          addedListener = true;
          // Removing earlier AddinPopupListener instances keeps exactly one on the popup when a
          // rebuilt preferences item is attached to it again.
          PopupMenuListener[] old = parent.getPopupMenuListeners();
          for(int k = 0; k < old.length; k++) {
            if(old[k] instanceof AddinPopupListener) {
              parent.removePopupMenuListener(old[k]);
            }
          }
          parent.addPopupMenuListener(new AddinPopupListener(parent));
  				// jm keeps the array from before the rebuild so its length can be compared with
  				// the new one.
  				JMenuItem[] jm = GDAddinMenus.this.addinMenus;
          if(jm != null && isDirty() == true) {
            // The rebuild replaces addinMenus and retVal; the popup keeps its old children until
            // changeItems runs.
            GDAddinMenus.this.getMenuPresenter();
            // check if we can just replace the menu contents
            if( (GDAddinMenus.forceRefresh == true )||
                ( GDAddinMenus.this.addinMenus != null && GDAddinMenus.this.addinMenus.length != jm.length) ) {
              // changeItems empties the parent popup, which includes this item, so it is posted to
              // the event thread rather than run inside addNotify.
              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  changeItems((JPopupMenu) getParent(), GDAddinMenus.this.addinMenus);
                  setForceRefresh( false );
                }
              });
              setDirty(false);
            }

            // Dirty stays set when the contents were not replaced, so the popup listener refills them.
          }
        }

      } 
    });
    // A null entry becomes a separator both in JInlineMenu and in changeItems.
    describeMenu.add(null);
    // get the addins
    Collection coll = null;
    // A null result, when there are no descriptors or an error occurs, leaves only the preferences
    // item and its separator.
    coll = getAddIns(std.getIcon());
    if(coll != null && coll.size() > 0) {
      describeMenu.addAll(coll);
      describeMenu.add(null);
    }

    // finally populate the menu
    this.addinMenus = new JMenuItem[describeMenu.size()];
    describeMenu.toArray(this.addinMenus);
    // The inline menu receives the full array, separators included; the loop below also adds each
    // non-null item as a direct child.
    retVal.setMenuItems(this.addinMenus);
    for(int i = 0; i < this.addinMenus.length; i++) {
      if(this.addinMenus[i] != null) {
        retVal.add(this.addinMenus[i]);
      }
      Log.out("adding menu item " + this.addinMenus[i]);
    }
    Log.out("Set " + this.addinMenus.length + " menu items, have " + retVal.getComponentCount() + " components");
    return retVal;
	}

  /**
   * Collects items for every add-in that is not ignored and supports buttons, replacing the shared
   * menus map first. An exception from getButtons skips only that add-in. Any other exception
   * returns null and discards the items already built.
   */
  private Collection getAddIns(Icon defaultIcon) {
		Log.entry(" Entering GDAddinMenus :: getaddIns");

    ArrayList addinMenus = new ArrayList();

		IAddInDescriptor[] addins = null;
    try {
      GDProSupport support = GDProSupport.getGDProSupport();
      // A failure while fetching descriptors is treated the same as having none.
      try {
        addins = support.getAddinDescriptors();
      } catch(Exception ignore) {
      }
      if(addins == null) {
        Log.out("GDAddinMenus: No addins to be added");
				return null;
			}

      Log.out("GDAddinMenus: Got "+addins.length+" addins");

      menus = new HashMap();
      for(int i=0; i<addins.length; i++) {
        IAddInDescriptor addInDesc = addins[i];
			  String addInName = addInDesc.getFriendlyName();
        Log.out("GDAddinMenus: Item at "+i+" = "+addInName);

        IAddIn addIn = support.getAddin(addInDesc.getProgID());
			  Log.out("Addin #"+i+" is "+addIn);
        
        //check if we should ignore this add-in
        if(GDProSupport.isAddinIgnored(addInDesc) == true) {
          Log.out("GDAddinMenus: Skipping addin : "+addInName);
          continue;
        }
        // Add-ins that do not implement IAddInButtonSupport contribute nothing.
        if(addIn instanceof IAddInButtonSupport) {
          IAddInButtonSupport buttonSupport = (IAddInButtonSupport)addIn;
          
          ETList buttons = null;
          try {
            buttons = buttonSupport.getButtons();
          } catch(Exception ignore) {
            continue;
          }
          if(buttons != null) {
            // Because the shared menus map is passed in, a pull-right name already used by an
            // earlier add-in receives this add-in's sub-items.
            addinMenus.addAll(getAddins(addInDesc, buttons, buttonSupport, defaultIcon, menus));
          }
        }

      }
    } catch(Exception e) {
      Log.stackTrace(e);
      return null;    
    }
    return addinMenus;
  }

  /**
   * Turns one level of buttons into menu items and recurses for pull-rights. A pull-right already
   * in menus is filled in place and not returned again, so only its first creation appears in a
   * result. An ignored button is dropped together with its sub-buttons.
   */
  private Collection getAddins(IAddInDescriptor desc, ETList<IAddInButton> buttons, IAddInButtonSupport buttonSupport, Icon defaultIcon, HashMap menus) {
    ArrayList btns = new ArrayList();

    // A null map is replaced by a fresh one, so the lookups below never hit null.
    if(menus == null) {
      menus = new HashMap();
    }

    HashMap submenus = null;
    for(int j = 0; buttons != null && j < buttons.size(); j++) {
      IAddInButton button = buttons.get(j);

      //check if we should skip this button
      if(GDProSupport.isAddinButtonIgnored(desc, button) == true) {
        continue;
      }

      Log.out("The button is " + button.getName()); 
      
      if(button.getIsPullRight() == true) {
        String menuName = NBUtils.stripAmpersand(button.getName()); 

        // The lookup key is the name after NBUtils.stripAmpersand, the same text used as the menu
        // label.
        JMenuPlus pullRight = (JMenuPlus)menus.get(menuName);
        if(pullRight == null) {
          pullRight = new JMenuPlus(menuName);
          pullRight.setPopupMenuVisible(true);
          btns.add(pullRight);
          menus.put(menuName, pullRight);
        }

        if(submenus == null) {
          // Each pull-right at this level keeps its own map of nested menus, so a nested name
          // resolves only within its own parent.
          submenus = new HashMap();
        }
        // submenus exists only for this call, so when a later add-in reuses a pull-right it gets a
        // fresh child map, and nested names do not merge across add-ins.
        HashMap childMenus = (HashMap)submenus.get(pullRight);
        if(childMenus == null) {
          childMenus = new HashMap();
          submenus.put(pullRight, childMenus);
        }

        // find the sub buttons
        ETList subButtons = button.getSubButtons();
        // The recursion returns only the items that are new at that level; items merged into
        // existing nested pull-rights are already attached to them.
        Collection c = getAddins(desc, subButtons, buttonSupport, defaultIcon, childMenus);

        for(Iterator iter = c.iterator(); iter.hasNext();) {
          pullRight.add((JMenuItem) iter.next()); 
        }

          pullRight.setIcon(defaultIcon);
        
        // The mnemonic is the character after the last '&'. For "Im&port" the index is 2 and the
        // mnemonic is 'p'; a name without '&' gets no mnemonic.
        int index = button.getName().lastIndexOf("&");
        if(index >= 0) {
          pullRight.setMnemonic(button.getName().charAt(index+1));
        }
      } else {
        Log.out("GDAddinMenus: No pull right menu");

        // Every plain button invokes its add-in through GDDynamicMenuInvokerAction; only the Rose
        // import button is given a different action below.
        GDDynamicMenuInvokerAction menuAction = new GDDynamicMenuInvokerAction(null, button, buttonSupport);
        if(button.getID() == ROSE_IMPORT_ID &&
           buttonSupport.getProgID().equals(ROSE_IMPORT_PID) ) {
          final IAddInButton roseButton = button;
          // actionPerformed queues openWSA, which runs the import dialog and opens a new project,
          // and stores performAction in ProjectController.roseImportRunnable instead of running it
          // here.
          menuAction = new GDDynamicMenuInvokerAction(null, button, buttonSupport) {
            int n = 10; public void actionPerformed(ActionEvent actionEvent) {
              Runnable openWSA = new Runnable() {
                public void run() {
                  IAddIn addIn = ProductHelper.retrieveAddIn("com.lanronia.uml.ui.addins.roseimport");
                  if( addIn instanceof RoseImport) {
                    RoseImport roseImport = (RoseImport)addIn;
                    ProjectController.bRoseImportCancelled = false;
                    
                    // Only a result of 3 goes on to create a project; any other value marks the
                    // import as cancelled.
                    int result = roseImport.prepareViaGUI();
                    if(3 == result) {
                      ETSmartWaitCursor waitCursor = new ETSmartWaitCursor();
                      details = roseImport.getNewProjectDetails();
                      if(details != null) {
                        String projectName = details.getName();
                        // An empty location falls back to the selected directory plus the project
                        // name: a selected directory of /work and the name Shop give /work/Shop.
                        projectLocation = details.getLocation();
                        if(projectLocation == null
                            || projectLocation.length() <= 0) {
                          projectLocation = ProjectController.selected.toString() + File.separator + projectName;
                        }

                        // A project is created only when both the name and the location are
                        // non-empty; otherwise details stays set but no project is opened.
                        if(projectName != null
                            && projectName.length() > 0
                            && projectLocation != null
                            && projectLocation.length() > 0) {
                          try {
                            DataFolder df = PSupport.getProjectsFolder();
                            ProjectDataObject pdo = ProjectDataObject.createProject(df, projectName);
                            PSupport pSupport = new PSupport(pdo);
                            // The workspace path appends the name once more, so a location of
                            // /work/Shop gives /work/Shop/Shop.
                            ProjectController.setWorkspacePath(projectLocation + File.separator + projectName);
                            // The ProjectCookie class is resolved by name on first use and cached
                            // in projectCookieClass.
                            PSupport.openProject((ProjectCookie)pdo.getCookie(GDAddinMenus.projectCookieClass == null ? (GDAddinMenus.projectCookieClass = GDAddinMenus.classForName("org.openide.cookies.ProjectCookie")) : GDAddinMenus.projectCookieClass));
                          } catch(IOException x) {
                            Log.stackTrace(x);
                          } catch(Exception exp) {
                            Log.stackTrace(exp);
                          }
                        }
                      }
                      // Creation errors are caught above, so the wait cursor still stops after a
                      // failed create or open.
                      waitCursor.stop();
                    } else {
                      ProjectController.bRoseImportCancelled = true;
                    }
                  }
                }
              };

              // openWSA runs on the add-in event queue, not on the thread that fired the menu
              // action.
              GDProSupport.getGDProSupport().getEventQueue().queueRunnable(openWSA);

              try {
                Runnable roseImportAction = new Runnable() {
                  public void run() {
                    performAction(actionEvent);
                  }
                };
                // performAction reads the details and projectLocation that openWSA sets, so it
                // must run only after openWSA has taken the result-3 path.
                ProjectController.roseImportRunnable = roseImportAction;
              } catch(Exception e) {
                Log.stackTrace(e);
              }
            }

            // Parses the Rose model into the current project. It then either creates a file system
            // at projectLocation or mounts it as a Describe file system, depending on the prompt
            // preference. Finally it opens and activates the Describe component on the event
            // thread and clears the stored runnable.
            private final void performAction(ActionEvent e) {
              IAddIn addIn = ProductHelper.retrieveAddIn("com.lanronia.uml.ui.addins.roseimport");
              if( addIn instanceof RoseImport) {
                RoseImport roseImport = (RoseImport)addIn;
                ETSmartWaitCursor waitCursor = new ETSmartWaitCursor();
                details.setCreatedProject(GDProSupport.getCurrentProject());
                roseImport.parseIntoProject(details);

                if( Preferences.isPromptProjectLocation() ) {
                  NBFileUtils fileUtils = new NBFileUtils();
                  fileUtils.createFileSystem(projectLocation); 
                } else {
                  ProjectController.mountDescribeFileSystem(new File(projectLocation));
                }
                waitCursor.stop();
              }
              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  GDDescribeComponent comp = GDDescribeComponent.getInstance();
                  if(comp != null) {
                    if(comp.isOpened() == false) {
                      comp.initializeTopComponent();
                      comp.open();
                    }
                    comp.requestActive();
                  }

                }
              });
              // The stored runnable is cleared even when the Rose import add-in was not found.
              ProjectController.roseImportRunnable = null;
            }

            // Location chosen by openWSA, kept on this action object so that performAction can use
            // it later.
            String pName, projectLocation = null;
          };
        }

        // Every leaf item, the Rose import one included, shows the preferences item's icon.
        menuAction.putValue(javax.swing.Action.SMALL_ICON, defaultIcon);
        btns.add(new JMenuItem(menuAction));
      }
    }

    return btns;
  }
     
  /**
   * Looks up the pull-right titled by the Addin.Import.Title resource in the last getAddIns map,
   * creating it and appending it to describeMenu if absent. It returns null, adding nothing, when
   * that map is null or empty.
   */
  private JMenuPlus getImportMenu(ArrayList describeMenu, Icon stdIcon) {
    Log.out("getImportMenu()");
    JMenuPlus importMenu = null;
    if(menus != null && menus.size() > 0) {
      importMenu = (JMenuPlus)menus.get(DescribeModule.getString("Addin.Import.Title"));
      if(importMenu == null) {
        importMenu = new JMenuPlus(DescribeModule.getString("Addin.Import.Title"));
        importMenu.setPopupMenuVisible(true);
        importMenu.setIcon(stdIcon);
        describeMenu.add(importMenu);
      }
    }
    return importMenu;
  }
  
  /**
   * Set from outside to ask for the add-in items to be rebuilt the next time the popup shows.
   */
  public static void setDirty(boolean dirty) {
    GDAddinMenus.dirty = dirty;
  }
  
  private static boolean isDirty() { return GDAddinMenus.dirty; }

  @Override
  public boolean isEnabled() {
    Log.out("Entering function GDAddinMenus::isEnabled");
    return false;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent ev) {
    Log.out("Entering function GDAddinMenus::actionPerformed");
  }

  /**
   * The name is the Menu/Modeling resource string passed through NBUtils.stripAmpersand.
   */
  protected static String getActionName() {
    Log.out("Entering function GDAddinMenus::getActionName");
    return NBUtils.stripAmpersand(ActionResouces.getString("Menu/Modeling"));
  }
  /**
   * Cached Class objects, filled on first use by the conditional lookups that call classForName.
   */
  static Class describePreferencesActionClass;

  static Class projectCookieClass;

  /**
   * Each time the popup is about to show while the dirty flag is set and entries exist, it
   * rebuilds and swaps the entries; unlike addNotify, it swaps them whatever the count.
   */
  private class AddinPopupListener implements PopupMenuListener {
    private JPopupMenu popup;
    public AddinPopupListener (JPopupMenu jp) {
      popup = jp; }
    public void popupMenuCanceled(PopupMenuEvent e){} 
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) { 
      JMenuItem[] jm = GDAddinMenus.this.addinMenus;
      if(jm != null && isDirty() == true) {
        GDAddinMenus.this.getMenuPresenter();
        GDAddinMenus.this.changeItems(popup, GDAddinMenus.this.addinMenus);

        setDirty(false);
      }
    }
  }

  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError with the original as its
   * cause, so the inline lookups need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
