/*
 * Reverse engineers Java source files picked in the NetBeans explorer into the current UML
 * project, then refreshes the system tree. The action enables itself only on folder nodes while a
 * project is connected. When run, it refreshes the first folder from disk and walks every selected
 * node down to its Java files, each kept once. It hands those paths to a parsing integrator.
 * Classes for the cookie lookups are loaded by name on first use and cached in static fields
 * shared by all instances.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.GDSystemTreeComponent;
import com.lanronia.netbeans.NBFileUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.reverseengineering.reintegration.IUMLParsingIntegrator;
import com.lanronia.uml.core.reverseengineering.reintegration.UMLParsingIntegrator;
import com.lanronia.uml.core.support.umlsupport.IStrings;
import com.lanronia.uml.core.support.umlsupport.Strings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.netbeans.modules.projects.CurrentProjectNode;
import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;

/**
 * Action to reverse engineer new data and update the project tree
 *
 **/
public class FSUpdateAction extends org.openide.util.actions.CookieAction
{
    /**
     * Cookie classes every activated node must offer; the constructor replaces this with a
     * one-element array holding the DataFolder class.
     */
    Class[] mListenTo=new Class[1]; 
    /**
     * Fully qualified class name of the project root node, compared as a string in enable so the
     * action stays off on the project root.
     */
    private static final String PROJECT_NODE= "org.netbeans.modules.projects.ProjectRootFilterNode";

    public FSUpdateAction()
    {
        super();
    Log.entry("Entering function FSUpdateAction::FSUpdateAction");
        Log.out("Entering function FSUpdateAction::FSUpdateAction");
        // Building the cookie array here lets the DataFolder class be loaded once into the shared
        // static cache and reused by performAction.
        Class[] mCK1=new Class[1];

                            //Subscribe only to what has been asked for
                    mCK1[0]=dataFolderClass==null?
                                                      dataFolderClass=loadClass("org.openide.loaders.DataFolder"):dataFolderClass;
                mListenTo=mCK1;

        // The display name is stored as the "Name" property and read back by getName, so the two
        // must use the same key.
        putProperty("Name",com.lanronia.netbeans.DescribeModule.getString("Action.ProjectViewUpdate.Title"));

    }

    /**
     * Get the cookie classes that must be present in the nodes.
     */
    protected Class[] cookieClasses()
    {
        return mListenTo;
    }

    /**
     * Get the mode in which this action works.
     */
    protected int mode()
    {
        Log.entry("Entering function FSUpdateAction::mode");
        // Every activated node must offer a DataFolder cookie before the action is enabled.
        return MODE_ALL;
    }

    public String getName()
    {
        Log.entry("Entering function FSUpdateAction::getName");
        return (String)getProperty("Name");
    }

    /**
     * Get the help for this action. Can return <CODE>null</CODE> but then
     * cannot be mapped.
     *
     */
    public HelpCtx getHelpCtx()
    {
        Log.entry("Entering function FSUpdateAction::getHelpCtx");
        // With no help context, the action has no help topic mapped to it.
        return null;
    }

    /**
     * Enabled only while a project is connected and none of the
     * activated nodes is a project root node.
     *
     * @param	activated nodes
     * @return	true if the action should be enabled
     */
    protected boolean enable(Node[] activatedNodes)
    {
        Log.out("Entering function FSUpdateAction::enable");
        boolean retVal = false;
        // When no project is connected the loop is skipped and the final check also fails, so the
        // result is false.
        if (ProjectController.isProjectConnected())
            for (int i=0;i<activatedNodes.length;i++)
            {
                Log.out(i+") "+activatedNodes[i].getClass ().getName());
                // A current-project node only gets a listener that logs its property changes; it
                // does not change whether the action is enabled.
                if (activatedNodes[i] instanceof CurrentProjectNode)
                {
                    ( (CurrentProjectNode) activatedNodes[i]). addPropertyChangeListener (
                       new PropertyChangeListener ()
                       {
                           public void propertyChange (PropertyChangeEvent e)
                           {
                              Log.out ("CurrentProject property "+e.getPropertyName() +" changed from "+e.getOldValue()+" to "+e.getNewValue());
                           }
                       });
                }
                // One project root node anywhere in the selection disables the action at once,
                // before the cookie check runs.
                if (activatedNodes[i].getClass ().getName().equals(PROJECT_NODE))
                    return false;
            }
        // The superclass check applies the MODE_ALL cookie rule from cookieClasses, and the
        // connection is checked again.
        return super.enable(activatedNodes) && ProjectController.isProjectConnected();
    }


