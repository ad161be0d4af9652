package com.sun.tools.doclets.mif;

import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.ATbl;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.util.List;

/**
 * Base class that generates the MIF representation for a java package.
 */
public abstract class MIFPackageObject extends MIFObject {
	/**
         * The package to write MIF for.
	 */
	protected PackageDoc pkgdoc;

	/**
	 * PackageDoc-specific {@link TextFlow} to populate.
	 * Once populated, this object should be serialized into the
	 * MIF file.
	 */
	protected TextFlow pkgTextFlow = null;

	/**
	 * PackageDoc-specific {@link AFrames} to populate.
	 * Once populated, this object should be serialized into the
	 * MIF file.
	 */
	protected AFrames pkgAFrames = null;

	/**
	 * PackageDoc-specific {@link Tbls} to populate.
	 * Once populated, this object should be serialized into the
	 * MIF file.
	 */
	protected Tbls pkgTbls = null;

	/**
	 * The package title, as found in any &lt;h1&gt; tag in the
	 * package.html file.
	 */
	protected String pageTitle = "";

	/**
	 * The content of all &lt;p&gt; elements in the package.html
	 * file, translated into a sequence of <code>Para</code>s.
	 */
	protected List paras;

	/**
	 * Create the MIF representation of the provided package.
	 *
	 * @param pkgdoc The package object to write output for.
	 */
	public MIFPackageObject(PackageDoc pkgdoc) {
		// No file name is passed here, so init runs after the superclass's no-argument
		// constructor.
		init(pkgdoc);
	}

	/**
	 * Create the MIF representation of the provided package.
	 *
	 * @param pkgdoc The package object to write output for.
	 * @param fileName The file name to write output to.
	 */
	public MIFPackageObject(PackageDoc pkgdoc, String fileName) {
		super(fileName);
		init(pkgdoc);
	}

	/**
	 * A null pkgdoc leaves pageTitle as "" and paras null, but the flow, frames and tables are
	 * still created. build() still dereferences pkgdoc, though.
	 */
	private void init(PackageDoc pkgdoc) {
		if (pkgdoc != null) {
			pageTitle = pkgdoc.name();
			// htmlToMif is inherited, so it must already be set by the superclass constructor when
			// this runs.
			paras = htmlToMif.translate(pkgdoc, "PackageText-1", "PackageText-2");
		}

		// Any exception is swallowed, and the title stays the package name. This covers an empty
		// list at get(0) and first content that is not a ParaLine or MIFString. If the failure
		// comes after remove(0), the head paragraph is already gone.
		try {
			// the explicit <h1> page title overrides
			// the implicit from the directory name

			Para p = null;
			if (paras != null) {
				// Only the first paragraph is checked. An h1 anywhere else stays in the body text.
				if (((p = (Para)(paras.get(0)))) != null
				  && p.getPgfTag().equals("PackageHead")) {
					//saw an H1; use it
					paras.remove(0);
					pageTitle = ((MIFString) p.getContents().firstElement().getContents().firstElement()).toString();
				}
			}

		} catch (Exception e) {
		}

		this.pkgdoc = pkgdoc;
		pkgTextFlow = new TextFlow(tftag);
		pkgAFrames = new AFrames();
		pkgTbls = new Tbls();
	}

	/**
	 * Write individual {@link MIFClassObject}s and
	 * {@link MIFInterfaceObject}s for each class/interface
	 * in the package.
	 *
         * @throws DocletAbortException the javadoc aborted status is set and
	 * generation stopped
	 */
	public abstract void buildMIFClassObjects() throws DocletAbortException;

	/**
	 * Accessor method to retrieve the package-specific
	 * contents of TextFlow for some arbitrary string
	 * buffer.
	 *
	 * @return The package-specific TextFlow for the package.
	 */
	public TextFlow getTextFlow() {
		return pkgTextFlow;
	}


	/**
	 * Accessor method to retrieve the package-specific
	 * contents of AFrames for some arbitrary string
	 * buffer.
	 *
	 * @return The package-specific AFrames for the package.
	 */
	public AFrames getAFrames() {
		return pkgAFrames;
	}

	/**
	 * Accessor method to retrieve the package-specific
	 * contents of Tbls for some arbitrary string
	 * buffer.
	 *
	 * @return The package-specific Tbls for the package.
	 */
	public Tbls getTbls() {
		return pkgTbls;
	}

	/**
	 * Build up the entire representation of this package.
	 *
	 * @return this package serialized as a MIF representation,
	 * @throws DocletAbortException the javadoc aborted status is set and
	 * generation stopped
	 */
	public MIFPackageObject build() throws DocletAbortException {
		// Head, description and summary are appended to one text flow in call order. Class objects
		// are built even when the package page is skipped.
		if (MIFConfiguration.shouldPrintPackagePage(pkgdoc.toString())) {
			buildPackageHead();
			buildDescription();
			buildClassesSummary();
		}
		buildMIFClassObjects();
		return this;
	}

