package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Space saved by deduplication for one storage object, with its children: for a storage system
 * the children are its aggregates, matched by name.
 */
public class DedupeItem extends ModelObject {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Space saved, in the same unit as the aggregate sizes of the storage system.
     */
    private double saved;
    /**
     * Saved space as a whole percentage, 0 to 100.
     */
    private int percentSaved;
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    private List<DedupeItem> children = new ArrayList<DedupeItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSaved() {
        return saved;
    }

    public void setSaved(double saved) {
        this.saved = saved;
    }

    public int getPercentSaved() {
        return percentSaved;
    }

    public void setPercentSaved(int percentSaved) {
        this.percentSaved = percentSaved;
    }

    /**
     * Returns the held list itself, so adding to it changes this item's children directly.
     */
    public List<DedupeItem> getChildren() {
        return children;
    }

    /**
     * Replaces the list outright; passing null undoes the empty default, and getChildren() then
     * returns null.
     */
    public void setChildren(List<DedupeItem> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Prints the whole subtree, since each child's toString() prints its own children in turn.
        return "DedupeItem [name=" + name + ", saved=" + saved + ", percentSaved=" + percentSaved + ", children="
                + children + "]";
    }
}
