package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.Tag;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.SourcePath;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class that generates the MIF representation for a java package.
 */
public class MIFSinglePackageObject extends MIFPackageObject {

    private final HtmlToMIF h2m; // h2m instance specific to the use here

	/**
	 * Create the MIF representation of the provided package.
	 *
	 * @param pkg The package to write MIF representation for.
	 */
    public MIFSinglePackageObject(PackageDoc pkg) {
	super(pkg);
	// HTML inlined from the book file uses the Overview and Chapter style names of the inline
	// object, not the Package styles.
	h2m = (new MIFInlineObject(this)).htmlToMif;
    }


    /**
     * Write individual {@link MIFClassObject}s and
     * {@link MIFInterfaceObject}s for each class/interface
     * in the package.
     *
     * @throws DocletAbortException the javadoc aborted status is set and
     * generation stopped
     */
    public void buildMIFClassObjects() throws DocletAbortException {
        ClassDoc[] cds = pkgdoc.allClasses();
	ClassDoc cd;
	MIFClassKindObject cio = null;
	// Sorting fixes the output order when there is no book file.
	Arrays.sort(cds);

        File sourcePath =
            new SourcePath(configuration.sourcepath).
		getDirectory(DirectoryManager.getDirectoryPath(pkgdoc) +
			      File.separator);
        String[] bca = null;

        if (MIFConfiguration.bookReader != null) {
	    bca = MIFConfiguration.bookReader.getClassNameArray(pkgdoc.toString());
	}

	// With a book file, its entries decide which classes are built and in what order.
	if (bca != null) {
	    Map _bca = new HashMap();       // build a map...
	    for (int idx = 0; idx < bca.length; idx++) {
		String cname = bca[idx];
		// The key is the entry as written, before any suffix is removed.
		_bca.put(cname, cname);
		if (MIFConfiguration.shouldExplicitelyExcludeClass(cname)) {
		    // explicitly excluded
		} else if (cname == null) {
		    // do nothing
		} else {
		    if (endsWithIC(cname, ".java")) {
		    cname = cname.substring(0, cname.length() - ".java".length());
		    }

		  if (endsWithIC(cname, ".html")) {
		    // inline the contents of the referenced HTML file
		    String data = MIFDocletUtils.file2string(sourcePath.getPath() + java.io.File.separator + cname);
		    // Empty content is reported on stderr as a missing file, and nothing is inlined.
		    if (data.length() > 0) {
			// Wrapping the HTML in a tag lets translate treat it like tag text.
			List cptags = h2m.translate(pkgdoc, new Tag[]{ new SimpleTag(data) }, "PackageText-1", "PackageText-2");
			pkgTextFlow.addAllParas(cptags);
		    } else {
			System.err.println("\nFile missing " +
					sourcePath.getPath() + java.io.File.separator + cname + "\n   Referenced in book file\n");
		    }

		} else if (cname.equals("NEW_CHAPTER")) {
		    // The NEW_CHAPTER entry adds a chapter number only when a chapter string is set.
		    if (MIFConfiguration.chapterstring != null) {
			Para p = new Para(MIFObject.getStyle("ChapterNumber"));
			HtmlToMIF.addStringToPara(p, MIFConfiguration.chapterstring);
			pkgTextFlow.add(p);
		    }

		} else if (!cname.equals("NEW_CHAPTER")) {
		    boolean matched = false;
		    for (int jj = 0; jj < cds.length; jj++) {
			cd = cds[jj];
			// Matching is on the qualified or the simple name. Every class sharing that simple
			// name is built, and a duplicate entry builds a class twice.
			if (cd.toString().equals(cname) || cd.name().equals(cname)) {

			   matched = true;
			    if (cd.isInterface()) {
				cio = new MIFInterfaceObject(cd, pkgTextFlow, pkgAFrames, pkgTbls, uniqueID);
			    } else {
				cio = new MIFClassObject(cd, pkgTextFlow, pkgAFrames, pkgTbls, uniqueID);
			    }

			    cio.setClassTree(classtree);
			    cio.build();
			    // Each class object continues from the previous one's last ID.
			    uniqueID = cio.getCurrentUniqueID();
			}
		    }
		    if (!matched) {
			System.out.println("Class " + cname + "mentioned in book file not found.");
		    }
		}
		}
	    }

	    // check the classes not listed in the book file
	    String cname = "";
	    for (int jj = 0; jj < cds.length; jj++) {
                cd = cds[jj];
		// Lookup is by qualified name, so only entries written exactly that way count as listed.
		if (_bca.get(cds[jj].toString()) == null) { // not explicitely included
		    MIFConfiguration.shouldImplicitelyExcludeClass(cds[jj].toString());
		}
	    }


	} else {
	    // Without a book file, every class that is not explicitly excluded is built, in sorted
	    // order.
	    for (int jj = 0; jj < cds.length; jj++) {
                cd = cds[jj];
		if (!MIFConfiguration.shouldExplicitelyExcludeClass(cd.toString())) {
		    if (cd.isInterface()) {
			cio = new MIFInterfaceObject(cd, pkgTextFlow, pkgAFrames, pkgTbls, uniqueID);
		    } else {
			cio = new MIFClassObject(cd, pkgTextFlow, pkgAFrames, pkgTbls, uniqueID);
		    }
		    cio.setClassTree(classtree);
		    cio.build();
		    uniqueID = cio.getCurrentUniqueID();
		}
	    }
	}
    }

