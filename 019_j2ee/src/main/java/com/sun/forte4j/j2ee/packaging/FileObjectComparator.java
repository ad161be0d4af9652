/*
 * Orders FileObjects by comparing their toString text lexicographically; any other argument type
 * throws ClassCastException.
 */
package com.sun.forte4j.j2ee.packaging;

import java.util.Comparator;

import org.openide.filesystems.FileObject;

public class FileObjectComparator implements Comparator {
    
    public int compare(Object o1, Object o2) {
	FileObject fo1 = (FileObject)o1;
	String s1 = fo1.toString();
	FileObject fo2 = (FileObject)o2;
	String s2 = fo2.toString();
	return s1.compareTo(s2);
    }
}
