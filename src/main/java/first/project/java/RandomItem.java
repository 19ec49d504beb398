/*
 * A Bukkit plugin that every set number of seconds gives each online player one random obtainable
 * item. On enable it builds the item list, reads interval, sidebar and text_message from config,
 * and starts a repeating task that counts timeLeft down once a second, can show it on a sidebar
 * scoreboard, and hands out items when it reaches zero. The /randomitem command starts, stops or
 * changes the interval, and saves a new interval to config. The item list and config must be
 * loaded before startTask runs, because it does nothing when the list is empty.
 */
package first.project.java;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class RandomItem extends JavaPlugin implements CommandExecutor{

    /**
     * One generator shared by every handout.
     */
    private final Random random = new Random();

    /**
     * Null or cancelled means no countdown is running; the command checks test both.
     */
    private BukkitRunnable countdownTask;

    /**
     * Filled once in onEnable with the materials that passed every filter.
     */
    private List<Material> items;

    /**
     * Interval in seconds; 30 only until loadConfig replaces it.
     */
    private int timer = 30;

    /**
     * Seconds until the next handout. It starts at 0, so the first tick takes it to -1 and hands
     * items out at once. It is not reset by stopping, so a restart continues from where it was.
     */
    private int timeLeft;

    private boolean sidebar;

    private boolean textMessage;

    @Override
    public void onEnable() {
        getLogger().info("On");

        //loads all obtainable items in items list
        items = Arrays.stream(Material.values())
                .filter(m -> !m.isLegacy())
                .filter(m -> m.isItem())
                .filter(m -> !m.isAir())
                .filter(m -> {
                    try {
                        new ItemStack(m); //tests if ItemStack generated
                        return true;
                    } catch (IllegalArgumentException e) { //if gen fails, returns false
                        return false;
                    }
                })
                .collect(Collectors.toList());

        //loads config
        saveDefaultConfig();
        // Runs after saveDefaultConfig so a server with no config file reads the bundled defaults
        // instead of an empty config.
        loadConfig();

        //ensures randomitem exists
        if (getCommand("randomitem") != null) {
            getCommand("randomitem").setExecutor(this); //registers command
        } else {
            getLogger().warning("Command 'randomitem' not found in plugin.yml");
        }

        getLogger().info("Loaded " + items.size() + " items");

        //starts timer on enable
        startTask();

    }

    @Override
    public void onDisable() {
        getLogger().info("Off");
    }

    //loads config
    private void loadConfig(){
        // getInt falls back to 30 if the key is absent; the two getBoolean calls fall back to
        // false.
        timer = getConfig().getInt("interval", 30);
        sidebar = getConfig().getBoolean("sidebar");
        textMessage = getConfig().getBoolean("text_message");

        //ensures no errors with config
        getLogger().info("Timer set to: " + timer + " seconds");
        getLogger().info("Sidebar set to: " + sidebar);
        getLogger().info("Text_message set to: " + textMessage);
    }

    /**
     * Writes only interval; the sidebar and text_message values are left as they are in the file.
     */
    private void saveConfigValue(){
        getConfig().set("interval", timer);
        saveConfig();

        getLogger().info("Saved to config: " + timer);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returns false only for a different command name; every other path returns true, so
        // Bukkit does not also print the plugin.yml usage text.
        if(!command.getName().equalsIgnoreCase("randomitem")) {
            return false;
        } else {
            if(!sender.hasPermission("randomitem.use")) {
                sender.sendMessage("§cYou don't have permission to use this command");
                return true;
            }
            //sends help when no subcommand is given
            if(args.length == 0) {
                sendCommandHelp(sender);
                return true;
            }

            // Lower-cased so "START" and "Start" match the cases below.
            String subCommand = args[0].toLowerCase();


            switch(subCommand) {
                case "start":
                    if(countdownTask != null && !countdownTask.isCancelled()) {
                        sender.sendMessage("§cAlready On");
                    } else {
                        sender.sendMessage("§cOn with " + timer + " seconds");
                        startTask();
                    }
                    return true;
                case "stop":
                    if(countdownTask != null && !countdownTask.isCancelled()) {
                        sender.sendMessage("§cOff");
                        stopTask();
                    } else {
                        sender.sendMessage("§cAlready Off");
                    }
                    return true;
                case "set":
                    if(args.length < 2) {
                        sender.sendMessage("§cUse: /randomitem set <seconds>");
                        return true;
                    } else {
                        try {
                            int newTimer = Integer.parseInt(args[1]);

                            // Rejects zero and negatives: "set 0" sends the message and leaves
                            // timer and config unchanged.
                            if (newTimer < 1){
                                sender.sendMessage("§cMust be longer than 1 second");
                                return true;
                            }

                            timer = newTimer;
                            saveConfigValue();

                            // The restart builds a new task with the new timer, but timeLeft is
                            // kept, so the current countdown runs out first and the new interval
                            // is used from the next reset.
                            if (countdownTask != null && !countdownTask.isCancelled()){
                                //to apply immediately
                                stopTask();
                                startTask();

                                sender.sendMessage("§aChanged to " + timer + " seconds");
                            } else {
                                sender.sendMessage("§aChanged to " + timer + " seconds. Now use /randomitem start to start");
                            }

                        } catch (NumberFormatException e){
                            // Reached for input that is not an integer, such as "abc" or "1.5".
                            sender.sendMessage("Must be a number");
                        }
                    }
                    return true;
                // Any unknown subcommand falls back to the help text.
                default:
                    sendCommandHelp(sender);
                    return true;
            }

        }

    }

    //send commands for user
    private void sendCommandHelp(CommandSender sender) {
        sender.sendMessage("§6=== RandomItem Help ===");
        sender.sendMessage("§e /randomitems start - starts plugin");
        sender.sendMessage("§e /randomitems stop - stops plugin");
        sender.sendMessage("§e /randomitems set <second> - set timer");
    }

    //starts the countdown task that hands out items when the timer expires
    private void startTask() {
        //error handler
        if(items == null || items.isEmpty()) {
            getLogger().warning("No items were found");
            return;
        }

        // Cancelled first so two timers never tick the same timeLeft.
        if(countdownTask != null && !countdownTask.isCancelled()){
            countdownTask.cancel();
        }

        countdownTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Decremented before the check: with timer 30, the reset sets 30 and the next
                // handout comes 30 ticks later, when it reaches 0.
                timeLeft--;
                if(sidebar) {
                    updateScoreboard();
                }
                if (timeLeft <= 0) {
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        //gets a random item from the list of items
                        Material randItem = items.get(random.nextInt(items.size()));
                        ItemStack item = new ItemStack(randItem);
                        // The leftovers map returned by addItem is not used, so an item that
                        // doesn't fit a full inventory is not given.
                        player.getInventory().addItem(item);

                        if (textMessage){
                            player.sendMessage("§aYou got: §e" + formatMaterialName(randItem));
                        }

                    }

                    //resets timer lol
                    timeLeft = timer;
                }
            }
        };

        // run every second
        countdownTask.runTaskTimer(this, 0L, 20L);
    }

    /**
     * Setting the field to null lets the running checks in onCommand treat the task as stopped.
     */
    private void stopTask(){
        if(countdownTask != null){
            countdownTask.cancel();
            countdownTask = null;
        }

        if(sidebar) {
            clearScoreboard();
        }
    }

    private void updateScoreboard(){
        String displayText = "Time left:";

        ScoreboardManager manager = Bukkit.getScoreboardManager();

        for(Player player: Bukkit.getOnlinePlayers()){
            // A new scoreboard is made for each player on every tick and replaces whatever
            // scoreboard the player was showing.
            Scoreboard board = manager.getNewScoreboard();
            // registers objective
            Objective obj = board.registerNewObjective("RandomItem", "dummy", "RandomItem");
            obj.setDisplaySlot(DisplaySlot.SIDEBAR);

            Score score = obj.getScore(displayText);
            score.setScore(timeLeft);

            player.setScoreboard(board);
        }
    }

    /**
     * Works on the board each player currently shows, which is the one updateScoreboard gave them
     * while the sidebar was on.
     */
    private void clearScoreboard(){
        for(Player player: Bukkit.getOnlinePlayers()){
            Scoreboard board = player.getScoreboard();
            // am selecting objective
            Objective obj = board.getObjective("RandomItem");

            if(obj != null){
                obj.unregister();
            }
        }
    }

    /**
     * Turns an enum name into a display name: DIAMOND_SWORD becomes "diamond sword" and then
     * "Diamond Sword". The first letter after each space is capitalised; a digit does not use up
     * that flag, so the next letter after it is still capitalised.
     */
    private String formatMaterialName(Material material) {
        String formatted = material.name().toLowerCase().replace('_', ' ');
        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;

        for (char c : formatted.toCharArray()) {
            if (capitalizeNext && Character.isLetter(c)) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }

            if(c == ' '){
                capitalizeNext = true;
            }
        }
        return result.toString();
    }

}
