/*
 * On the physical client only, the constructor passes the mod container to GalteNiaClient.init,
 * subscribes GalteNiaClient.onClientSetup to the mod bus and hands that bus to ClientInit.init; on
 * any other side it registers nothing.
 */
package com.galtenia;

import com.galtenia.client.ClientInit;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(GalteNia.MODID)
public class GalteNia {

    public static final String MODID = "galtenia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public GalteNia(IEventBus modEventBus, ModContainer container) {
        // Everything the mod does is client-side.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            GalteNiaClient.init(container);
            modEventBus.addListener(GalteNiaClient::onClientSetup);
            ClientInit.init(modEventBus);
        }
    }
}
