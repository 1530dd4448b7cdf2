package com.brivetro.literature.popup;

/**
 * Button callback of TitledActionPopup. Runs before the popup closes itself.
 */
public interface TitledClickListener {
    void onClick();
}
