// Stand-in for Minecraft's Font: every character is 5 pixels wide, as GuiGraphics draws them.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 5;
    }
}
