package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit server API: a player's 36 slots, one item stack each. */
public class Inventory {

    private final Player holder;
    private final ItemStack[] contents = new ItemStack[36];

    public Inventory(Player holder) {
        this.holder = holder;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes the first empty slot; Bukkit first tops up matching partial stacks.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                contents[slot] = items[i];
                System.out.println("[" + holder.name + "] got " + items[i].getType());
            }
        }
        return left;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }
}
