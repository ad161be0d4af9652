package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicContainerView;

/** A tag whose body shows the children of a view. */
public interface ContainerTag {

    BasicContainerView getView();
}
