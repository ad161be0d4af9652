package com.sun.forte4j.j2ee.lib.ui;

import java.util.List;

/**
 *  Button cell with edit dialog validator interface.
 *  Defines interface for validator that is used in ButtonCellEditor.
 *   
 *
 */
public interface ButtonCellValidator {
    /**
     *  Method that validates given value based on row and column position in editing cell.
     */
    List validate(Object value, int row, int column);
    
    /**
     * This returns a class name. "java.lang.Boolean" gives a true/false choice instead of a text
     * field. It must not be null.
     */
    String getFieldType();
}
