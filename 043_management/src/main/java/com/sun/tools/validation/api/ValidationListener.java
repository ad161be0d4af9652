package com.sun.tools.validation.api;

import javax.swing.event.ChangeListener;

/**
 * Told each time a {@link ValidationSupport} has validated; the event's source is the support.
 */
public interface ValidationListener extends ChangeListener {
}
