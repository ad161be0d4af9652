package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.TransferHandler;

import org.openide.util.Exceptions;

/**
 * Accepts only transfers that offer a plain string; the drop location is read but does not affect
 * the answer.
 */
class SourceBrowserTransferHandler extends TransferHandler {

    @Override
    public boolean canImport(TransferHandler.TransferSupport supp) {
        SourceUtilities.getLogger().log(Level.INFO,"canImport {0}\n",supp.getComponent());
        // Every flavor other than stringFlavor is refused.
        if (!supp.isDataFlavorSupported(
                    DataFlavor.stringFlavor)) {
            return false;
        }
        supp.getDropLocation();
        return true;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport supp) {
        // if we can't handle the import, say so
        if (!canImport(supp)) {
            return false;
        }

        // fetch the data; failures are reported and refuse the import
        String data;
        Transferable t = supp.getTransferable();
        // A flavor or I/O failure is printed, and the method then returns false.
        try {
            data = (String)t.getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }

        supp.getDropLocation();
        return true;
    }
    
}
