/*
 * Binds an editor key (default M) and uses it to open or close the matter editor screen, checking
 * for presses on every client tick. init must receive the mod event bus, which delivers key
 * registration, while the tick listener goes on the global NeoForge bus. The static flag keeps
 * repeated init calls from adding that tick listener twice.
 */
package com.galtenia.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public final class ClientInit {

    /**
     * One static mapping is shared by registration and polling, so the tick handler reads clicks
     * from the same instance the game registered.
     */
    private static final KeyMapping OPEN_EDITOR_KEY =
            new KeyMapping(
                    "key.galtenia.open_editor",
                    GLFW.GLFW_KEY_M,
                    "key.categories.galtenia"
            );

    // make sure Forge-bus listener is registered once
    private static boolean forgeHooked = false;

    private ClientInit() {}

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(ClientInit::onRegisterKeys);

        if (!forgeHooked) {
            forgeHooked = true;
            NeoForge.EVENT_BUS.addListener(ClientInit::onClientTick); // <-- Forge bus tick
        }
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_EDITOR_KEY);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, such as on the title screen, clicks are not consumed and stay queued
        // until a player exists, because opening the editor needs the player's inventory.
        if (mc.player == null) return;

        // Handle queued presses of the editor key
        while (OPEN_EDITOR_KEY.consumeClick()) {
            // If any EditBox is focused, don't open/close
            if (mc.screen != null && mc.screen.getFocused() instanceof EditBox) return;

            // If already open, close it
            if (mc.screen instanceof MatterEditorScreen) {
                mc.setScreen(null);
                // Returning leaves any further queued presses for the next tick instead of
                // reopening the screen at once.
                return;
            }

            // Otherwise open
            Inventory inv = mc.player.getInventory();
            // The menu is built locally with container id 0 and handed straight to setScreen.
            MatterEditorMenu menu = new MatterEditorMenu(0, inv);
            // The loop keeps running after opening, so if two presses were queued in one tick, the
            // second sees the new screen and closes it again.
            mc.setScreen(new MatterEditorScreen(menu, inv));
        }
    }
}
