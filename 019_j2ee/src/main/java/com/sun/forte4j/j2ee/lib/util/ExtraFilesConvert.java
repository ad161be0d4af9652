/*
 * Turns the data objects listed in a jar content into an ExtraFilesList graph. Each object becomes
 * one DataObj that records only its primary file's path, and the graph's version is set to "1" by
 * newExtraFilesList.
 */
package com.sun.forte4j.j2ee.lib.util;

import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.DataObj;
import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.ExtraFilesList;

import java.util.ArrayList;
import java.util.Enumeration;

import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.JarContent;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class ExtraFilesConvert {

  public ExtraFilesConvert() {
  }

  public static ExtraFilesList jarContentToXml(JarContent jarContent) {
    ExtraFilesList retVal = newExtraFilesList();
    ArrayList list = new ArrayList();
    ContentMemberList members = jarContent.getContentList();
    Enumeration enumeration = members.enumerateDataObjects();
    while (enumeration.hasMoreElements()) {
      DataObject dobj = (DataObject)enumeration.nextElement();
      FileObject fo = dobj.getPrimaryFile();
      // The path uses '/' between folders and '.' before the extension, so Bar.java in folder
      // com/foo becomes "com/foo/Bar.java".
      String fileName = fo.getPackageNameExt('/', '.');
      
      DataObj d = new DataObj();
      d.setPrimary(fileName);
      list.add(d);
    }
    // The array is sized to the list so toArray fills it in place; an empty content list yields an
    // empty array.
    DataObj[] dataObj = new DataObj[list.size()];
    list.toArray(dataObj);
    retVal.setDataObj(dataObj);
    return retVal;
  }
  
  
  public static ExtraFilesList newExtraFilesList() {
    ExtraFilesList retVal = ExtraFilesList.createGraph();
    retVal.setVersion("1");
    return retVal;
  }
  
}
