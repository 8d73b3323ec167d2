/*
 * Each test runs the game's start through Main.main with a script of user commands on standard
 * input. It then checks what the run left behind: the Minecraft instance and its open screen's
 * widgets, the captured console text, a screenshot's pixels, the JSON files written under the
 * temporary game directory, and the clipboard. play must run before widgets, slotButtons or
 * written, because it fills out and builds the instance that getInstance returns. A second play in
 * the same test replaces both.
 */
package com.galtenia;

import static org.junit.jupiter.api.Assertions.*;

import com.galtenia.client.MatterEditorScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod from the stand-in game's start with the commands a user types. */
class GalteNiaTest {
    /**
     * These are three command lines, because play joins its arguments with newlines again: enter a
     * world, put three oak logs in hotbar slot 0 (the slot selected at the start), then press M to
     * open the editor.
     */
    private static final String EDITOR = "join\ngive 0 minecraft:oak_log 3\nkey M";
    /**
     * This is the expected export for the oak log with only the earth field set to 12. Tests
     * compare parsed JSON, so spacing and key order in the written file do not matter.
     */
    private static final String OAK_EARTH_12 = "{\"type\":\"replication:matter_value\",\"input\":{\"item\":\"minecraft:oak_log\"},"
            + "\"matter\":[{\"type\":\"replication:earth\",\"amount\":12}]}";

    /**
     * Each test gets a fresh directory, passed as --gameDir, so exports land in it and no files
     * carry over between tests.
     */
    @TempDir
    Path dir;
    String out;

