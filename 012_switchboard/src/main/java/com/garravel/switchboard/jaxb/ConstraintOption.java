package com.garravel.switchboard.jaxb;

import java.util.List;

/**
 * Content interface for the constraintOption element.
 */
public interface ConstraintOption {

    /**
     * ConstraintSet exposes option lists in turn, so sets and options can nest.
     */
    List getConstraintSet();

    List getConstraint();

}