    /**
     * Collect the Java files below the given nodes, each file only once
     * (paths compared case-insensitively).
     */
    protected ArrayList findJavaFiles(Node[] nodes)
    {
        // The set holds lower-cased paths for duplicate checks, while the list keeps each path's
        // first spelling in the order found.
        HashSet files=new HashSet();
        ArrayList ordered=new ArrayList();
        for (int i=0;i<nodes.length;i++)
        {
            // A shadow node links to another data object, so its original replaces the direct
            // cookie and the linked file is the one collected.
            DataObject dobj= (DataObject) nodes[i].getCookie(dataObjectClass==null?dataObjectClass=loadClass("org.openide.loaders.DataObject"):dataObjectClass);
            DataShadow dshw=(DataShadow)nodes[i].getCookie(dataShadowClass==null?dataShadowClass=loadClass("org.openide.loaders.DataShadow"):dataShadowClass);
            if (dshw!=null)
                dobj=dshw.getOriginal();

            if (dobj!=null)
            {
                Log.out("FSU: Dobj is "+dobj.getClass().getName());
              findJavaFiles(dobj,files,ordered);
            }

        }
        Log.out("fjf: Found "+ordered.size()+" java files");
        return ordered;
    }

    /**
     * Recurses through folders depth first; any non-folder object is a leaf whose primary file is
     * tested. For example, "C:\Src\A.java" followed by "c:\src\a.java" yields only the first path.
     */
    protected void findJavaFiles(DataObject dobj,HashSet files,ArrayList ordered)
    {
        if (dobj instanceof DataFolder)
        {
            Log.out("FSU: Found a DataFolder!");
            DataFolder df=(DataFolder)dobj;
            // getChildren lists only direct children; the recursive call descends into subfolders.
            DataObject obj[]=df.getChildren();
            for (int i=0;i<obj.length;i++)
                findJavaFiles(obj[i],files,ordered);
        }
        else
        {
              //find out if we already have this file, by its lower-cased path; one with no file
              //on disk, as in an archive, can't be parsed and is passed over
              FileObject fo= dobj.getPrimaryFile();
              Log.out("FSU: FileObject is "+fo.getName());
                    if (NBFileUtils.isJavaFile(fo) && FileUtil.toFile(fo)!=null)
                    {
                                  String filename=FileUtil.toFile(fo).toString();

                                 // Lower-casing makes the duplicate test case-insensitive.
                                 String downcased=filename.toLowerCase();
                                 if (!files.contains(downcased))
                                {
                                    files.add(downcased);
                                    ordered.add(filename);
                                }
                    }
        }
    }
    /**
     * Perform an action on the nodes.
     *
     * @param activated nodes
     */
    protected void performAction(Node[] activatedNodes)
    {
        Log.entry("Entering function FSUpdateAction::performAction");
        Log.out("In perform action of FSUpdate!!!!!!!!!!!! ");
        // Only the first node's folder is refreshed, though files are collected from all nodes.
        // MODE_ALL means this cookie is present while the action is enabled.
        DataFolder folder= (DataFolder) activatedNodes[0].getCookie (dataFolderClass==null?dataFolderClass=loadClass("org.openide.loaders.DataFolder"):dataFolderClass);
        //refresh the folder before collecting its files
        folder.getPrimaryFile().refresh();
        // Files are collected after the refresh so that sources created on disk since the last
        // scan are included.
        ArrayList files=findJavaFiles(activatedNodes);
        reverseEngineer(files);
    }

    /**
     * Static so other code can reverse engineer any collection of paths. Each element is turned
     * into a string with toString.
     */
    public static void reverseEngineer(Collection files)
    {
        // Null or empty input returns before the current project is looked up.
        if (files==null || files.isEmpty())
            return;

        final IProject proj=GDProSupport.getCurrentProject();
        // Without a current project nothing is parsed; the error is only logged.
        if (proj==null)
        {
            Log.err("Null Project");
            return;
        }
        Log.out("Project = "+proj.getName());
        // The integrator and project are final so the runnable below can capture them.
        final IUMLParsingIntegrator integrator=new UMLParsingIntegrator();
        IStrings fileNames=new Strings();

        for (final Iterator iter=files.iterator(); iter.hasNext();)
        {
            fileNames.add(iter.next().toString());
        }
        // The full file list is given to the integrator before any parsing starts.
        integrator.setFiles(fileNames);
        Log.out("Reverse engineering");
        Runnable r=new Runnable()
        {
            public void run()
            {
              try
              {
                  doRun();
              }
              catch(Exception e)
              {
                  Log.stackTrace(e);
              }
            }

              public void doRun()
              {
                  try
                  {
                      // If the call throws, the exception is caught below and the tree refresh is
                      // not scheduled.
                      integrator.reverseEngineer(proj,false,false,true,true);
                      // The tree refresh is posted to the Swing event thread, because the parsing
                      // above runs on the thread that called reverseEngineer.
                      SwingUtilities.invokeLater(new Runnable()
                      {
                        public void run()
                        {
                              // Get our tree and see if we have to update it.

                              GDSystemTreeComponent sysTree =
                                 GDSystemTreeComponent.getInstance();

                              // The tree component may not exist; in that case there is nothing to
                              // refresh.
                              if (sysTree != null)
                              {
                                  Log.out("Refreshing the System tree");
                                 sysTree.refresh();
                              }
                        }
                      } );
                  }
                  catch (Exception e)
                  {
                  }

              }

          };

          // The runnable is run directly on the current thread, so reverseEngineer returns only
          // after parsing finishes.
          r.run();
        }

