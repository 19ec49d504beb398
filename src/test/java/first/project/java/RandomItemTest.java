/*
 * Runs the RandomItem plug-in end to end: each test builds a fresh server folder under target,
 * loads target/classes into the Server class of org.bukkit, then advances ticks and types console
 * lines, reading results back from Sam's inventory, messages and scoreboard, the console's
 * messages and config.yml. Tick counts assume 20 ticks per second, the rate Server.main runs at.
 */
package first.project.java;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

/** Drives RandomItem through the stand-in Server, as the server does. */
class RandomItemTest {

    private Server server;
    private Path config;
    private Player sam;

    /**
     * The config has to exist before load, because load calls onEnable, which reads it; null
     * leaves no file, so the plug-in writes its default. The folder plugins/RandomItem must match
     * the name in plugin.yml, from which load builds the data folder.
     */
    private void start(String configText) throws Exception {
        Path root = Files.createTempDirectory(Path.of("target"), "server");
        config = Files.createDirectories(root.resolve("plugins/RandomItem")).resolve("config.yml");
        if (configText != null) {
            Files.writeString(config, configText);
        }
        server = new Server(root.toFile(), "Alex", "Sam");
        sam = server.players.get("Sam");
        server.load(new File("target/classes"));
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /**
     * getContents hands back a copy with null in empty slots, so this counts filled slots.
     */
    private long items() {
        return Arrays.stream(sam.getInventory().getContents()).filter(Objects::nonNull).count();
    }

    /**
     * Returns the console's latest message, which is the reply to this line only when the command
     * answered the console.
     */
    private String console(String line) {
        server.console(line);
        return server.console.messages.get(server.console.messages.size() - 1);
    }

    @Test
    void enableWritesConfigAndHandsOutAtOnce() throws Exception {
        start(null);
        assertTrue(Files.readString(config).contains("interval: 30"));
        ticks(1);
        assertEquals(1, items());
        assertNotNull(server.players.get("Alex").getInventory().getContents()[0]);
    }

    @Test
    void handsOutEachIntervalWithMessage() throws Exception {
        start("interval: 2\ntext_message: true\n");
        ticks(40);
        assertEquals(1, items());
        // With interval 2 the first handout falls on tick 1 and then every 40 ticks, so the first
        // 40 ticks give one item and 641 ticks give ticks 1, 41, ..., 641, which is 17 in all.
        ticks(1 + 40 * 15);
        assertEquals(17, items());
        for (int i = 0; i < 17; i++) {
            Material type = sam.getInventory().getContents()[i].getType();
            assertTrue(type.isItem() && !type.isAir() && !type.isLegacy(), type.name());
            String name = Arrays.stream(type.name().split("_"))
                    .map(word -> word.charAt(0) + word.substring(1).toLowerCase()).collect(Collectors.joining(" "));
            assertEquals("§aYou got: §e" + name, sam.messages.get(i));
        }
    }

    @Test
    void sidebarCountsDownUntilStop() throws Exception {
        start("sidebar: true\n");
        ticks(21);
        assertEquals(DisplaySlot.SIDEBAR, sam.getScoreboard().getObjective("RandomItem").getDisplaySlot());
        // 29 is the 30-second default less the one second that 21 ticks cover.
        assertEquals(29, sam.getScoreboard().getObjective("RandomItem").getScore("Time left:").getScore());
        console("randomitem stop");
        assertNull(sam.getScoreboard().getObjective("RandomItem"));
    }

    @Test
    void helpWithoutOrWithUnknownArgument() throws Exception {
        start("");
        server.console("randomitem");
        // Server.dispatch strips the slash, so randomitems must be declared as an alias of the
        // command; each help reply is expected to be four lines, which puts the second header at
        // index 4.
        server.console("/randomitems what");
        assertEquals(8, server.console.messages.size());
        assertEquals("§6=== RandomItem Help ===", server.console.messages.get(4));
    }

    @Test
    void stopHaltsAndStartResumes() throws Exception {
        start("");
        ticks(1);
        assertEquals("§cOff", console("randomitem stop"));
        assertEquals("§cAlready Off", console("randomitem stop"));
        // 800 ticks is 40 seconds, longer than one interval, so a timer still running would have
        // added an item.
        ticks(40 * 20);
        assertEquals(1, items());
        assertEquals("§cOn with 30 seconds", console("randomitem start"));
        assertEquals("§cAlready On", console("randomitem start"));
        ticks(30 * 20);
        assertEquals(2, items());
    }

    @Test
    void setSavesAndAppliesFromNextHandout() throws Exception {
        start("");
        ticks(1);
        assertEquals("§aChanged to 5 seconds", console("randomitem set 5"));
        assertTrue(Files.readString(config).contains("interval: 5"));
        // The pending wait is not shortened: after the handout at tick 1 the next one comes at
        // tick 601, 30 seconds on, and only then does the 5-second interval give the third at tick
        // 701.
        ticks(30 * 20);
        assertEquals(2, items());
        ticks(5 * 20);
        assertEquals(3, items());
        console("randomitem stop");
        assertEquals("§aChanged to 7 seconds. Now use /randomitem start to start", console("randomitem set 7"));
    }

    @Test
    void setRefusesMissingTextAndZero() throws Exception {
        start("");
        assertEquals("§cUse: /randomitem set <seconds>", console("randomitem set"));
        assertEquals("Must be a number", console("randomitem set abc"));
        assertEquals("§cMust be longer than 1 second", console("randomitem set 0"));
        // The file is still empty, so none of the refused values was saved.
        assertEquals("", Files.readString(config));
    }

    @Test
    void onlyPermittedPlayersAreObeyed() throws Exception {
        start("");
        server.console("Sam /randomitem stop");
        assertEquals(List.of("§cYou don't have permission to use this command"), sam.messages);
        assertEquals("§cAlready On", console("randomitem start"));
        server.console("op Sam");
        server.console("Sam /randomitem stop");
        assertEquals("§cOff", sam.messages.get(1));
    }
}
