package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.uml.core.reverseengineering.reintegration.IUMLParsingIntegrator;
import com.lanronia.uml.core.reverseengineering.reintegration.UMLParsingIntegrator;
import com.lanronia.uml.core.support.umlsupport.IStrings;
import com.lanronia.uml.core.support.umlsupport.Strings;

import java.util.HashSet;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;

/**
 *
 * This is a relatively light weight class whose job it is to push changes made
 * to classes in NB into the current UML project by reverse engineering their
 * source files.
 *
 * A Note, a project must be loaded into memory for this to work.
 *
 */
public class GDClassUpdater
{

    /**
     * Stays null until a caller supplies classes; numberOfClasses() and updateUsingIRE() then
     * throw NullPointerException, so a null array passed to the constructor must be replaced
     * before update() is called.
     */
    private ClassElement[] mClassElements = null;
    /**
     * Defaults to false, so update() takes the updateUsingIntegration() path unless
     * setIncrementalRE(true) has been called first.
     */
    private boolean mUseIncrementalRE = false;
    
    /** Creates a new instance of GDClassUpdater.
     */
    public GDClassUpdater(ClassElement[] pClasses)
    {
        Log.entry("Entering function GDClassUpdater::GDClassUpdater");
        setClassElements(pClasses);
    }
    
    public void setClassElements(ClassElement[] pClasses)
    {
        Log.entry("Entering function GDClassUpdater::setClassElements");
        mClassElements = pClasses;
    }
    
    public ClassElement[] getClassElements()
    {
        return mClassElements;
    }
    
    public void setIncrementalRE(boolean pVal)
    {
        Log.entry("Entering function GDClassUpdater::setIncrementalRE");
        mUseIncrementalRE = pVal;
    }
    
    public boolean useIncrementalRE()
    {
        Log.entry("Entering function GDClassUpdater::useIncrementalRE");
        return mUseIncrementalRE;
    }
    
    public int numberOfClasses()
    {
        Log.entry("Entering function GDClassUpdater::numberOfClasses");
        // Precondition: the class array must be non-null.
        return mClassElements.length;
    }
    
    public ClassElement getClassElement(int pElement)
    {
        Log.entry("Entering function GDClassUpdater::getClassElement");
        return mClassElements[pElement];
    }
        
    /**
     * Picks one of the two update strategies from the incremental flag. Only updateUsingIRE()
     * saves sources and reverse engineers them into the current project.
     */
    public void update()
    {
        Log.entry("Entering function GDClassUpdater::update");
        Log.out(" In GDClassUpdate :: update");
        if (useIncrementalRE() == true)
            updateUsingIRE();
        else
            updateUsingIntegration();
    }
    
    /** Saves the sources of the class elements and reverse engineers their
     * files into the current IProject instance.
     */
    protected void updateUsingIRE()
    {
        Log.entry("Entering function GDClassUpdater::updateUsingIRE");
        try
                {	
            IProject proj = GDProSupport.getCurrentProject();				
            if (proj == null)
            {
                Log.err("Null project");
                return;	
            }
                        
            Log.out("The project name ========" + proj.getName());				
			
            IUMLParsingIntegrator integrator = new UMLParsingIntegrator();
            IStrings fileNames = new Strings();
			// Tracks the lower-cased filenames already added, so each file is
			// reverse engineered only once
			HashSet uniqFiles = new java.util.HashSet();
			
			for (int i=0; i<numberOfClasses(); i++)
            {
                ClassElement clsElement = getClassElement(i);
                Log.out("The classElement is " + clsElement.getName());
				
				SourceElement src = clsElement.getSource();
                Log.out("Saving the source");
				// saveSource() returns false only for a null source or a failed save. Either one
				// stops the whole update here, so no file is reverse engineered, including files
				// already collected for earlier classes.
				if(!saveSource(src))
                {
                    	Log.out("Source has not changed ..returning");
                    	return;
                }
                    
				// An empty string comes back when no file on disk can be found. It still goes
				// through the duplicate check and is added like any other name.
				String fileName = getSourceFilename(clsElement);
                Log.out("The file name of the class element is " + fileName);
				// we have to be careful with the duplicates
				if(!uniqFiles.contains(fileName.toLowerCase()))
				{
					fileNames.add(fileName);
					uniqFiles.add(fileName.toLowerCase());
				}
            }
			
			integrator.setFiles(fileNames);
            // The result is only logged; callers never learn whether reverse engineering
            // succeeded.
            boolean retVal = integrator.reverseEngineer(proj, false,
                    false, true,
                    false);
                        
                    Log.out("reverse engineering ->" + retVal);
                }
        catch (Exception e) {
            // Every failure is logged and swallowed, so update() never throws for problems inside
            // this block.
            Log.stackTrace(e);
        }
    }

	/** 
	 * Get the source filename for the classElement. This relies on the data 
	 * object.
	 */
	protected String getSourceFilename(ClassElement pElement)
	{
        Log.entry("Entering function GDClassUpdater::getSourceFilename");
        String retVal = "";
		Log.out("Getting the source filename: " 
				+ ((pElement == null)?"NULL":"NON-NULL"));
		if (pElement != null)
		{
            SourceElement source = pElement.getSource();
            DataObject dObj = 
                source.getCookie(DataObject.class);
        		Log.out("Got the data object: " 
                        + ((dObj == null)?"NULL":"NON-NULL"));
            
            if (dObj != null)
            {
                try
                {
                    // Get the absolute source filename on disk.
                    FileObject fo = dObj.getPrimaryFile();
                    // FileUtil.toFile returns null when the file object is not backed by a local
                    // file. The resulting NullPointerException is caught below and turned into an
                    // empty name.
                    retVal = FileUtil.toFile(fo).toString();
                } catch (Exception ex)
                {
                    Log.stackTrace(ex);
                    retVal = "";
                }
            }
        }
		Log.out("getSourceFilename(...) = " + retVal);
        return retVal;
    }

	/** 
	 * save the source of the class element so that we can
	 * update the IProject isntance with the current data. This inspects the 
	 * data object for the source and saves the data to disk.
	 */
	protected boolean saveSource(SourceElement source)
	{
        Log.out("In saveSource");
		if (source != null)
		{
            DataObject dObj = source.getCookie(DataObject.class);
				SaveCookie sCookie = dObj.getCookie(SaveCookie.class);
            
            try
            {
                // With no SaveCookie there is nothing unsaved, and that still counts as success.
                if (sCookie != null)
                {
                    sCookie.save();
                }
                return true;
            } catch (Exception ex)
            {
                Log.stackTrace(ex);
                return false;
            }
        }
		Log.out("SOurce is null ");
		return false;
    }
        
    protected void updateUsingIntegration()
    {
        Log.entry("Entering function GDClassUpdater::updateUsingIntegration");
        
    }
}
