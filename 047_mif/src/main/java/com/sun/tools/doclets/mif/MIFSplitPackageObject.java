package com.sun.tools.doclets.mif;

import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DocletAbortException;

/**
 * Class that generates the MIF representation for a java package
 * whose classes are written to separate files.
 */
public class MIFSplitPackageObject extends MIFPackageObject {
	/**
	 * Create the MIF representation of the provided package.
	 *
	 * @param pkg The package to write MIF representation for.
	 * @param fragfilename The name of the file to write output to.
	 */
    public MIFSplitPackageObject(PackageDoc pkg, String fragfilename) {
		// buildMIFClassObjects is empty here, so build() writes only the package head, description
		// and summary.
		super(pkg, fragfilename);
    }


    /**
     * Builds no class objects for a split package.
     *
     * @throws DocletAbortException the javadoc aborted status is set and
	 * generation stopped
     */
    public void buildMIFClassObjects() throws DocletAbortException {

	// do nothing

    }
}
