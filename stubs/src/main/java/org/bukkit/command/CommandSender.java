package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit server API: an op holds every permission, anyone else none. */
public class CommandSender {

    public final String name;
    public boolean op;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println((this instanceof Player ? "[" + name + "] " : "") + message);
    }

    public boolean hasPermission(String permission) {
        return op;
    }
}
