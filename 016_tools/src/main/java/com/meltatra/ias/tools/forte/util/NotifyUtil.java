/*
 * Static helpers that show information, error and OK/Cancel confirmation dialogs through the
 * default DialogDisplayer; each overload without a title leaves the descriptor's default title.
 */
package com.meltatra.ias.tools.forte.util;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public  class NotifyUtil  {

    /** InformationDialog */
    public static void showInformation(String msg,String title){
	NotifyDescriptor d = new NotifyDescriptor.Message(msg, 
    	    NotifyDescriptor.INFORMATION_MESSAGE);
	d.setTitle(title);
	DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
	dDisplayer.notify(d);
    }	
	
    /** InformationDialog */
    public static void showInformation(String msg){
	NotifyDescriptor d = new NotifyDescriptor.Message(msg, 
    	    NotifyDescriptor.INFORMATION_MESSAGE);
	DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
	dDisplayer.notify(d);
    }
    
    /** Error Dialog */
    public static void showError(String msg,String title){
	NotifyDescriptor d = new NotifyDescriptor.Message(msg, 
    	    NotifyDescriptor.ERROR_MESSAGE);
	d.setTitle(title);
	DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
	dDisplayer.notify(d);
    }

    /** Error Dialog */
    public static void showError(String msg){
	NotifyDescriptor d = new NotifyDescriptor.Message(msg, 
    	    NotifyDescriptor.ERROR_MESSAGE);
	DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
	dDisplayer.notify(d);
    }
  
    /* Confirmation Dialog */
    public static boolean showConfirmation(String msg){
	boolean flag = false;
	NotifyDescriptor d = new NotifyDescriptor.Confirmation(msg, 
    	    NotifyDescriptor.OK_CANCEL_OPTION);
	// True only when the user picks OK; Cancel or closing the dialog returns some other option,
	// giving false.
	if(DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION)
	{
		flag = true;
	}
	return flag;
    }


    /**
     * Private so the class is used only through its static methods.
     */
    private NotifyUtil() {
    } 

}
