/*
 * Client screen for writing matter-value JSON entries: eight digit-only boxes hold one amount per
 * matter type, and its buttons turn the held item, or chosen hotbar items, into objects of type
 * replication:matter_value. buildEntryObject is the shared core, so the single export, the
 * multi-slot export and the clipboard copy all use whatever is typed at click time. Files go under
 * galtenia/matter_values in the game directory. Scrolling or the number keys change the player's
 * real selected hotbar slot, which changes the main-hand item that the preview and the single-item
 * actions read. imageWidth and imageHeight are zero, and renderBg draws the whole panel.
 */
package com.galtenia.client;

import com.galtenia.GalteNia;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class MatterEditorScreen extends AbstractContainerScreen<MatterEditorMenu> {

    /**
     * Pretty printing gives indented multi-line JSON in both the written files and the clipboard
     * text.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Toggle: show a Minecraft-like hotbar at the bottom (preview + input target)
    private static final boolean SHOW_HOTBAR_PREVIEW = true;

    /**
     * Index i pairs with fields[i], with label row i and with the order of the exported matter
     * array. Labels cut off as many characters as the replication: prefix has, so every entry
     * needs that prefix.
     */
    private static final String[] MATTER_TYPES = new String[]{
            "replication:earth",
            "replication:organic",
            "replication:living",
            "replication:nether",
            "replication:ender",
            "replication:metallic",
            "replication:precious",
            "replication:quantum"
    };

    /**
     * Filled by init; buildEntryObject reads them by index, so the exports rely on init having
     * run.
     */
    private final EditBox[] fields = new EditBox[MATTER_TYPES.length];

    // Layout
    private int panelX, panelY, panelW, panelH;
    private int slotX, slotY;
    private int labelsX, labelsY;
    private int fieldsX, fieldsY;
    private int buttonX, buttonY;

    // Selected main-hand hotbar slot (0–8)
    private int selectedHotbarSlot = 0;

    // Multi-export selection
    private boolean bulkMode = false;
    /**
     * These arrays outlive init, so when a resize rebuilds the widgets, syncBulkButtons replays
     * the selections onto the new buttons.
     */
    private final boolean[] bulkSelectedSlots = new boolean[9];
    /**
     * Holds only the nine per-slot toggles, not All/None/Non-empty. The entries stay null when
     * SHOW_HOTBAR_PREVIEW is false, and both sync loops check for that.
     */
    private final Button[] bulkSlotButtons = new Button[9];

    // Hotbar layout
    private int hotbarX, hotbarY;
    private int selectorY;
    private Button multiSelectToggleBtn;
    
    public MatterEditorScreen(MatterEditorMenu menu, Inventory inv) {
        super(menu, inv, Component.literal("Replication Matter Editor"));
        // With zero image size, the base class centres leftPos and topPos on the screen, and this
        // class lays itself out from width and height.
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    @Override
    protected void init() {
        super.init();
        
        Player p = Minecraft.getInstance().player;
        // Starts from the player's real hotbar selection so the green highlight matches the main
        // hand.
        if (p != null) selectedHotbarSlot = p.getInventory().selected;

        final int rowH = 20;
        final int fieldW = 140;
        final int fieldH = 16;
        final int btnW = 140;
        final int btnH = 18;
        final int btnGap = 4;

        // Block sizes
        // 8 fields at rowH=20 spacing → 8*20 = 160
        final int fieldsBlockH = MATTER_TYPES.length * rowH; // 160 for 8 rows

        // Panel size
        panelW = 460;
        panelH = 388;

        // Centres the panel. On a window smaller than 460x388 scaled pixels these values go
        // negative, e.g. a height of 360 gives panelY = (360 - 388) / 2 = -14.
        panelX = (this.width - panelW) / 2;
        panelY = (this.height - panelH) / 2;

        // Main hand preview slot
        slotX = panelX + 28;
        slotY = panelY + 54;

        // Labels + fields
        labelsX = panelX + 190;
        labelsY = panelY + 54;

        fieldsX = panelX + 270;
        fieldsY = panelY + 50;

        // Buttons under fields
        buttonX = fieldsX;
        // Buttons start 12 pixels below the last field row: fieldsY + 160 + 12 = panelY + 222.
        buttonY = fieldsY + fieldsBlockH + 12;

        // Hotbar area (bottom)
        hotbarY = panelY + panelH - 26; // slot row
        hotbarX = panelX + 10;
        // The slot row sits at panelY + 362 and the selector toggles 18 pixels above it at panelY
        // + 344.
        selectorY = hotbarY - 18;       // selector row

        // --- Build widgets ---
        for (int i = 0; i < fields.length; i++) {
            EditBox box = new EditBox(
                    this.font,
                    fieldsX, fieldsY + i * rowH,
                    fieldW, fieldH,
                    Component.literal(MATTER_TYPES[i])
            );
            box.setValue("0");
            // Nine digits keep any typed value within int range, since 999,999,999 is below
            // 2,147,483,647.
            box.setMaxLength(9);

            // numeric only (allow empty while typing)
            box.setFilter(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));

            fields[i] = box;
            this.addRenderableWidget(box);
        }

        int y = buttonY;

        // Multi-select toggle (affects hotbar selectors + export selected)
        multiSelectToggleBtn = Button.builder(Component.literal("Multi-Select: OFF"), btn -> {
            // Only the mode and the slot toggles' enabled state change; existing selections are
            // kept while the mode is off and reused when it comes back on.
            bulkMode = !bulkMode;
            updateMultiSelectButtonText();
            syncBulkButtonsEnabled();
        }).bounds(buttonX, y, btnW, btnH).build();
        this.addRenderableWidget(multiSelectToggleBtn);
        y += btnH + btnGap;

        this.addRenderableWidget(Button.builder(Component.literal("Export Single Item → JSON"), btn -> {
            onExportSingleItem();
        }).bounds(buttonX, y, btnW, btnH).build());
        y += btnH + btnGap;

        this.addRenderableWidget(Button.builder(Component.literal("Export Selected → JSON"), btn -> {
            // Clickable even with multi-select off; in that case onExportSelected only shows a
            // hint.
            onExportSelected();
        }).bounds(buttonX, y, btnW, btnH).build());
        y += btnH + btnGap;

        this.addRenderableWidget(Button.builder(Component.literal("Copy Mainhand JSON Text"), btn -> {
            onCopyJson();
        }).bounds(buttonX, y, btnW, btnH).build());

        // Hotbar selector buttons (always visible)
        if (SHOW_HOTBAR_PREVIEW) initHotbarSelectors();

        // Slot buttons are built clickable, so this disables them unless multi-select is on. The
        // toggle and slot labels are redrawn from the state a resize keeps.
        updateMultiSelectButtonText();
        syncBulkButtons();
        // Must come after initHotbarSelectors, because both sync methods skip null buttons and
        // would otherwise do nothing.
        syncBulkButtonsEnabled();
    }

    private void updateMultiSelectButtonText() {
        if (multiSelectToggleBtn != null) {
            multiSelectToggleBtn.setMessage(Component.literal(bulkMode ? "Multi-Select: ON" : "Multi-Select: OFF"));
        }
    }

    private void initHotbarSelectors() {
        for (int i = 0; i < 9; i++) {
            final int slot = i;
            // Each toggle lines up over its hotbar slot: both use hotbarX + i * 20 and are 18
            // pixels wide.
            final int x = hotbarX + i * 20;

            Button b = Button.builder(Component.literal(" "), btn -> {
                // Uses the captured slot rather than i so each lambda flips its own entry; the
                // label matches what syncBulkButtons writes.
                bulkSelectedSlots[slot] = !bulkSelectedSlots[slot];
                btn.setMessage(Component.literal(bulkSelectedSlots[slot] ? "X" : " "));
            }).bounds(x, selectorY, 18, 16).build();

            bulkSlotButtons[i] = b;
            this.addRenderableWidget(b);
        }

        // Quick selectors AFTER the 9 slot buttons
        final int quickX = hotbarX + (9 * 20) + 10;

        // All, None and Non-empty are never disabled, so they change selections even while
        // multi-select is off; the slot toggles then only show the result.
        this.addRenderableWidget(Button.builder(Component.literal("All"), btn -> {
            for (int i = 0; i < 9; i++) bulkSelectedSlots[i] = true;
            syncBulkButtons();
        }).bounds(quickX, selectorY, 48, 16).build());

        this.addRenderableWidget(Button.builder(Component.literal("None"), btn -> {
            for (int i = 0; i < 9; i++) bulkSelectedSlots[i] = false;
            syncBulkButtons();
        }).bounds(quickX + 52, selectorY, 58, 16).build());

        this.addRenderableWidget(Button.builder(Component.literal("Non-empty"), btn -> {
            Player p = Minecraft.getInstance().player;
            if (p == null) return;
            for (int i = 0; i < 9; i++) {
                // Overwrites every slot, so empty slots are deselected instead of the filled ones
                // merely being added.
                bulkSelectedSlots[i] = !p.getInventory().getItem(i).isEmpty();
            }
            syncBulkButtons();
        }).bounds(quickX, selectorY + 18, 110, 16).build());
    }

    /**
     * Redraws labels from bulkSelectedSlots. It is needed after the quick buttons change many
     * entries and after init recreates the toggles with blank labels.
     */
    private void syncBulkButtons() {
        for (int i = 0; i < 9; i++) {
            if (bulkSlotButtons[i] != null) {
                bulkSlotButtons[i].setMessage(Component.literal(bulkSelectedSlots[i] ? "X" : " "));
            }
        }
    }

    private void syncBulkButtonsEnabled() {
        for (int i = 0; i < 9; i++) {
            if (bulkSlotButtons[i] != null) {
                // Inactive buttons ignore clicks and draw greyed out.
                bulkSlotButtons[i].active = bulkMode;
            }
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Full-screen dim
        g.fill(0, 0, this.width, this.height, 0xA0000000);

        // Panel
        g.fill(panelX - 2, panelY - 2, panelX + panelW + 2, panelY + panelH + 2, 0xFF000000);
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0xFF202020);

        // Title
        g.drawString(this.font, Component.literal("Replication Matter Editor"), panelX + 10, panelY + 10, 0xFFFFFF, false);

        // Label above main-hand slot
        g.drawString(this.font, Component.literal("Item (auto: main hand):"),
                panelX + 10, panelY + 28, 0xCFCFCF, false);

        // Main hand slot box
        g.fill(slotX - 2, slotY - 2, slotX + 18, slotY + 18, 0xFF000000);
        g.fill(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF3A3A3A);

        // Main hand preview
        ItemStack selected = getMainHand();
        if (!selected.isEmpty()) {
            g.renderItem(selected, slotX, slotY);
            g.renderItemDecorations(this.font, selected, slotX, slotY);
        }

        // Selected item id line (clip to avoid overlapping the fields)
        String idText = selected.isEmpty() ? "Hold an item in your main hand." : ("Selected: " + getItemId(selected));
        // With labelsX at panelX + 190, the budget is (190 - 10) - 8 = 172 pixels.
        int maxLeftTextWidth = (labelsX - (panelX + 10)) - 8; // don't draw into the label column
        String clipped = clipToWidth(idText, maxLeftTextWidth);
        g.drawString(this.font, clipped, panelX + 10, panelY + 76, selected.isEmpty() ? 0xAAAAAA : 0x55FF55, false);

        // Labels
        g.drawString(this.font, Component.literal("Matter amounts:"), labelsX, panelY + 28, 0xCFCFCF, false);
        for (int i = 0; i < MATTER_TYPES.length; i++) {
            String shortName = MATTER_TYPES[i].substring("replication:".length());
            g.drawString(this.font, shortName, labelsX, labelsY + i * 20, 0xCFCFCF, false);
        }

        // Hotbar labels + slots + highlight (always)
        if (SHOW_HOTBAR_PREVIEW) {
            // Hint line above hotbar
            int hintY = selectorY - 12;
            g.drawString(this.font, Component.literal("Scroll / 1-9: change main-hand slot (when not typing)"),
                    panelX + 10, hintY, 0xA8A8A8, false);

            renderHotbarPreview(g);
        }
    }

    private String clipToWidth(String text, int maxWidthPx) {
        // Text that already fits is returned untouched.
        if (this.font.width(text) <= maxWidthPx) return text;
        String ell = "...";
        int ellW = this.font.width(ell);
        // If not even the ellipsis fits, the ellipsis alone is returned and may overflow.
        if (ellW >= maxWidthPx) return ell;

        String t = text;
        // Drops one trailing character at a time and measures again until text plus ellipsis fits;
        // if nothing fits, t ends empty and only the ellipsis is returned.
        while (!t.isEmpty() && (this.font.width(t) + ellW) > maxWidthPx) {
            t = t.substring(0, t.length() - 1);
        }
        return t + ell;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Tooltips come last so they draw on top of everything super.render painted.
        this.renderTooltip(g, mouseX, mouseY);
    }

    /**
     * Left empty so the base class's title and inventory labels are not drawn; renderBg draws its
     * own title.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // do nothing
    }

    private void renderHotbarPreview(GuiGraphics g) {
        Player p = Minecraft.getInstance().player;
        if (p == null) return;

        for (int i = 0; i < 9; i++) {
            int x = hotbarX + i * 20;
            int y = hotbarY;

            // slot border + fill
            g.fill(x - 1, y - 1, x + 19, y + 19, 0xFF000000);
            g.fill(x, y, x + 18, y + 18, 0xFF2A2A2A);

            // highlight selected
            if (i == selectedHotbarSlot) {
                // Four one-pixel strips frame the selected slot inside its 18x18 fill, so the item
                // stays visible.
                int c = 0xFF55FF55;
                g.fill(x, y, x + 18, y + 1, c);             // top
                g.fill(x, y + 17, x + 18, y + 18, c);       // bottom
                g.fill(x, y, x + 1, y + 18, c);             // left
                g.fill(x + 17, y, x + 18, y + 18, c);       // right
            }

            // Inventory indices 0 to 8 are the hotbar, so this shows the live hotbar contents each
            // frame.
            ItemStack s = p.getInventory().getItem(i);
            if (!s.isEmpty()) {
                g.renderItem(s, x + 1, y + 1);
                g.renderItemDecorations(this.font, s, x + 1, y + 1);
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // While a box has focus, scrolling goes to the base handling and the slot stays put.
        if (isAnyFieldFocused()) return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);

        // Scrolling up (positive deltaY) moves left and scrolling down moves right. Adding 9
        // before the modulo keeps the result from going negative, e.g. slot 0 scrolled up gives (0
        // - 1 + 9) % 9 = 8.
        int dir = (deltaY > 0) ? -1 : 1;
        int next = (selectedHotbarSlot + dir + 9) % 9;

        // skip empty slots
        Player p = Minecraft.getInstance().player;
        if (p != null) {
            int i = 0;
            // If every slot is empty, nine steps bring next back to the first candidate, so the
            // selection still moves by one. If only the current slot holds an item, the walk
            // returns to it and the selection stays put.
            while (i < 9 && p.getInventory().getItem(next).isEmpty()) {
                next = (next + dir + 9) % 9;
                i++;
            }
        }

        setSelectedHotbarSlot(next);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isAnyFieldFocused() && keyCode >= GLFW.GLFW_KEY_1 && keyCode <= GLFW.GLFW_KEY_9) {
            // GLFW key codes for 1 through 9 are consecutive, so key 1 maps to slot 0 and key 9 to
            // slot 8.
            int slot = keyCode - GLFW.GLFW_KEY_1; // 0-8
            setSelectedHotbarSlot(slot);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private boolean isAnyFieldFocused() {
        for (EditBox b : fields) {
            if (b != null && b.isFocused()) return true;
        }
        return false;
    }

    private void setSelectedHotbarSlot(int slot) {
        Player p = Minecraft.getInstance().player;
        if (p == null) return;

        // Clamped to 0..8, although both callers already pass a hotbar index.
        selectedHotbarSlot = Math.max(0, Math.min(8, slot));
        // Writing the client inventory's selection is what makes getMainHand and the preview
        // follow the choice.
        p.getInventory().selected = selectedHotbarSlot;
    }

    private void onExportSingleItem() {
        ItemStack selected = getMainHand();
        if (selected.isEmpty()) {
            toast("Hold an item in your main hand first.");
            return;
        }

        try {
            // An earlier file for the same item is overwritten, since the file name comes only
            // from the item id.
            Path out = writeSingleItemFile(selected);
            toast("Wrote: " + out.getFileName());
        } catch (IOException e) {
            GalteNia.LOGGER.error("[MatterEditor] Export single failed", e);
            toast("Failed to write file. Check logs.");
        }
    }

    private void onExportSelected() {
        // Selections made with the quick buttons while the mode is off are not exported until it
        // is turned on.
        if (!bulkMode) {
            toast("Enable Multi-Select first.");
            return;
        }

        Player p = Minecraft.getInstance().player;
        if (p == null) return;

        int written = 0;
        for (int slot = 0; slot < 9; slot++) {
            if (!bulkSelectedSlots[slot]) continue;
            ItemStack s = p.getInventory().getItem(slot);
            // Selected but empty slots are skipped silently and not counted.
            if (s.isEmpty()) continue;

            try {
                writeSingleItemFile(s);
                written++;
            } catch (IOException e) {
                // A failed slot is logged and the loop moves on, and the toast counts only
                // successful writes: three selected with one failure reports 2.
                GalteNia.LOGGER.error("[MatterEditor] Export selected failed for slot {}", slot, e);
            }
        }

        toast("Exported " + written + " item file(s).");
    }

    private void onCopyJson() {
        ItemStack selected = getMainHand();
        if (selected.isEmpty()) {
            toast("Hold an item in your main hand first.");
            return;
        }

        // Builds the same object a file export would write, from the current box values.
        String json = GSON.toJson(buildEntryObject(getItemId(selected)));
        Minecraft.getInstance().keyboardHandler.setClipboard(json);
        toast("Mainhand JSON copied to clipboard.");
    }

    private Path writeSingleItemFile(ItemStack stack) throws IOException {
        ResourceLocation id = getItemId(stack);

        String modId = id.getNamespace();
        String path = id.getPath();

        // The name is namespace_path.json, e.g. minecraft:oak_log gives minecraft_oak_log.json.
        // Ids that join the same way, such as a_b:c and a:b_c, share one file.
        String fileName = sanitizeFilePart(modId) + "_" + sanitizeFilePart(path) + ".json";

        Path base = Minecraft.getInstance()
                .gameDirectory
                .toPath()
                .resolve("galtenia")
                .resolve("matter_values");

        // Creates the folder tree on first export and does not fail if it already exists.
        Files.createDirectories(base);

        Path out = base.resolve(fileName);
        JsonObject entry = buildEntryObject(id);

        // With no open options, writeString creates the file or truncates an existing one.
        Files.writeString(out, GSON.toJson(entry), StandardCharsets.UTF_8);
        GalteNia.LOGGER.info("[MatterEditor] Wrote file: {}", out.toAbsolutePath());
        return out;
    }

    private static String sanitizeFilePart(String s) {
        if (s == null || s.isBlank()) return "unknown";
        // Each run of characters other than letters, digits, dot, underscore and hyphen becomes
        // one underscore, so blocks/stone becomes blocks_stone.
        String out = s.replaceAll("[^A-Za-z0-9._-]+", "_");
        // The cut to 120 comes before underscores are trimmed, so the result can be shorter than
        // 120.
        if (out.length() > 120) out = out.substring(0, 120);
        out = out.replaceAll("^_+", "").replaceAll("_+$", "");
        // Falls back to unknown when only underscores were left, e.g. for an input made entirely
        // of slashes.
        return out.isBlank() ? "unknown" : out;
    }

    private JsonObject buildEntryObject(ResourceLocation id) {
        JsonObject root = new JsonObject();
        root.addProperty("type", "replication:matter_value");

        JsonObject input = new JsonObject();
        input.addProperty("item", id.toString());
        root.add("input", input);

        JsonArray matter = new JsonArray();
        for (int i = 0; i < MATTER_TYPES.length; i++) {
            int amount = parseIntSafe(fields[i].getValue());
            // Zero, empty and unparsable boxes are left out, so an item with all zeros exports an
            // empty matter array.
            if (amount <= 0) continue;

            JsonObject entry = new JsonObject();
            entry.addProperty("type", MATTER_TYPES[i]);
            entry.addProperty("amount", amount);
            matter.add(entry);
        }
        root.add("matter", matter);

        return root;
    }

    private ItemStack getMainHand() {
        Player p = Minecraft.getInstance().player;
        return (p == null) ? ItemStack.EMPTY : p.getMainHandItem();
    }

    private static ResourceLocation getItemId(ItemStack stack) {
        // Reads the id through the item's built-in registry holder.
        return stack.getItem().builtInRegistryHolder().key().location();
    }

    private static int parseIntSafe(String s) {
        // Never throws: blank, non-numeric or out-of-range text all give 0.
        if (s == null || s.isBlank()) return 0;
        try { return Integer.parseInt(s); }
        catch (NumberFormatException e) { return 0; }
    }

    private static void toast(String msg) {
        Minecraft mc = Minecraft.getInstance();
        // Passing true shows the message in the action bar rather than chat; with no player the
        // message is dropped.
        if (mc.player != null) mc.player.displayClientMessage(Component.literal(msg), true);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the editor is open.
        return false;
    }
}
