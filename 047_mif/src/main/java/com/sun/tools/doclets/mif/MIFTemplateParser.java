package com.sun.tools.doclets.mif;

/**
 * Responsible for parsing the template file for MIFDoclet.
 * Pulls out parts of the template for use by templatables.
 */
public class MIFTemplateParser {
    /* parts that are parsed out for the user. */
    private String templateStr = "";
    /**
     * Filled in by generateIncludeFiles(); textrectid and TFTag are also computed on demand by
     * their getters.
     */
    private String textrectid = "";
    private String TFTag = "";
    private String refFormatInfo="";
    private String stylesStr = "";
    private String pagesStr = "";
    private String textflowsStr = "";

    /**
     * Constructor.
     *
     * @param templateStr the mif template string
     * @throws NullPointerException if templateStr is null.
     */
    public MIFTemplateParser(String templateStr)
        throws NullPointerException {
        this.templateStr = templateStr;
        // Parsing runs in the constructor, so the parts are ready as soon as it returns.
        this.generateIncludeFiles();
    }

    /**
     * Splits the template into styles, pages and text flows.
     */
    public void generateIncludeFiles() {
        // The check sits outside the try, so a null template reaches the caller and does not
        // trigger the fallback.
        if (templateStr == null)
            throw new NullPointerException();

        // sb and templateStr must hold the same text before each edit: indices are computed on
        // templateStr and applied to sb, which is then copied back.
        StringBuffer sb = new StringBuffer(templateStr);

        /* Try/catch block to check that templateStr parses.  If our main
           methods can't do what they want, replace their function by
           using the MIF renderer's default template.mif. */
        try {
            /* Locate and extract <TextRect ID> and <TFTag> values. */
            int TextRectIndex = templateStr.indexOf("<PageType BodyPage>");
            // If there is no "<PageType BodyPage>", indexOf gives -1 and this search starts from
            // the beginning.
            TextRectIndex = templateStr.indexOf("<TextRect", TextRectIndex);
            String ID = "<ID ";
            int idIndex = templateStr.indexOf(ID, TextRectIndex);
            idIndex = idIndex + ID.length();
            textrectid = getValInTag(templateStr, idIndex);
            String TextRectID = "TextRectID "+textrectid;

            /* TFTag should be directly above the first occurence of "<TextRectID <ID_value>" */
            int trefidIndex = templateStr.indexOf(TextRectID);
            String tagStr = "<TFTag ";
            // Only the text before the TextRectID reference is searched, so this finds the nearest
            // TFTag above it.
            int tftagIndex = templateStr.substring(0,trefidIndex).lastIndexOf(tagStr);
            tftagIndex += tagStr.length();
            TFTag = getValInTag(templateStr, tftagIndex);

            /* The value presented is delimited by backticks ( ` ), so strip those. */
            TFTag = TFTag.substring(1, TFTag.length() -1);

            /* First delete the TextFlow for the Body Page. */
            String beginTextFlowTag = "<TextFlow ";
            String endTextFlowTag = "# end of TextFlow";
            // The body TextFlow is the last "<TextFlow " that opens before the TFTag.
            int textFlowIdx =
                templateStr.substring(0, tftagIndex).lastIndexOf(
                    beginTextFlowTag);
            int endTextFlowIdx =
                templateStr.indexOf(endTextFlowTag, textFlowIdx) +
                endTextFlowTag.length();
            // The + 1 also removes the one character that follows the end marker.
            sb.delete(textFlowIdx, endTextFlowIdx + 1);
            templateStr = sb.toString();

            /* Remove the Dictionary object too... */
            String beginDicTag = "<Dictionary ";
            String endDicTag = "# end of Dictionary";
            // If "<Dictionary " is absent, delete(-1, …) throws and the catch below takes over.
            int begDicIdx = templateStr.indexOf(beginDicTag);
            int endDicIdx = templateStr.indexOf(endDicTag, begDicIdx) +
                endDicTag.length();
            sb.delete(begDicIdx, endDicIdx + 1);
            templateStr = sb.toString();
            /* Remove the AFrames object -- not needed for now. */
            String beginAFrameTag = "<AFrames";
            String endAFrameTag = "# end of AFrames";
            int begAFrameIdx = templateStr.indexOf(beginAFrameTag);
            int endAFrameIdx = templateStr.indexOf(endAFrameTag, begAFrameIdx) +
                endAFrameTag.length();
            sb.delete(begAFrameIdx, endAFrameIdx + 1);
            templateStr = sb.toString();
            /* Remove the other Tbls objects -- not needed for now. */
            String beginTblsTag = "<Tbls ";
            String endTblsTag = "# end of Tbls";
            int begTblsIdx = templateStr.indexOf(beginTblsTag);
            int endTblsIdx = templateStr.indexOf(endTblsTag, begTblsIdx) +
                endTblsTag.length();
            sb.delete(begTblsIdx, endTblsIdx + 1);
            templateStr = sb.toString();
            /* If there is no PageNum `1', renumber the first page to `1'
             * and make sure it is a BodyPage.
             */
            if (templateStr.indexOf("<PageNum `1'") == -1) {
                tagStr = "<PageNum ";
                int pagenumIndex = templateStr.indexOf(tagStr);
                pagenumIndex += tagStr.length();
                sb.replace(pagenumIndex, templateStr.indexOf(">", pagenumIndex), "`1'");
                templateStr = sb.toString();

                tagStr = "<PageType ";
                // The last PageType before that PageNum belongs to the same page.
                int pagetypeIndex =
                    templateStr.substring(0, pagenumIndex).lastIndexOf(tagStr);
                pagetypeIndex += tagStr.length();
                String pageType = getValInTag(templateStr, pagetypeIndex);
                if (!pageType.equals("BodyPage")) {
                    sb.replace(pagetypeIndex, pagetypeIndex + pageType.length(), "BodyPage");
                    templateStr = sb.toString();
                }
            }
            /* Remove all pages except BodyPage `1' */
            tagStr = "<PageNum ";
            int endPageIdx = 0;
            int begPageIdx, pageNumIdx1, pageNumIdx2,
                pageTypeIdx1, pageTypeIdx2,
                endPageTagIdx, startPageTagIdx;
            // Each PageNum is paired with the nearest PageType before it. A page stays only if it
            // is `1' and a BodyPage, so every page matching both stays.
            while ((pageNumIdx1 = templateStr.indexOf(tagStr, endPageIdx)) != -1) {
                pageNumIdx2 = pageNumIdx1 + tagStr.length();
                endPageIdx = pageNumIdx2;
                String pageValue = getValInTag(templateStr, pageNumIdx2);

                String pageTypeTag = "<PageType ";
                pageTypeIdx1 =
                    templateStr.substring(0, pageNumIdx2).lastIndexOf(pageTypeTag);
                pageTypeIdx2 = pageTypeIdx1 + pageTypeTag.length();
                String pageTypeValue = getValInTag(templateStr, pageTypeIdx2);
                if (!pageValue.equals("`1'") || !pageTypeValue.equals("BodyPage")) {
                    endPageIdx = pageTypeIdx2;
                    startPageTagIdx =
                        templateStr.substring(0, pageTypeIdx2).lastIndexOf("<Page ");
                    endPageTagIdx =
                        templateStr.indexOf("# end of Page", pageTypeIdx2) +
                        "# end of Page".length();
                    sb.delete(startPageTagIdx, endPageTagIdx + 1);
                    templateStr = sb.toString();
                }
            }

            /* Reset TRNext references to IDs that no longer exist to 0. */
            tagStr = "<TRNext ";
            int trNextPos = 0;
            // A reference such as <TRNext 40> is set to 0 when no "<ID 40>" remains anywhere in
            // the text.
            while ((trNextPos = templateStr.indexOf(tagStr, trNextPos)) != -1) {
                trNextPos += tagStr.length();
                String trNextVal = getValInTag(templateStr, trNextPos);
                if (!trNextVal.equals("0") &&
                    templateStr.indexOf("<ID " + trNextVal +">") == -1) {
                    sb.replace(trNextPos, trNextPos + trNextVal.length(), "0");
                    templateStr = sb.toString();
                }
            }

            /* Now slice'n'dice the cured template for the users */
            int begstylesidx = templateStr.indexOf("<", "<MIFFile>".length());
            int begpagesidx = templateStr.indexOf("<Page ");
            stylesStr = templateStr.substring(begstylesidx, begpagesidx);
            int begtextflowsidx = begpagesidx;
            int endpagesidx = templateStr.indexOf("<TextFlow");
            pagesStr = templateStr.substring(begtextflowsidx, endpagesidx);
            int endtextflowsidx = endpagesidx;
            textflowsStr = templateStr.substring(endtextflowsidx, templateStr.length() - "# End of MIFFile".length() - 1);
        }
        catch (Exception e) {
            // Any failure lands here, including index errors from sections that are missing.
            // formatfile is updated so later steps read the same default file.
            System.err.println("Error in MIFTemplateParser:  styles, pages and textflows could not be parsed with given template.");
            System.err.println("Using default template instead of given one...");
            templateStr =
                MIFDocletUtils.file2string(MIFConfiguration.destdirname +
                                 MIFConfiguration.MIF_DIR_NAME + "template.mif");
            MIFConfiguration.formatfile =
                MIFConfiguration.destdirname + MIFConfiguration.MIF_DIR_NAME +
                "template.mif";
            generateIncludeFiles();
        }
    } // end generateIncludeFiles

