/*
 * Checks the exact console text that the deathchance commands and player moves produce on one
 * shared MinecraftServer, which runs the main entrypoints listed in fabric.mod.json. start sends
 * System.out into a buffer before building the server. run clears that buffer, feeds one line to
 * the server and returns only what that line printed, end-of-tick output included. The tests run
 * in name order and share the server, so each one starts from the state the earlier ones left: the
 * system is off after the first test, and Steve stays an operator from the second test on.
 */
package chance.of;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.MinecraftServer;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One server for all, as in a run.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChanceOfDeathTest {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static MinecraftServer server;

    @BeforeClass
    public static void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new MinecraftServer();
        run("join Steve");
    }

    private static String run(String line) {
        out.reset();
        server.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void defaultStatusGoesToTheSourceAloneAndIsAllAPlainPlayerMayRun() {
        assertEquals("[Server] §aSystem enabled. Chance: 10%\n", run("deathchance status"));
        run("deathchance off");
        // Steve is not an operator yet. Status still answers him, while the other subcommands fail
        // their requirement, so the dispatcher reports them as unknown.
        assertEquals("[Steve] §cSystem disabled\n", run("as Steve deathchance status"));
        for (String command : new String[] {"1", "on", "off", "getbed"}) {
            assertEquals("Cannot run 'as Steve deathchance " + command + "': unknown command\n", run("as Steve deathchance " + command));
        }
    }

    @Test
    public void getbedAddsABedDropsItOnceFullAndIsAnErrorAtTheConsole() {
        run("op Steve");
        // Thirty-six inserts fill every inventory slot, so the thirty-seventh bed has no room and
        // is dropped instead.
        for (int slot = 0; slot < 36; slot++) {
            assertEquals("[Steve] §aBed:Added\n", run("as Steve deathchance getbed"));
        }
        assertEquals("Steve dropped 1 bed\n[Steve] §aBed: Dropped\n", run("as Steve deathchance getbed"));
        // At the console the source has no player, so getbed reports an error.
        assertEquals("[Server] §cError\n", run("deathchance getbed"));
    }

    @Test
    public void moveKillsAtFullChanceButNotOnJoiningOrStandingStill() {
        run("deathchance 100");
        assertEquals("", run("join Herobrine"));
        assertEquals("[Steve] §cYou died! Chance: 100%\nSteve died\n", run("move Steve 1 64 0"));
        // Steve stays at the same position, so nothing happens even at 100%.
        assertEquals("", run("move Steve 1 64 0"));
    }

    @Test
    public void offStopsKillsAndOnDoesNotCountTheMoveMadeWhileOff() {
        run("deathchance 100");
        assertEquals("[Server] §aDeath System disabled\n[all] §6Death System disabled\n", run("deathchance off"));
        assertEquals("", run("move Steve 2 64 0"));
        assertEquals("[Server] §aDeath System enabled\n[all] §6Death System enabled\n", run("deathchance on"));
    }

    @Test
    public void settingAnAllowedChanceTurnsTheSystemOnAndNoOtherChanceIsKnown() {
        run("deathchance off");
        assertEquals("[Server] §aDeath Chance: 50%, system enabled\n[all] §6Death chance: 50%, system enabled\n", run("deathchance 50"));
        assertEquals("[Server] §aSystem enabled. Chance: 50%\n", run("deathchance status"));
        // The value 7 is not one of the allowed chances, so no subcommand matches.
        assertEquals("Cannot run 'deathchance 7': unknown command\n", run("deathchance 7"));
    }
}
