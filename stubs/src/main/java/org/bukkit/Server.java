/*
 * Unlike Bukkit, where Server is an interface that the server software implements, this stub is a
 * class whose public fields hold the players, scheduled tasks, commands and console that the other
 * stubs and tests use directly.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Bukkit server. Arguments: the plug-in jar, then the online players' names. */
public class Server {

    private final File root;
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final Map<String, Command> commands = new HashMap<>();
    public final CommandSender console = new CommandSender("CONSOLE", true);

    public Server(File root, String... playerNames) {
        this.root = root;
        for (String name : playerNames) {
            players.put(name, new Player(name));
        }
        Bukkit.server = this;
    }

    /** Loads and enables the plug-in in a jar or class folder. */
    public JavaPlugin load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, entry) -> {
            Command command = new Command(name, (String) entry.get("usage"));
            commands.put(name, command);
            ((List<String>) entry.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(root, "plugins/" + description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public void tick() {
        tasks.removeIf(BukkitRunnable::isCancelled);
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.wait-- <= 0) {
                task.wait = task.period - 1;
                task.run();
            }
        }
    }

    /** Runs "op NAME", "NAME /command args" as that player, or "[/]command args" as the console. */
    public void console(String line) {
        String[] words = line.split(" ", 2);
        Player player = players.get(words[0]);
        if (line.startsWith("op ") && players.containsKey(words[1])) {
            players.get(words[1]).op = true;
        } else if (player != null && words.length > 1) {
            dispatch(player, words[1]);
        } else {
            dispatch(console, line);
        }
    }

    /**
     * No permission is checked before the executor runs; Bukkit first tests any permission the
     * command declares in plugin.yml and refuses senders who lack it.
     */
    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), Arrays.copyOfRange(args, 1, args.length));
        JavaPlugin plugin = server.load(new File(args[0]));
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("stop"))
                .forEach(line -> thread.execute(() -> server.console(line)));
        thread.submit(plugin::onDisable).get();
        System.exit(0);
    }
}
