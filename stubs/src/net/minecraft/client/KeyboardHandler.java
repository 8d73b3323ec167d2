// Stand-in for Minecraft's KeyboardHandler: key presses, typed characters and the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** An open screen gets the key first; a key it does not use clicks the mappings bound to it. */
    public void keyPress(int key) {
        if (minecraft.screen != null && minecraft.screen.keyPressed(key, 0, 0)) return;
        for (KeyMapping mapping : minecraft.keyMappings) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public void charTyped(char c) {
        if (minecraft.screen != null) minecraft.screen.charTyped(c, 0);
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
    }
}