    public String getPagesStr() {
        return pagesStr;
    }

    public String getStylesStr() {
        return stylesStr;
    }

    public String getTextflowsStr() {
        return textflowsStr;
    }

    /**
     * Given a mif tag name (case sensitive), return the tag in the template
     * file and all its children, and all children thereof.
     *
     * @param tag the tagname in question
     * @return the returned string containing the tag (and children, etc.)
     *              if found. returns "" if not.
     */
    public String getTag(String tag) {
        // Takes the text from the first "<tag" to the end of the last "# end of tag". If the
        // opening tag is missing, substring throws and "" is returned.
        String retVals = "";
        try {
            /* The closing tag is added to help parsing. */
            String closeTag = "# end of " + tag;
            int idxBegin = templateStr.indexOf("<" + tag);
            int idxEnd = templateStr.lastIndexOf(closeTag) + closeTag.length();
            retVals = templateStr.substring(idxBegin, idxEnd);

        }
        catch (Exception e) {
            // If Exception, return the tag was not found, return blank.
        }
        return retVals;
    }


    /**
     * Accessor.
     *
     * @return the TextRect#ID as a String.
     */
    public String getTextRectID() {
        // The value is cached after the first success. On error "35" is returned but not cached,
        // so the next call tries again.
        try {
            if (textrectid.length() == 0) {
            /* Locate and extract <TextRect ID> and the 'TFTag' appropriate to textrect*/
                int TextRectIndex =templateStr.indexOf("<PageType BodyPage>");
                TextRectIndex = templateStr.indexOf("<TextRect", TextRectIndex);
                String ID = "<ID ";
                int idIndex = templateStr.indexOf(ID, TextRectIndex);
                idIndex = idIndex + ID.length();
                textrectid = getValInTag(templateStr, idIndex);
            }
        }
        catch (Exception e) {
            // return 35, in case of error.
            return "35";
        }
        return textrectid;
    }


