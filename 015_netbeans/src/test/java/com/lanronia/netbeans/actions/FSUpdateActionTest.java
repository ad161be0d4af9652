package com.lanronia.netbeans.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Behind the engine's licence check: the Java files that Update hands to reverse engineering.
 */
class FSUpdateActionTest
{
    /** A Java file with no file on disk, as in a mounted archive, is passed over; the folder's files on disk are collected. */
    @Test
    void javaFilesOnDiskAreCollectedAndOthersPassedOver() throws Exception
    {
        File dir = Files.createTempDirectory("fsupdate").toFile();
        File cart = new File(dir, "Cart.java");
        cart.createNewFile();
        new File(dir, "notes.txt").createNewFile();
        Node archived = DataObject.find(FileUtil.createMemoryFileSystem().getRoot()).getNodeDelegate();
        FileUtil.createData(archived.getCookie(DataObject.class).getPrimaryFile(), "shop/Order.java");

        Node onDisk = DataObject.find(FileUtil.toFileObject(dir)).getNodeDelegate();
        assertEquals(List.of(cart.getPath()), new FSUpdateAction().findJavaFiles(new Node[] { archived, onDisk }));
    }
}
