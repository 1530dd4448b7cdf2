// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.adpater;

/**
 * How a TreeRecyclerAdapter shows the items given to replaceAllItem.
 */
public enum TreeRecyclerType {
    /** Every group is expanded, so all items of every level are shown. */
    SHOW_ALL,
    /** Children are shown for the groups that are expanded. */
    SHOW_EXPAND,
    /** Only the given items are shown; their groups start collapsed. */
    SHOW_DEFAULT
}
