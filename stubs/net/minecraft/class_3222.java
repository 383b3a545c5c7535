// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final String name;
    public int permissionLevel;
    public class_2338 pos = new class_2338(0, 64, 0);
    private final class_1661 inventory = new class_1661();
    private final class_3218 world = new class_3218();

    public class_3222(String name) {
        this.name = name;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Dropping and, below, killing only print a line; Minecraft spawns an item entity and kills
     * the player.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        System.out.println(name + " dropped " + stack.count() + " " + stack.item());
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message.string());
    }

    public void method_5768(class_3218 world) {
        System.out.println(name + " died");
    }

    public class_3218 method_51469() {
        return world;
    }
}