    /**
     * Accessor.
     *
     * @return the TFTag#Tag (placed directly above TextRect ID)
     */
    public String getTFTag() {
        try {
            // If the TextRectID is not found, substring(0, -1) throws and "A" is returned. An
            // empty or one-character value ends the same way.
            if (TFTag.length() == 0) {
            /* Locate and extract <TextRect ID> and the 'TFTag' appropriate to textrect*/
                String TextRectID = "TextRectID " + getTextRectID();

                /* TFTag should be directly above the first occurence of
                   "<TextRectID <ID_value>"  */
                int trefidIndex = templateStr.indexOf(TextRectID);
                String tagStr = "<TFTag ";
                int tftagIndex = templateStr.substring(0,trefidIndex).lastIndexOf(tagStr);
                tftagIndex += tagStr.length();
                TFTag = getValInTag(templateStr, tftagIndex);

                /* The value presented is delimited by backticks ( ` ), so strip those. */
                TFTag = TFTag.substring(1, TFTag.length() -1);
            }
        }
        catch (Exception e) {
            // return A, in case of error.
            return "A";
        }
        return TFTag;
    }

    /**
     * Utility method to get the value up to the closing ">" (unicode 62).
     *
     * @param str the string to parse
     * @param startIdx the place to start looking from.
     */
    private String getValInTag(String str, int startIdx) {
        // Collects the characters from startIdx up to, not including, the next '>'. After "<ID "
        // in "<ID 12>" this gives "12". It gives "" if there is no '>' or startIdx is out of
        // range.
        int n = startIdx;
        int val = 62;
        String retVal = "";
        try {
            while (str.charAt(n) != val) {
                retVal = retVal + str.charAt(n);
                n++;
            }
        }
        catch (Exception e) {
            // return empty string if the value cannot be found.
            return "";
        }
        return retVal;
    }
}
