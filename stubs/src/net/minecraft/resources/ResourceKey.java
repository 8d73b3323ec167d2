// Stand-in for Minecraft's ResourceKey: the id a registry entry was registered under.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
