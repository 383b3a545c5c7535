// Stand-in for Minecraft's PlayerInventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final List<class_1799> slots = new ArrayList<>();

    public boolean method_7394(class_1799 stack) {
        // Each stack takes its own slot; Minecraft merges stackable items first.
        return slots.size() < 36 && slots.add(stack);
    }
}