	/**
	 * Build the package head
	 */
	public void buildPackageHead() {

		// if this package pkg starts a chapter, emit a chapter # frame
		// note that the chapter string may come from the original default
		//  or it may come from a book file, so we cannot assume it to be the
		// package name (which could have been edited out by hand or by class selection w/regexp.

		Para p = null;
		ParaLine pl = new ParaLine();

		// A ChapterNumber paragraph is written only when this package starts a chapter and a
		// chapter string is set. Otherwise a PackageTopOfPage paragraph opens the page.
		if (MIFConfiguration.pkgStartsNewChap(pkgdoc.name())) {
			if (MIFConfiguration.chapterstring != null) {
				p = new Para(MIFObject.getStyle("ChapterNumber"));
				HtmlToMIF.addStringToPara(p, MIFConfiguration.chapterstring);
				pkgTextFlow.add(p);
			}
			else {
				p = new Para(MIFObject.getStyle("PackageTopOfPage"));
				pkgTextFlow.add(p);
			}
		}
		else {
			p = new Para(MIFObject.getStyle("PackageTopOfPage"));
			pkgTextFlow.add(p);
		}
		// The index marker is added only without a chapter string. With one set and no pre-head
		// wanted, an empty line is still added below.
		if (MIFConfiguration.chapterstring == null) {
			pl.addContent(getDocIndexMarker(pkgdoc));
		}
		p = new Para(MIFObject.getStyle("PackagePreHead"));
		if (MIFConfiguration.wantPackagePreHead) {
			pl.addContent(MIFString.find("Package"));
		}
		p.addLine(pl);
		pkgTextFlow.addPara(p);


		// package Name
		p = new Para(MIFObject.getStyle("PackageHead"));
		pl = new ParaLine();
		pl.addContent(getDocXRefMarker(pkgdoc));
		pl.addContent(MIFString.find(pageTitle));
		p.addLine(pl);
		pkgTextFlow.addPara(p);

	}

	public void buildDescription() {

		// append the tag information of the package to the
		// description that comes from package.html.

		List paras2 = generateTagInfo(pkgdoc);
		// Tag info is appended to the list from init in place. A second call would append it
		// again.
		if (paras == null) { // no [correct] package.html file
			paras = paras2;
		} else {
			paras.addAll(paras2);
		}

		// package description

		if (paras != null && !paras.isEmpty()) {
			// The Description subhead appears only when there is body text and the configuration
			// asks for it.
			if (MIFConfiguration.descriptionhead_p) {
				Para p = new Para(MIFObject.getStyle("PackageSubHead"));
				p.addLine(new ParaLine()
					.addContent(MIFString.find(MIFObject.message().getText("mifdoclet.Description"))));
		      pkgTextFlow.addPara(p);
			}
			pkgTextFlow.addAllParas(paras);
		}
	}

	/**
	 * Build a list of classes in this package, including interfaces
	 * and exceptions.
	 * <p>
	 * In the html doclet, this table is called "package classes summary"
	 * and is an overview of each individual {@link MIFClassObject}.
	 * </p>
	 *
	 * @see MIFClassesSummaryObject
	 */
	protected void buildClassesSummary() throws DocletAbortException {
		MIFSummaryObject mso;
		if (MIFConfiguration.splitclasses) {
			mso = new MIFClassesSummaryObject(pkgdoc, pkgTbls, uniqueID, MIFConfiguration.splitclasses);
		} else {
			mso = new MIFClassesSummaryObject(pkgdoc, pkgTbls, uniqueID);
		}
		// -1 means no table was produced. The paragraph and the uniqueID update are both skipped.
		int tblID = mso.build();
		if (tblID == -1) {
			return; // we don't want it
		}

		Para p = new Para(MIFObject.getStyle("PackageText-1"));
		p.addLine(new ParaLine().addContent(new ATbl(tblID)));
		pkgTextFlow.addPara(p);
		// Later objects continue from the summary's last ID, so table and frame IDs do not repeat.
		uniqueID = mso.getCurrentUniqueID();
	}

	/**
	 * Build a list fo see-also tags strings.
	 */
	public List generateSeeTags(Doc doc) {
		// The package-specific style names passed here select how see-also entries are formatted.
		return generateSeeTags(doc, "PackageSeeAlsoHead", "PackageSeeAlso-1", "PackageSeeAlso-2");
	}

	/**
	 * Build a list of since tag descriptions.
	 */
	public List generateSinceTag(Doc doc) {
		return generateSinceTag(doc, "PackageSinceHead", "PackageSince-1", "PackageSince-2");
	}

	/**
	 * Accessor method for subclasses that require the current
	 * {@link PackageDoc}.
	 *
	 * @return The value of the current packagedoc variable.
	 */
	public PackageDoc currentPackageDoc() {
		return pkgdoc;
	}

	/*
	 * the following methods specify style names of the various style elements in the doc.
	 */

	public String getBlockQuoteStyle() {
		return MIFObject.getStyle("PackageTextBlockQuote");
	}
	public String getOlLiStyle1() {
		return MIFObject.getStyle("PackageTextNumbered-1");
	}
	public String getOlLiStyle2() {
		return MIFObject.getStyle("PackageTextNumbered-2");
	}
	public String getUlLiStyle() {
		return MIFObject.getStyle("PackageTextBullet");
	}
	public String getCodeStyle() {
		return MIFObject.getStyle("PackageCodeFragment");
	}
	public String getHnOpenStyle() {
		return MIFObject.getStyle("PackageHead");
	}
	public String getHnSubOpenStyle() {
		return MIFObject.getStyle("PackageSubHead");
	}
	public String getHnSubSubOpenStyle() {
		return MIFObject.getStyle("PackageSubSubHead");
	}
	public String getHnSubSubSubOpenStyle() {
		return MIFObject.getStyle("PackageSubSubSubHead");
	}
}
