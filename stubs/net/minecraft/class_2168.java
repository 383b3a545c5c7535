// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, class_3222 player) {
    /**
     * broadcastToOps is ignored here; Minecraft then also informs the other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (player == null) {
            System.out.println("[Server] " + message.string());
        } else {
            player.method_7353(message, false);
        }
    }

    public boolean method_9259(int level) {
        return player == null || player.permissionLevel >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return player;
    }
}