    /**
     * Builds the path as the file system's display name, a separator, and the file's path within
     * that file system. It returns an empty string for a null element, a source with no data
     * object, or an invalid file state.
     */
    protected String getSourceFilename (ClassElement element)
    {
        Log.entry ("Entering function GDClassUpdater::getSourceFilename");
        String retVal = "";

        Log.out ("Getting the source filename: " + (element==null?"NULL":
                                                                  "NON-NULL"));
        if (element != null)
        {
            SourceElement source = element.getSource ();
            DataObject dObj = (DataObject)
                              source.getCookie (dataObjectClass==null?dataObjectClass=loadClass("org.openide.loaders.DataObject"):dataObjectClass);
            Log.out ("Got the data object: " + (dObj==null?"NULL":"NON-NULL"));

            if (dObj != null)
            {
                try
                {
                    FileObject fo = dObj.getPrimaryFile ();

                    retVal = fo.getFileSystem ().getDisplayName() +
                             File.separator + fo.getPath ();
                }
                catch (FileStateInvalidException E)
                {
                    Log.stackTrace (E);
                    retVal = "";
                }
            }
        }

        Log.out ("getSourceFilename(...) = " + retVal);
        return retVal;
    }

    /**
     * children(true) walks the folder recursively, so classes in every subfolder are included.
     * getInner chooses between all classes, nested ones included, and top-level classes only.
     * Objects without a source cookie are skipped. An empty folder gives a zero-length array, not
     * null.
     */
    protected ClassElement[] getClassElements (DataFolder folder,boolean getInner)
    {
        ClassElement[] retVal = null;
        java.util.Enumeration enumeration = folder.children (true);
        Vector tempList = new Vector ();

        while(enumeration.hasMoreElements())
        {
            DataObject dObj = (DataObject)enumeration.nextElement();
            SourceCookie cookie = (SourceCookie) dObj.getCookie (sourceCookieClass==null?sourceCookieClass=loadClass("org.openide.cookies.SourceCookie"):sourceCookieClass);
            if (cookie != null)
            {
               SourceElement source = cookie.getSource();
               ClassElement allClasses[]=null;
               if (getInner)
                   allClasses =  source.getAllClasses ();
                else
                    allClasses=source.getClasses();
               for (int i =  0; i < allClasses.length; i++)
               {
                   tempList.add (allClasses[i]);
               }
            }
        }
        // Copying the vector into an array keeps the result in enumeration order.
        retVal = new ClassElement[tempList.size()];
        for (int index = 0; index < retVal.length; index++)
        {
            retVal[index] = (ClassElement) tempList.get(index);
        }
        return retVal;
       }

    /**
     * Joins the display name and the folder path with a separator. For a root folder with an empty
     * path, "/home/src" gives "/home/src/", and the trailing separator is then cut to "/home/src".
     * It returns an empty string for a null folder or an invalid file state.
     */
    protected String getFullDirectoryPath (DataFolder folder)
    {
        Log.entry ("Entering function FSUpdateAction::getFullDirectoryPath");
        String retVal = "";

        if (folder != null)
        {
            try
            {
                FileObject fo = folder.getPrimaryFile ();

                retVal = fo.getFileSystem ().getDisplayName () +
                            File.separator + fo.getPath ();
                // This only strips one trailing separator; the string is never empty here because
                // it always contains the separator just appended.
                if (retVal.charAt (retVal.length () - 1) == File.separatorChar)
                {
                    retVal = retVal.substring (0, retVal.length () - 1);
                }
            }
            catch (FileStateInvalidException E)
            {
                Log.stackTrace (E);
                retVal = "";
            }
        }
        Log.out ("getFullDirectoryPath(...) = " + retVal);
        return retVal;
    }

    /**
     * Returns only the file system's display name, or an empty string when the folder or its
     * primary file is null or the state lookup fails.
     */
    protected String getFSName (DataFolder folder)
    {
        Log.entry ("Entering function FSUpdateAction::getFSName");
        String retVal = "";

        if (folder != null)
        {
            FileObject fo = folder.getPrimaryFile ();

            if (fo != null)
            {
                try
                {
                    retVal = fo.getFileSystem ().getDisplayName ();
                }
                catch (FileStateInvalidException fsiE)
                {
                }
            }
        }
        return retVal;
    }

    // fields used internally
    static Class dataFolderClass;
    /**
     * These cached classes start null and are filled by loadClass the first time each lookup
     * expression runs.
     */
    static Class dataObjectClass;
    static Class dataShadowClass;
    static Class sourceCookieClass;
    /**
     * Class.forName loads through this class's loader context; a missing class turns into a
     * NoClassDefFoundError whose cause is the original exception.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw sneakyThrow(new NoClassDefFoundError().initCause(e));
        }
    }
    /**
     * The unchecked cast to T is erased at runtime, so the error is thrown as is; the declared
     * RuntimeException return type lets callers write "throw" in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
