package com.sun.tools.swdev.toolscommon.base;

/**
 * This exception is to report EWOULDBLOCK.
 * 
 */
public class EWOULDBLOCKException extends Exception
{

}
