// Stand-in for the game's start, doing the game's and the loader's part: it takes --username,
// --gameDir (default run) and the mod class to load, constructs it with the mod bus and its
// container, posts RegisterKeyMappingsEvent and FMLClientSetupEvent, then reads one command a line
// from standard input and posts a ClientTickEvent.Post on NeoForge.EVENT_BUS after each.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public class Main {
    // Letters and digits are their own key codes; these are the named keys.
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "ENTER", GLFW.GLFW_KEY_ENTER);

    public static void main(String[] args) throws Exception {
        String username = "Player", gameDir = "run", modClass = null;
        // Any argument other than --username or --gameDir is taken as the mod class here; the
        // game's start parses its options with joptsimple and loads no mods itself.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--username" -> username = args[++i];
                case "--gameDir" -> gameDir = args[++i];
                default -> modClass = args[i];
            }
        }
        Minecraft mc = new Minecraft(new User(username), new File(gameDir));
        Class<?> mod = Class.forName(modClass);
        ModContainer container = new ModContainer(mod.getAnnotation(Mod.class).value());
        IEventBus modBus = BusBuilder.builder().build();
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        modBus.post(new FMLClientSetupEvent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        double mouseX = 0, mouseY = 0;
        // Commands are read from standard input until it ends, whereas the game runs its own loop
        // until the window closes.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] w = line.trim().split("\\s+");
            String rest = line.trim().substring(w[0].length()).trim();
            try {
                switch (w[0]) {
                    case "quit" -> {
                        return;
                    }
                    case "join" -> {
                        mc.player = new Player();
                        // Loading a world drops the key presses queued before it.
                        for (KeyMapping k : mc.keyMappings) while (k.consumeClick()) ;
                    }
                    case "give" -> mc.player.getInventory().setItem(Integer.parseInt(w[1]), new ItemStack(
                            new Item(ResourceLocation.parse(w[2])), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                    case "key" -> mc.keyboardHandler.keyPress(KEYS.getOrDefault(w[1].toUpperCase(),
                            w[1].length() == 1 ? (int) w[1].toUpperCase().charAt(0) : GLFW.GLFW_KEY_UNKNOWN));
                    case "type" -> {
                        for (char c : rest.toCharArray()) mc.keyboardHandler.charTyped(c);
                    }
                    case "click" -> {
                        if (w.length == 3 && w[1].matches("\\d+") && w[2].matches("\\d+")) {
                            mouseX = Integer.parseInt(w[1]);
                            mouseY = Integer.parseInt(w[2]);
                        } else {
                            AbstractWidget target = mc.screen.children().stream()
                                    .filter(c -> c.getMessage().getString().startsWith(rest)).findFirst()
                                    .orElseThrow(() -> new IllegalArgumentException("No widget labelled " + rest));
                            mouseX = target.x + target.width / 2;
                            mouseY = target.y + target.height / 2;
                        }
                        if (mc.screen != null) mc.screen.mouseClicked(mouseX, mouseY, 0);
                    }
                    case "scroll" -> {
                        if (mc.screen != null) mc.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(w[1]));
                    }
                    case "resize" -> {
                        if (mc.screen != null) mc.screen.init(mc, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    }
                    case "config" -> {
                        if (!w[1].equals(container.getModId())) throw new IllegalArgumentException("No mod " + w[1]);
                        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class)
                                .orElseThrow(() -> new IllegalStateException("The Config button is disabled"));
                        mc.setScreen(factory.createScreen(container, mc.screen));
                    }
                    case "screenshot" -> {
                        // The image is always 960 by 540, and only the open screen is drawn, onto
                        // black; the game's screenshot captures the window's framebuffer.
                        BufferedImage image = new BufferedImage(960, 540, BufferedImage.TYPE_INT_RGB);
                        if (mc.screen != null) mc.screen.render(new GuiGraphics(image), (int) mouseX, (int) mouseY, 0);
                        ImageIO.write(image, "png", new File(w[1]));
                        System.out.println("Saved " + w[1]);
                    }
                    case "clipboard" -> System.out.println(mc.keyboardHandler.getClipboard());
                    default -> System.out.println("Unknown command: " + w[0]);
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("Error: " + e);
            }
            // One client tick is posted per command line, with blank lines skipped, in place of
            // the game's twenty ticks a second.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }
}