    /**
     * The suffix match ignores case. A string shorter than the suffix gives a negative offset,
     * which never matches. Example: endsWithIC("Foo.JAVA", ".java") is true.
     */
    private static boolean endsWithIC(String str, String what) {
	return str.regionMatches(true, str.length()-what.length(), what, 0, what.length());
    }

    //
    // Provides a name() and text() methods over a blob of stored text.
    // firstSentenceTags() & inlineTags() return null.
    //
    // This helps make nice the HtmlToMIF stuff.
    //
    static class SimpleTag implements Tag {
	private String body;

	public SimpleTag(String body) {
	    this.body = body;
	}

	public Tag[] firstSentenceTags() { return null; }
	public Tag[] inlineTags() { return null; }

	public String kind() { return "simple"; }
	public String name() { return "simple"; }
	public String text() { return body; }

	public String toString() { return body; }
    }

    /**
     * Flows, frames and tables come from the owner, so inlined output lands in the package's own
     * structures.
     */
    static class MIFInlineObject extends MIFObject {
	private final MIFSinglePackageObject owner;

	MIFInlineObject(MIFSinglePackageObject owner) {
	    this.owner = owner;
	}

	public TextFlow getTextFlow() {
	    return owner.getTextFlow();
	}
	public AFrames getAFrames() {
	    return owner.getAFrames();
	}
	public Tbls getTbls() {
	    return owner.getTbls();
	}

	/**
	 * No see-also or since entries are produced for inlined HTML.
	 */
	public List generateSeeTags(Doc pkg) { return null; }
	public List generateSinceTag(Doc pkg) { return null; }

	/* the following probably should be sensitive to the original tag
	 * these strings are used by HtmlToMIF
	 */
	public String getBlockQuoteStyle() {return "OverviewTextBlockQuote"; }
	/**
	 * Style names are returned literally, not through getStyle.
	 */
	public String getOlLiStyle1() {return "OverviewTextNumbered-1"; }
	public String getOlLiStyle2() {return "OverviewTextNumbered-2"; }
	public String getUlLiStyle() {return "OverviewTextBullet"; }
	public String getCodeStyle() {return "OverviewCodeFragment"; }
	public String getHnOpenStyle() {return "ChapterHead"; }
	public String getHnSubOpenStyle() {return "ChapterSubHead"; }
	public String getHnSubSubOpenStyle() {return "ChapterSubSubHead"; }
    }
}
