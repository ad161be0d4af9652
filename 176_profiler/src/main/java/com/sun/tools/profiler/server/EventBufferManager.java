/*
 * Holds a temporary file into which profiling events are written as raw longs, plus a second file
 * for saving a Properties set. openBufferFile must run before writeToFile or storeProp, since it
 * opens the random-access file and sets the data file. freeBufferFile closes the file, so a later
 * open creates a fresh temporary file.
 */
package com.sun.tools.profiler.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.util.Properties;

public class EventBufferManager{

	private CharBuffer mapBuf;
	private File bufFile;
	private File dataFile;
	private RandomAccessFile raFile;
	private FileChannel bufFileChannel;
    private String bufFileName;
    private boolean bufFileOk;

	public void openBufferFile(int sizeInChars){
		// The flag makes repeated opens no-ops until freeBufferFile clears it.
		if(bufFileOk) return;
        try{
			bufFile = File.createTempFile("profiler.buf", null);
	        bufFileName = bufFile.getCanonicalPath();
            System.out.println("bufFileName = "+bufFileName);
			raFile = new RandomAccessFile(bufFile, "rw");
			bufFileOk = true;
        }catch (FileNotFoundException ex1){
			System.err.println("FileNotFoundException in EventBufferManager.openBufferFile - should not happen!");
            return;
        }catch(IOException ex2){
			System.out.println("Error creating file");
		}
		String tempFile = "C:/windows/Temp/DataList";
		dataFile = new File(tempFile);
		try{
			if(dataFile.exists()) dataFile.delete();
            File.createTempFile("DataList", null);
		}catch(IOException e){
			e.printStackTrace();
		}
	} // End of openBufferFile(int)
			
	public String getBufferFileName(){
		return bufFileName;
	} // End of getBufferFileName()

	public void freeBufferFile(){
		try {
            if (raFile != null) {
                raFile.close();
            }
            bufFileOk = false;
        } catch (IOException ex){
			System.err.println("JFluid: internal erorr when closing temporary memory-mapped communication file");
		}
	} // End of freeBufferFile()

	public void writeToFile(long[] buffer, int length){
        try{		
			// Each long goes out as eight big-endian bytes at the current file position, so length
			// 3 appends 24 bytes; the first failure stops the loop.
			for( int i=0; i<length; i++ )
				raFile.writeLong(buffer[i]);
		}catch(Exception e){
			System.out.println("Error writing file");
		}
	} // End of writeToFile(long[], int)
		
	public void storeProp(Properties prop){
		File file = dataFile;
		// If no open has set the data file, construction fails and the catch below prints the
		// trace.
		try(FileOutputStream out = new FileOutputStream(file)){
			prop.store(out, "DataList");
			out.close();
		}catch (Exception e){
			e.printStackTrace(); 
		}
	} // End of storeProp(Properties)
		
} // End of class EventBufferManager
