package com.galtenia.client;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side menu behind MatterEditorScreen. It has no menu type and no slots: the screen draws
 * its own hotbar preview.
 */
public class MatterEditorMenu extends AbstractContainerMenu {

    public MatterEditorMenu(int containerId, Inventory inv) {
        super(null, containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
