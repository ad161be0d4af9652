package com.lanronia.integration;

import com.lanronia.uml.core.coreapplication.IPreferenceManager2;
import com.lanronia.uml.core.eventframework.IEventDispatchController;
import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.metamodel.infrastructure.coreinfrastructure.IClassifier;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.ui.support.scmintegration.ISCMElementItem;
import com.lanronia.uml.ui.support.scmintegration.ISCMEventsSink;
import com.lanronia.uml.ui.support.scmintegration.ISCMIntegrator;
import com.lanronia.uml.ui.support.scmintegration.ISCMItem;
import com.lanronia.uml.ui.support.scmintegration.ISCMItemGroup;
import com.lanronia.uml.ui.support.scmintegration.ISCMOptions;
import com.lanronia.uml.ui.support.scmintegration.SCMItemFactory;
import com.lanronia.uml.ui.support.scmintegration.SCMItemGroup;

import java.util.ArrayList;

/**
 * This is the default implementation of ISCMEventsSink provided
 * to make integrations easier
 */
public class DefaultSCMEventsSink implements ISCMEventsSink 
{
    /** SCM feature kinds */
    public static final int FK_GET_LATEST_VERSION = 2 ;
    /**
     * Kinds 8, 9, 10 and 13 are skipped by both hooks. Kind 3 is also skipped after execution.
     */
    public static final int FK_GET_FROM_SCM_DIR = 3 ;
    public static final int FK_GET_SCOPED_DIAGRAMS = 4 ;
    public static final int FK_CHECK_IN = 5 ;
    public static final int FK_CHECK_OUT = 6 ;
    public static final int FK_UNDO_CHECK_OUT = 7 ;
    public static final int FK_SHOW_HISTORY = 8 ;
    public static final int FK_SHOW_DIFF = 9 ;
    public static final int FK_SILENT_DIFF = 10 ;
    public static final int FK_ADD_TO_SOURCE_CONTROL = 11 ;
    public static final int FK_REMOVE_FROM_SOURCE_CONTROL = 12 ;
    public static final int FK_LAUNCH_PROVIDER = 13 ;
    
    /**
     * When true, the next doOnFeatureExecuted returns early. Its finally clause then clears the
     * flag, so busy suppresses only one post-processing call.
     */
    private boolean busy = false; 
    /**
     * Re-read from the preference at the start of each hook, so a preference change takes effect
     * on the next feature.
     */
    private boolean scmSync = false ;
    /**
     * True from the end of onPreFeatureExecuted until the start of doOnFeatureExecuted.
     */
    private boolean featureExecuting = false;
    
    /**
     * Reads the preference immediately, so GDProSupport must already have a product when this is
     * constructed.
     */
    public DefaultSCMEventsSink()
    {
        resetSCMSyncEnabled() ;
    }

    
    public boolean isFeatureExecuting()
    {
        return this.featureExecuting;
    }
    
    protected void setFeatureExecuting(boolean featureExecuting)
    {
        this.featureExecuting = featureExecuting;
    }
    
    /**
     * Returns busy
     * @return boolean
     */
    public boolean isBusy() 
    {
    	return busy;
    }

    /**
     * Returns SCMSyncEnabled
     * @return boolean
     */
    public boolean isSCMSyncEnabled() 
    {
        return scmSync;
    }

    
    /**
     * Sets busy
     * @param val The busy to set
     */
    public void setBusy(boolean val) 
    {
    	busy = val;
    }

	/**
	 * Rereads SCMSyncEnabled from the SourceSync preference
	 */
	public void resetSCMSyncEnabled() 
	{
	    GDProSupport gdpro = GDProSupport.getGDProSupport() ;
	    IPreferenceManager2 prefMan = gdpro.getProduct().getPreferenceManager();
	    String str = prefMan.getPreferenceValue("ConfigManagement","SourceSync");
	    // Only the exact value "PSK_YES" enables sync. A missing preference disables it.
	    scmSync = (str != null && str.equals("PSK_YES"));
	}
    
	/**
	 * This is called to perform extra correlation on the grouping to make sure that all the
	 * necessary files to be checked out are included in the onFeatureExecuted method
	 * 
	 * @param feature The SCM feature about to be executed
	 * @param group The Group of elements that the action is executed upon
	 */
	public void onPreFeatureExecuted(int feature, ISCMItemGroup group, ISCMOptions options, IResultCell resultCell) 
	{
            
        Log.out("onPreFeatureExecuted called " + feature);
	    try
	    {
    		// Unlike post-processing, busy does not stop pre-processing; it is only logged.
    		if (busy)
    		{
    			Log.out("Busy in the call to onPreFeatureExecute");
    		}
    		resetSCMSyncEnabled() ;
    		if (!scmSync) return;
    		if (feature == FK_SHOW_HISTORY || feature == FK_SHOW_DIFF || feature == FK_SILENT_DIFF || feature == FK_LAUNCH_PROVIDER) return ;
    		SCMItemFactory fact = new SCMItemFactory();
    		
    		// The count is taken before the loop, so items appended to the group below are not
    		// revisited and expanded again.
    		int count = group.getCount();
    		Log.out("Group count is "+count);
    		for (int i = 0; i < count; i++)
    		{
    			ISCMItem item = group.item(i);
    			// A ClassCastException from one item is logged, and the loop continues with the
    			// next item.
    			try 
    			{
                    String filename = item.getFileName();
                    String[] projFilesToCheckOut = null;
                    // Only .etd files are expanded. The base getFilesToCheckOut returns null, so
                    // nothing is added unless a subclass overrides it.
                    if((filename != null) && (filename.endsWith(".etd")))
                    {
                        projFilesToCheckOut = getFilesToCheckOut(filename);  
                    }
                    if (projFilesToCheckOut != null)
                    {
                        for (int j = 0; j < projFilesToCheckOut.length; j++)
                        {
                            ISCMItem scmItem = fact.createItem(projFilesToCheckOut[j]);
                            group.add(scmItem);
                        }
                    }

    			} 
    			catch (ClassCastException e)
    			{
    				Log.stackTrace(e);
    			}
    		}
	    }
	    catch(Exception e)
	    {
	        Log.stackTrace(e);
	    }
	    finally
	    {
            // Set even after an early return or an exception, because it is in the finally clause.
            setFeatureExecuting(true);
	    }
	}

