/*
 * Responds to model element life-cycle events, and most handlers only log or do nothing. Deletion
 * is the exception. When the deleted element is a source file artifact whose file still exists on
 * disk, a task is queued on the roundtrip queue. That task asks the IDE manager to confirm
 * deleting the file.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink;
import com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement;
import com.lanronia.uml.core.metamodel.structure.ISourceFileArtifact;
import com.lanronia.uml.core.support.umlsupport.IResultCell;

import java.io.File;

/**
 * This contains default implementations of handling the response to notification events regarding 
 * element life cycle.
 */
public class DefaultElementLifeTimeEventsSink implements IElementLifeTimeEventsSink {

	/* (non-Javadoc)
	 * @see com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink#onElementPreCreate(java.lang.String, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onElementPreCreate(String element, IResultCell rs) {
		// Pre-create events are only logged. The element name and result cell are not read.
		Log.out("DefaultElementLifeTimeEventsSink:onElementPreCreate");
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink#onElementCreated(com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onElementCreated(IVersionableElement element, IResultCell rs) {
		// Creation events are only logged.
		Log.out("DefaultElementLifeTimeEventsSink:onElementCreated");
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink#onElementPreDelete(com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onElementPreDelete(IVersionableElement ele, IResultCell rs) {
		
	}

	public void onElementDeleted(IVersionableElement deletedElement, IResultCell rs) {
		Log.out("DefaultElementLifeTimeEventsSink: onElementDeleted " + deletedElement);
		// Only source file artifacts continue past this point. Any other element, or null, ends
		// after the log line.
		if ( (deletedElement != null) && (deletedElement instanceof ISourceFileArtifact))
		{
			ISourceFileArtifact artifact = (ISourceFileArtifact)deletedElement ;
			String filename = artifact.getFileName();
			Log.out("onElementDeleted: Source File to be deleted - " +filename);
		    // A null file name means there is no file to offer for deletion.
		    if (filename != null)
		    {
		    	// This is final so the anonymous Runnable below can capture it.
		    	final File deletable = new File(filename) ;
		    	// Existence is checked when the event fires, not later when the queued task runs.
		    	if ( deletable.exists())
		    	{
			    	// The confirmation is queued on the roundtrip queue, so this handler returns
			    	// without waiting for the user's answer.
			    	GDProSupport.getGDProSupport().getRoundtripQueue().queueRunnable(new Runnable(){
			    		public void run(){
			    			// Whether the file is deleted or kept is left to
			    			// confirmDeleteSourceFile.
			    			GDProSupport.getGDProSupport().getIDEManager().confirmDeleteSourceFile(deletable);
			    		}
			    	});
		    	}
		    }

		}		
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink#onElementPreDuplicated(com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onElementPreDuplicated(IVersionableElement element,
			IResultCell rs) {
		
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink#onElementDuplicated(com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onElementDuplicated(IVersionableElement element, IResultCell rs) 
	{
		
	}

}
