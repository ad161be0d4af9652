package com.garravel.switchboard.jaxb;

import javax.xml.bind.Element;

/**
 * Content interface for the switchboard root element.
 *
 * @see com.garravel.switchboard.jaxb.impl.SwitchboardImpl
 * @see com.garravel.switchboard.jaxb.SwitchboardType
 */
public interface Switchboard
    extends Element, SwitchboardType
{


}
