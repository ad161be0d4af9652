package com.sun.forte4j.j2ee.packaging;

import java.io.File;
import java.util.Map;

import org.netbeans.modules.jarpackager.api.ArchiveBuilder;
import org.netbeans.modules.jarpackager.api.ArchiveController;

/**
 * the ArchiveBuilder issues construction command to the ArchiveController.
 * We override it so that we can pass-in a pre-constructed controller.
 */

public class PackagingBuilder implements ArchiveBuilder {

    /** Archive controller */
    private ArchiveController archiveController = null;

    /** Creates new ArchiveBuilder
    * @param controller Controller from which entries are obtained
    */
    public PackagingBuilder(ArchiveController controller) {
		this.archiveController = controller;
    }
    
	/**
	 * The file and map are ignored. Every call returns the controller given to the constructor,
	 * even if that is null.
	 */
	public ArchiveController initController(File file, Map map) {
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingBuilder.initController: file=" + file);
	    }
	    return archiveController;
	}

}
