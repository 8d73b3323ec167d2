/*
 * Client-only hooks: init registers NeoForge's generic ConfigurationScreen as this mod's config
 * screen factory, and onClientSetup logs a greeting plus the signed-in user's name once client
 * setup runs.
 */
package com.galtenia;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class GalteNiaClient {

    private GalteNiaClient() {}

    public static void init(ModContainer container) {
        // The constructor reference serves as the factory, which receives the container and the
        // parent screen.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        GalteNia.LOGGER.info("HELLO FROM CLIENT SETUP");
        GalteNia.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
