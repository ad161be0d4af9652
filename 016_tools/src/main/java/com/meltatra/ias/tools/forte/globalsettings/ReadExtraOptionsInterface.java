package com.meltatra.ias.tools.forte.globalsettings;

import java.util.List;

/**
 * The store of the options' lists (admin and server instances, resources) and the deploy latency,
 * read and saved in the same order. The app server's plug-in jar implements it as ReadExtraOptions.
 */
public interface ReadExtraOptionsInterface {
    List readList() throws Exception;
    String readString() throws Exception;
    void saveList(List list) throws Exception;
    void saveString(String s) throws Exception;
    void close() throws Exception;
}
