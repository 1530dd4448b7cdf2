/*
 * Single no-argument callback that MessagePopupBuilder runs when one of its buttons is tapped.
 */
package com.brivetro.literature.view;

public interface ButtonCallback {
    void onPressed();
}
