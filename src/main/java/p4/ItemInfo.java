/*
 * Mutable holder pairing an item's name and integer type with its ItemActions. The constructor
 * sets only the name and the actions. The fields are public, so they can also be changed without
 * the setters.
 */
package p4;

import androidx.annotation.NonNull;

public class ItemInfo {

    public String name;
    /**
     * Starts at 0 until setType is called, because the constructor leaves it unset.
     */
    public int type;

    public ItemActions actions;

    public ItemInfo(@NonNull String name, @NonNull ItemActions actions) {
        this.name = name;
        this.actions = actions;
    }

    public String getName() {
        return name;
    }

    public ItemActions getActions() {
        return actions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActions(ItemActions actions) {
        this.actions = actions;
    }
}
