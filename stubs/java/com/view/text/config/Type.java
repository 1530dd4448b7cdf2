// Stand-in for the TagTextView library (com.view.text), which no registry here serves: only the
// members this app calls.
package com.view.text.config;

/**
 * The kind of a tag: the app only uses image tags.
 */
public enum Type {
    IMAGE
}