    /**
     * This is called to perform post processing once a feature is done executing
     * 
     * @param feature The SCM feature that was executed
     * @param scmItemGroup The Group of elements that the action was executed upon
     */
    public void onFeatureExecuted(
        int feature,
        ISCMItemGroup scmItemGroup,
        ISCMOptions scmOptions,
        IResultCell resultCell)
    {
        // Exceptions from post-processing are logged and never reach the caller.
        try
        {
            this.doOnFeatureExecuted(feature,scmItemGroup,scmOptions,resultCell);
        }
        catch(Exception e)
        {
            Log.stackTrace(e);
        }
    }

    /**
     * This is called to perform post processing once a feature is done executing
     * 
     * @param feature The SCM feature that was executed
     * @param scmItemGroup The Group of elements that the action was executed upon
     */
	public void doOnFeatureExecuted(
		int feature, 
		ISCMItemGroup scmItemGroup, 
		ISCMOptions scmOptions,
		IResultCell resultCell)
	{
		Log.out("onFeatureExecuted called : Feature : " + feature);
        // Cleared before any early return, so the pre/post flag pair always closes.
        this.setFeatureExecuting(false);

		try
		{
			if (busy)
			{
				Log.out("It is busy in the call to onFeatureExecute");
               	return;
			}
    		
    		
    		resetSCMSyncEnabled() ;
    		if (!scmSync)
    		{
                Log.out("onFeatureExecuted(): Not SCM Sink, returning");
    			return;
    		}	
    		else if (feature == FK_SHOW_HISTORY || feature == FK_SHOW_DIFF || feature == FK_SILENT_DIFF || feature == FK_LAUNCH_PROVIDER) 
    		{
                Log.out("onFeatureExecuted(): Diff or history selected, returning");
    			return;
    		} 
            else if(feature == FK_GET_FROM_SCM_DIR)
            {
                Log.out("Its a FK_GET_FROM_SCM_DIR, so just returning");
                return;
            }
    		// Collects only the extra files added for add-to-source-control and check-in.
    		ISCMItemGroup newGrp = new SCMItemGroup();
    		GDProSupport gdpro = GDProSupport.getGDProSupport() ;
    		ISCMIntegrator integrator = gdpro.getProduct().getSCMIntegrator();

    		IWorkspace work = GDProSupport.getCurrentWorkspace();

    		integrator.getSCMToolByWorkspace(work);
    					
    		SCMItemFactory fact = new SCMItemFactory();
    		IClassifier clazz = null;
    		ArrayList classifiers = new ArrayList();
    		// Captured before the loop, so items appended to scmItemGroup below are not visited in
    		// this pass.
    		int count = scmItemGroup.getCount();
    		Log.out("Got the number of items in the group "+count);
    		for (int i = 0; i < count; i++)
    		{
    			ISCMItem item = scmItemGroup.item(i);
    			ISCMElementItem elItem = (item instanceof ISCMElementItem)?(ISCMElementItem)item:null;
    			if (elItem != null)
    			{
    				IElement elem = elItem.getElement();
    				if (elem instanceof IClassifier)
    				{
    					clazz = (IClassifier)elem;
    					classifiers.add(clazz);
    				}
    			}
    	
				if (feature == FK_ADD_TO_SOURCE_CONTROL || feature == FK_CHECK_IN)
				{
					String filename = item.getFileName();
					Log.out("Got the workspace adding it now "+filename);
					
                    String[] projFilesToCheckOut = null;
                    if((filename != null) && (filename.endsWith(".etd")))
                    {
                        projFilesToCheckOut = getFilesToCheckOut(filename);
                    }
                    if (projFilesToCheckOut != null)
                    {
                        for (int j = 0; j < projFilesToCheckOut.length; j++)
                        {
                            ISCMItem scmItem = fact.createItem(projFilesToCheckOut[j]);
                            newGrp.add(scmItem);
                            // Added to both groups. newGrp decides whether the dispatcher is
                            // fetched, and scmItemGroup carries the files back to the caller's
                            // group.
                            scmItemGroup.add(scmItem);
                        }
                    }
				}
    			Log.out("Got the item = "+item.getQualifiedName()+item.getFileName());
    		}
    		// Check-out, or a feature that added no extra files, ends here without touching the
    		// event dispatcher.
    		if (feature == FK_CHECK_OUT || newGrp == null || newGrp.getCount() <= 0) return;
    		IEventDispatchController controller = gdpro.getProduct().getEventDispatchController();
    		if ( controller != null)
    		{
    			controller.retrieveDispatcher("SCM");
    		}
		}
		catch (Exception e)
		{
			Log.stackTrace(e);
		}	
        finally
        {
            // busy is cleared on every exit path, including the early busy return.
            setBusy(false);
        }
	}


	/**
	 * Returns the extra files to check out for the given workspace file.
	 * @param wkspFile the workspace file
	 * @return the files to check out, or null when there are none
	 */
    public String[] getFilesToCheckOut(String wkspFile)
    {
        // The base implementation adds no extra files. Subclasses override this to name the files
        // belonging to an .etd file.
        Log.out("getFilesToCheckOut(): Called super's get files to check out");  
        return null;
    }

}
