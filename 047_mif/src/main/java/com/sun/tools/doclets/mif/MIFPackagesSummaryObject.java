package com.sun.tools.doclets.mif;

import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.standard.Group;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Generate the MIF document for the summary for all packages.
 * <p>
 * TODO - build up list of package summary "styles" for all
 * packages in the MIFOverviewPageObject, then mutator method for
 * ParaBuffer to do logic high and dry.
 * </p>
 */
public class MIFPackagesSummaryObject extends MIFSummaryObject {
    /**
     * Local copy of the root document.
     */
    private RootDoc rootdoc;

    /**
     * Map of group names to the lists of packages in each group.
     */
    private Map groupPackageMap;

    /**
     * List of group names to document.
     */
    private List groupList;

    /**
     * MIF generation of the package summary.
     *
     * @param rd The {@link RootDoc} object for this javadoc generation.
     */
    public MIFPackagesSummaryObject(RootDoc rd, Tbls tbls, int uniqueID) {
        super(tbls, uniqueID);
        init(rd);
    }

    /**
     * The empty string is passed as the file name argument.
     */
    public MIFPackagesSummaryObject(RootDoc rd, Tbls tbls, int uniqueID, boolean wantSplitOutput) {
        super("", tbls, uniqueID, wantSplitOutput);
        init(rd);
    }

    private void init(RootDoc rd) {
	this.rootdoc = rd;
	// Grouping is computed once here. Later changes to the package list are not reflected.
	groupPackageMap = Group.groupPackages(MIFConfiguration.packages);
	groupList = Group.getGroupList();
    }


    /**
     * The package summary table is always generated.
     *
     * @return Always true.
     */

    public boolean generateSummary() {
        // The summary table is always requested.
        return true;
    }


    public String getSummaryStyleString() {
        return "Packages";
    }

    public String getTableHeaderText() {
        // This is a message key that is resolved later, not the header text itself.
        return "mifdoclet.Package_Summary";
    }

    public String getTableTextStyle() {
        return MIFObject.getStyle("TablePackageText");
    }

    public String getTableTextStyleZ() {
        return MIFObject.getStyle("TablePackageText-Z");
    }

    /**
     * Builds up the actual body of this table.
     *
     * @return the generated <code>TblBody</code>
     */
    public TblBody buildTableBody() {
        TblBody body = new TblBody();

        // Groups appear in group-list order. A group with no packages gets no header row.
        for (int i = 0; i < groupList.size(); i++) {
            String groupname = (String) groupList.get(i);
            List packages = (List) groupPackageMap.get(groupname);
            if (packages != null && packages.size() > 0) {
                // The list held in the map is sorted in place, so it stays sorted afterward.
                Collections.sort(packages);
                body.addRow(buildMemberHeaderRow(groupname));
                body.addRows(buildMemberRows(packages));
            }
        }

        return body;
    }
}
