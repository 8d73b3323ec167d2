// Stand-in for Minecraft's Minecraft: the game, with its player, open screen, key mappings and game
// directory. Screens are laid out at the GUI size 960x540.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public Player player;
    public Screen screen;
    public final File gameDirectory;
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final User user;

    public Minecraft(User user, File gameDirectory) {
        this.user = user;
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 960, 540);
        System.out.println("[screen] " + (screen == null ? "none" : screen.getTitle().getString()));
    }
}
