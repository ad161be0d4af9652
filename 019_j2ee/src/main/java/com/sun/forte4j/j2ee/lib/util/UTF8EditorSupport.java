package com.sun.forte4j.j2ee.lib.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import org.openide.loaders.DataObject;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;

/** This is a superclass for DataObjects which want to edit files
 *  in UTF-8 encoding. It overrides functional parts
 *  of DataEditorSupport to enforce proper use of UTF-8.
 *
 */
public class UTF8EditorSupport extends DataEditorSupport {

        // Constructor
        public UTF8EditorSupport (DataObject obj, CloneableEditorSupport.Env env) {
            super(obj, env);
        }

        // Override
        protected void saveFromKitToStream (StyledDocument doc, 
                EditorKit kit, OutputStream stream) 
                throws IOException, BadLocationException {

            // write through a UTF-8 writer instead of the default charset
     
            EditorKit k = createEditorKit();   
            // "UTF8" is Java's name for the UTF-8 charset. A fresh kit from createEditorKit is
            // used instead of the given one, and the whole document, offset 0 to its length, is
            // written.
            OutputStreamWriter osw = new OutputStreamWriter(stream, "UTF8");
  
            Writer writer = new BufferedWriter(osw);
            k.write(writer, doc, 0, doc.getLength());
            // Closing flushes the buffer and also closes the stream that was passed in.
            writer.close();
        }

        // Override
        /**
        * Try to load the document from the stream and init with it.
        *
        * @param doc document to read to
        * @param stream stream to load from
        * @param kit kit to read with
        */
        protected void loadFromStreamToKit (StyledDocument doc, 
                       InputStream stream, EditorKit kit)
                       throws IOException, BadLocationException {
            // read through a UTF-8 reader instead of the default charset

            EditorKit k = createEditorKit();   
            // The stream is decoded as UTF-8 whatever the platform default is, and text is
            // inserted at offset 0 using a fresh kit.
            InputStreamReader isr = new InputStreamReader(stream, "UTF8");
            Reader reader = new BufferedReader(isr);
            k.read(reader, doc, 0);
            // Closing the reader also closes the stream that was passed in.
            reader.close();
            
        }

};
