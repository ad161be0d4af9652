package com.garravel.switchboard.jaxb;

import java.util.List;

/**
 * Content interface for the constraintSet element.
 */
public interface ConstraintSet {

    /**
     * Options expose their own constraint sets, so code that walks these lists must handle
     * nesting.
     */
    List getConstraintOption();

    List getConstraint();

}
