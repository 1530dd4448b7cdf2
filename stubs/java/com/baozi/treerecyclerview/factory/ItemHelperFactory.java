// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.factory;

import androidx.annotation.Nullable;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds TreeItems from data beans: each bean's class names its item class with @TreeDataType.
 */
public class ItemHelperFactory {

    public static List<TreeItem> createItems(@Nullable List<?> list) {
        return createItems(list, null);
    }

    /**
     * One item per bean, in list order, each a child of treeItemGroup (null for the top level).
     * Group items build their own children from their bean. A null list gives no items.
     */
    public static List<TreeItem> createItems(@Nullable List<?> list, @Nullable TreeItemGroup treeItemGroup) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            items.add(createItem(data, treeItemGroup));
        }
        return items;
    }

    private static TreeItem createItem(Object data, TreeItemGroup treeItemGroup) {
        TreeDataType dataType = data.getClass().getAnnotation(TreeDataType.class);
        if (dataType == null) {
            throw new IllegalArgumentException(data.getClass().getName() + " has no @TreeDataType");
        }
        TreeItem item;
        try {
            item = dataType.iClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + dataType.iClass().getName(), e);
        }
        item.setParentItem(treeItemGroup);
        item.setData(data);
        return item;
    }
}