    /**
     * Main reads lines until standard input ends, so the call returns once the script is used up.
     * A command that throws inside Main is printed as "Error: ..." rather than raised, so a
     * mistyped command shows up only in out.
     */
    private Minecraft play(String... lines) throws Exception {
        PrintStream stdout = System.out, stderr = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream captured = new PrintStream(buf, true);
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(captured);
        System.setErr(captured);
        // The console is restored even if Main throws, so later output prints normally; System.in
        // is left pointing at the script.
        try {
            // The last argument is not an option, so Main takes it as the mod class and constructs
            // it with the mod bus before reading any command.
            Main.main(new String[]{"--username", "Tester", "--gameDir", dir.toString(), "com.galtenia.GalteNia"});
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        out = buf.toString();
        // Minecraft's constructor records itself as the instance, so this is the one built during
        // this run.
        return Minecraft.getInstance();
    }

    /**
     * This throws NullPointerException if no screen is open.
     */
    private static Stream<AbstractWidget> widgets(Minecraft mc) {
        return mc.screen.children().stream();
    }

    private JsonObject written(String fileName) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("galtenia/matter_values/" + fileName))).getAsJsonObject();
    }

    @Test
    void loadsOnTheClientAndLogsAtSetup() throws Exception {
        play();
        // Both lines must appear with an empty script, so they come from start-up alone; the name
        // is the one given with --username.
        assertTrue(out.contains("HELLO FROM CLIENT SETUP"), out);
        assertTrue(out.contains("MINECRAFT NAME >> Tester"), out);
    }

    @Test
    void configButtonOpensConfigurationScreenAndDoneGoesBack() throws Exception {
        // The screen that opens comes from the mod's registered config factory. Clicking Done must
        // restore the screen that was open before it, which here is none.
        assertInstanceOf(ConfigurationScreen.class, play("config galtenia").screen);
        assertNull(play("config galtenia", "click Done").screen);
    }

    @Test
    void editorKeyIsRegisteredWithNamesFromTheLangFile() throws Exception {
        // Key mappings are registered before any command runs, so an empty script is enough.
        KeyMapping key = play().keyMappings.stream()
                .filter(k -> k.getName().equals("key.galtenia.open_editor")).findFirst().orElseThrow();
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/galtenia/lang/en_us.json"))).getAsJsonObject();
        assertTrue(lang.has(key.getName()));
        assertEquals("key.categories.galtenia", key.getCategory());
        assertTrue(lang.has(key.getCategory()));
    }

    @Test
    void mOpensAndClosesTheEditor() throws Exception {
        assertInstanceOf(MatterEditorScreen.class, play("join", "key M").screen);
        // With no widget focused, the screen does not use M, so the key mapping also receives the
        // second press and must close the editor.
        assertNull(play("join", "key M", "key M").screen);
    }

    @Test
    void editorDrawsPanelSelectedItemClippedAndHotbarWithoutPausing() throws Exception {
        Path png = dir.resolve("editor.png");
        // The long id makes the "Selected:" text wider than its column, so the clipping checked
        // below has something to cut.
        Minecraft mc = play("join", "give 0 examplemod:a_very_long_item_identifier_path", "key M", "screenshot " + png);
        assertFalse(mc.screen.isPauseScreen());
        BufferedImage image = ImageIO.read(png.toFile());
        // getRGB adds an opaque alpha byte, so masking with 0xFFFFFF leaves the bare color to
        // compare.
        assertEquals(0x202020, image.getRGB(300, 300) & 0xFFFFFF, "panel");
        assertEquals(0x55FF55, image.getRGB(260, 438) & 0xFFFFFF, "selected hotbar slot outline");
        // The "Selected:" line is green, and clipped before the label column at x 440.
        int greenInColumn = 0;
        // The loop scans rows 152 to 163 across x 250 to 699. Every green pixel must lie left of x
        // 432 and at least one must exist, so the line is both drawn and cut off.
        for (int y = 152; y < 164; y++) {
            for (int x = 250; x < 700; x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0x55FF55) continue;
                assertTrue(x < 432, "text drawn into the label column at x " + x);
                greenInColumn++;
            }
        }
        assertTrue(greenInColumn > 0);
    }

    @Test
    void numberKeysAndWheelChangeTheMainHandSlot() throws Exception {
        // Key 5 selects hotbar index 4, because slots count from 0.
        assertEquals(4, play(EDITOR, "key 5").player.getInventory().selected);
        // Items in slots 0, 2 and 7: up goes left, wrapping from 0 past the empty 8 to 7; down
        // wraps from 7 past 8 back to 0.
        String hotbar = EDITOR + "\ngive 2 minecraft:stone\ngive 7 minecraft:dirt\nscroll 1";
        assertEquals(7, play(hotbar).player.getInventory().selected);
        assertEquals(0, play(hotbar, "scroll -1").player.getInventory().selected);
    }

    @Test
    void fieldsStartAtZeroAndTakeTypedDigits() throws Exception {
        // Clicking the field focuses it, and typed digits are appended after the starting 0,
        // giving "012". The other seven fields keep 0, listed in the order the screen added them.
        List<String> values = widgets(play(EDITOR, "click replication:earth", "type 12"))
                .filter(w -> w instanceof EditBox).map(w -> ((EditBox) w).getValue()).toList();
        assertEquals(List.of("012", "0", "0", "0", "0", "0", "0", "0"), values);
    }

    @Test
    void fieldRefusesLettersAndATenthDigit() throws Exception {
        // Traced: a is refused; 1 to 8 are appended after the 0 to reach nine characters; 9 and 0
        // no longer fit; x is refused. That leaves "012345678".
        EditBox earth = (EditBox) widgets(play(EDITOR, "click replication:earth", "type a1234567890x"))
                .filter(w -> w instanceof EditBox).findFirst().orElseThrow();
        assertEquals("012345678", earth.getValue());
    }

    @Test
    void exportSingleWritesTheMainHandItemFile() throws Exception {
        play(EDITOR, "click replication:earth", "type 12", "click Export Single");
        assertEquals(JsonParser.parseString(OAK_EARTH_12), written("minecraft_oak_log.json"));
        // Action-bar messages are checked through their "[action bar]" line in the console output.
        assertTrue(out.contains("[action bar] Wrote: minecraft_oak_log.json"), out);
    }

    @Test
    void exportLeavesOutZeroAndEmptiedAmountsAndSanitizesTheFileName() throws Exception {
        // Backspace empties the earth field's 0, and metallic becomes "05". The expected matter
        // list therefore holds only metallic with amount 5, and both ':' and '/' in
        // mymod:ores/tin_ore become '_'.
        play("join", "give 0 mymod:ores/tin_ore", "key M", "click replication:earth", "key BACKSPACE",
                "click replication:metallic", "type 5", "click Export Single");
        assertEquals(JsonParser.parseString("[{\"type\":\"replication:metallic\",\"amount\":5}]"),
                written("mymod_ores_tin_ore.json").get("matter"));
    }

    @Test
    void exportAndCopyNeedAnItemInTheMainHand() throws Exception {
        play("join", "key M", "click Export Single", "click Copy");
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the message appears, once for each button.
        assertEquals(2, out.split("Hold an item in your main hand first\\.", -1).length - 1, out);
        assertFalse(Files.exists(dir.resolve("galtenia")));
    }

    @Test
    void failedWriteIsReported() throws Exception {
        // A plain file named galtenia in the game directory blocks creating the export folder, so
        // the write fails.
        Files.writeString(dir.resolve("galtenia"), "a file where the folder should be");
        play(EDITOR, "click Export Single");
        assertTrue(out.contains("[action bar] Failed to write file. Check logs."), out);
    }

    @Test
    void exportSelectedWritesEachChosenItem() throws Exception {
        // Non-empty picks the slots holding items, here 0 and 2, so two files are expected.
        Minecraft mc = play(EDITOR, "give 2 minecraft:stone", "click Multi-Select", "click Non-empty", "click Export Selected");
        assertTrue(widgets(mc).anyMatch(w -> w.getMessage().getString().equals("Multi-Select: ON")));
        assertTrue(out.contains("[action bar] Exported 2 item file(s)."), out);
        assertEquals("minecraft:stone", written("minecraft_stone.json").getAsJsonObject("input").get("item").getAsString());
        assertEquals("minecraft:oak_log", written("minecraft_oak_log.json").getAsJsonObject("input").get("item").getAsString());
    }

    @Test
    void exportSelectedRules() throws Exception {
        // Off: nothing is exported, and the slot buttons can't be clicked.
        play(EDITOR, "click All", "click Export Selected");
        assertTrue(out.contains("[action bar] Enable Multi-Select first."), out);
        // click with two numbers clicks that screen point. With Multi-Select off, the first slot
        // button must keep its blank label.
        assertEquals(" ", slotButtons(play(EDITOR, "click 269 428")).get(0));
        // Slots 0 and 1 chosen, slot 1 empty: one file.
        play(EDITOR, "click Multi-Select", "click 269 428", "click 289 428", "click Export Selected");
        assertTrue(out.contains("[action bar] Exported 1 item file(s)."), out);
        // Non-empty replaces a selection made with All.
        assertEquals(List.of("X", " ", " ", " ", " ", " ", " ", " ", " "),
                slotButtons(play(EDITOR, "click All", "click Non-empty")));
        // A resize lays the editor out again and shows the multi-select state it keeps.
        Minecraft mc = play(EDITOR, "click Multi-Select", "click All", "resize 800 450");
        assertTrue(widgets(mc).anyMatch(w -> w.getMessage().getString().equals("Multi-Select: ON")));
        assertEquals(List.of("X", "X", "X", "X", "X", "X", "X", "X", "X"), slotButtons(mc));
    }

    private static List<String> slotButtons(Minecraft mc) {
        // Slot buttons are told apart from other widgets by their width of 18, and they come back
        // in the order the screen added them.
        return widgets(mc).filter(w -> w.width == 18)
                .map(w -> w.getMessage().getString()).toList();
    }

    @Test
    void copyPutsTheMainHandJsonOnTheClipboard() throws Exception {
        Minecraft mc = play(EDITOR, "click replication:earth", "type 12", "click Copy");
        assertEquals(JsonParser.parseString(OAK_EARTH_12), JsonParser.parseString(mc.keyboardHandler.getClipboard()));
        assertTrue(out.contains("[action bar] Mainhand JSON copied to clipboard."), out);
    }

    @Test
    void editorKeyDoesNothingBeforeAWorldOrWhileTyping() throws Exception {
        // Main's join drops key clicks queued before it, so the early M never opens the editor.
        assertNull(play("key M", "join").screen);
        // With the earth field focused, M, 5 and the scroll must all be ignored: the editor stays
        // open and slot 0 stays selected, even though slot 4 now holds dirt.
        Minecraft mc = play(EDITOR, "give 4 minecraft:dirt", "click replication:earth", "key M", "key 5", "scroll 1");
        assertInstanceOf(MatterEditorScreen.class, mc.screen);
        assertEquals(0, mc.player.getInventory().selected);
    }
}
