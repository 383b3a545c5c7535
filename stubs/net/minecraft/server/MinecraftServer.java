// Stand-in for Minecraft's server and the Fabric loader.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() throws Exception {
        var json = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"));
        // Only the main entrypoints are run, in listed order; the Fabric loader also handles
        // client and other entrypoints.
        for (var entrypoint : new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null, null));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void run(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "join" -> playerManager.method_14571().add(new class_3222(words[1]));
                case "move" -> player(words[1]).pos = new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                case "op" -> player(words[1]).permissionLevel = 4;
                case "as" -> dispatcher.execute(line.split(" ", 3)[2], new class_2168(this, player(words[1])));
                default -> dispatcher.execute(line, new class_2168(this, null));
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot run '" + line + "': " + e.getMessage());
        }
        // One end tick runs per input line, unlike the server's twenty ticks a second.
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.onEndTick(this));
    }

    private class_3222 player(String name) {
        for (class_3222 player : playerManager.method_14571()) {
            if (player.name.equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player " + name + " joined");
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::run);
    }
}
