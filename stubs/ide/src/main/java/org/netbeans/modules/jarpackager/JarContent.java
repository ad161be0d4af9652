// Stand-in of the IDE host's API: what goes into a jar: its list of content members.
package org.netbeans.modules.jarpackager;

public class JarContent {

    private final ContentMemberList contentList = new ContentMemberList();

    public ContentMemberList getContentList() {
        return contentList;
    }
}
