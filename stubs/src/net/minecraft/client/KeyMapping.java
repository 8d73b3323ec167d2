// Stand-in for Minecraft's KeyMapping: a named key in a category; each press counts a click.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    final int key;
    int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
