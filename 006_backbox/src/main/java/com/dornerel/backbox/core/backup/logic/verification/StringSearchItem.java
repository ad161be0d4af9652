package com.dornerel.backbox.core.backup.logic.verification;

/**
 * Bean classs to hold a search item The search item contains the following
 * information 1. Text to be searched 2. From which line to start the search from
 * 3. To which line to stop the search
 * 
 */
public class StringSearchItem {
    private String textToFind;
    private int fromLine;
    private int toLine;

    /**
     * Values are stored as given; nothing checks that fromLine does not come after toLine.
     */
    public StringSearchItem(String textToFind, int fromLine, int toLine) {
        this.textToFind = textToFind;
        this.fromLine = fromLine;
        this.toLine = toLine;
    }

    /**
     * @return the text to find
     */
    public String getTextToFind() {
        return textToFind;
    }

    /**
     * @return the line number to start searching from
     */
    public int getFromLine() {
        return fromLine;
    }

    /**
     * @return the line number to stop searching at
     */
    public int getToLine() {
        return toLine;
    }
}
