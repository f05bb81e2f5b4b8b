/*
 * Builds the client-side editor for a terminal block: three coordinate fields, six offset fields
 * arranged like a compass, three buttons that cycle enum settings, and an energy bar with a hover
 * tooltip. Every edit is sent to the server as a ServerboundTerminalUpdatePacket keyed by the
 * setting name. Button clicks also write the new value into the screen's block entity reference so
 * the label can change at once. The initialisation method and both drawing methods each recompute
 * the same leftPos and topPos origin and place everything relative to it.
 */
package com.obvero.screen;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.menu.TeleporterAccessTerminalMenu;
import com.obvero.network.PacketHandler;
import com.obvero.network.ServerboundTerminalUpdatePacket;
import com.mojang.blaze3d.systems.RenderSystem;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class TeleporterAccessTerminalScreen extends AbstractContainerScreen<TeleporterAccessTerminalMenu> {
    
    private static final ResourceLocation TEXTURE = new ResourceLocation("obvero", "textures/gui/teleporter_access_terminal.png");
    
    private EditBox teleportX, teleportY, teleportZ;
    private EditBox offsetUp, offsetDown, offsetNorth, offsetSouth, offsetEast, offsetWest;
    private Button worldTypeButton, teleportModeButton, teleportMethodButton;
    
    /**
     * Taken from the menu in the constructor; it supplies the initial widget values and the packet
     * position, and the cycle methods write to it directly alongside their packets.
     */
    private TeleporterAccessTerminalBlockEntity tile;
    
    public TeleporterAccessTerminalScreen(TeleporterAccessTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two values, 176 and 166, feed every leftPos and topPos computation below and the
        // size of the background drawn in m_7286_.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.tile = menu.getBlockEntity();
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Sets f_97728_ to half of what remains of 176 after subtracting what m_92852_ returns for
        // f_96539_; for a result of 60 that gives (176 - 60) / 2 = 58.
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        
        // Layout positions
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        // Worked example: with f_96543_ at 400 and f_96544_ at 300, leftPos is (400 - 176) / 2 =
        // 112 and topPos is (300 - 166) / 2 = 67, with integer division dropping any half pixel.
        int topPos = (this.f_96544_ - this.f_97727_) / 2;
        
        // Coordinates section (left side)
        teleportX = createEditBox(leftPos + 12, topPos + 20, 35, 12, String.valueOf(tile.getTeleportX()), "TeleportX");
        // The coordinate boxes sit 14 pixels apart, so each 12-pixel box leaves a 2-pixel gap; the
        // X, Y and Z labels in m_7286_ are drawn 2 pixels below each box's top to line up.
        teleportY = createEditBox(leftPos + 12, topPos + 34, 35, 12, String.valueOf(tile.getTeleportY()), "TeleportY");
        teleportZ = createEditBox(leftPos + 12, topPos + 48, 35, 12, String.valueOf(tile.getTeleportZ()), "TeleportZ");
        
        m_142416_(teleportX);
        m_142416_(teleportY);
        m_142416_(teleportZ);
        
        // Offset section (center)
        int centerX = leftPos + 92 + 13;
        // centerX is leftPos + 105. North and South sit 22 above and 2 below centerY, while West
        // and East sit 10 above it, shifted 32 left and 12 right. With leftPos 112, centerX is
        // 217, the North and South boxes start at x 207 and the West box at 185.
        int centerY = topPos + 42;
        offsetNorth = createEditBox(centerX - 10, centerY - 22, 20, 10, String.valueOf(tile.getOffsetNorth()), "OffsetNorth");
        offsetSouth = createEditBox(centerX - 10, centerY + 2, 20, 10, String.valueOf(tile.getOffsetSouth()), "OffsetSouth");
        offsetWest = createEditBox(centerX - 32, centerY - 10, 20, 10, String.valueOf(tile.getOffsetWest()), "OffsetWest");
        offsetEast = createEditBox(centerX + 12, centerY - 10, 20, 10, String.valueOf(tile.getOffsetEast()), "OffsetEast");
        
        // Up/Down offsets (right side of offset section)
        offsetUp = createEditBox(centerX + 35, centerY - 22, 20, 10, String.valueOf(tile.getOffsetUp()), "OffsetUp");
        // Up and Down start at leftPos + 140, the same x as their labels in m_7286_, which are
        // drawn at topPos + 30 and topPos + 54, just below each 10-pixel box.
        offsetDown = createEditBox(centerX + 35, centerY + 2, 20, 10, String.valueOf(tile.getOffsetDown()), "OffsetDown");
        
        m_142416_(offsetNorth);
        m_142416_(offsetSouth);
        m_142416_(offsetWest);
        m_142416_(offsetEast);
        m_142416_(offsetUp);
        m_142416_(offsetDown);
        
        // Buttons section (bottom)
        worldTypeButton = Button.m_253074_(Component.m_237113_(tile.getWorldType().getDisplayName()), button -> {
            cycleWorldType();
        }).m_252987_(leftPos + 7, topPos + 65, 50, 16).m_253136_();
        
        // The three buttons are 50 wide and start 53 apart, from leftPos + 7 to leftPos + 113,
        // leaving 3-pixel gaps; each label is the current enum value's display name.
        teleportModeButton = Button.m_253074_(Component.m_237113_(tile.getTeleportMode().getDisplayName()), button -> {
            cycleTeleportMode();
        }).m_252987_(leftPos + 60, topPos + 65, 50, 16).m_253136_();
        
        teleportMethodButton = Button.m_253074_(Component.m_237113_(tile.getTeleportMethod().getDisplayName()), button -> {
            cycleTeleportMethod();
        }).m_252987_(leftPos + 113, topPos + 65, 50, 16).m_253136_();
        
        m_142416_(worldTypeButton);
        m_142416_(teleportModeButton);
        m_142416_(teleportMethodButton);
    }
    
    /**
     * Asks byId for the id one past the current one, so what follows the last value depends on
     * byId. The packet carries next.getId() rather than nextId, so the server receives the id byId
     * actually returned, which can differ from nextId. Sending, updating the local block entity
     * and relabelling the button happen in that order.
     */
    private void cycleWorldType() {
        TeleporterAccessTerminalBlockEntity.WorldType current = tile.getWorldType();
        int nextId = current.getId() + 1;
        TeleporterAccessTerminalBlockEntity.WorldType next = TeleporterAccessTerminalBlockEntity.WorldType.byId(nextId);
        
        sendUpdate("WorldType", next.getId());
        tile.setWorldType(next);
        worldTypeButton.m_93666_(Component.m_237113_(next.getDisplayName()));
    }
    
    /**
     * Same steps as cycleWorldType, applied to the teleport mode setting and its button.
     */
    private void cycleTeleportMode() {
        TeleporterAccessTerminalBlockEntity.TeleportMode current = tile.getTeleportMode();
        int nextId = current.getId() + 1;
        TeleporterAccessTerminalBlockEntity.TeleportMode next = TeleporterAccessTerminalBlockEntity.TeleportMode.byId(nextId);
        
        sendUpdate("TeleportMode", next.getId());
        tile.setTeleportMode(next);
        teleportModeButton.m_93666_(Component.m_237113_(next.getDisplayName()));
    }
    
    /**
     * Same steps as cycleWorldType, applied to the teleport method setting and its button.
     */
    private void cycleTeleportMethod() {
        TeleporterAccessTerminalBlockEntity.TeleportMethod current = tile.getTeleportMethod();
        int nextId = current.getId() + 1;
        TeleporterAccessTerminalBlockEntity.TeleportMethod next = TeleporterAccessTerminalBlockEntity.TeleportMethod.byId(nextId);
        
        sendUpdate("TeleportMethod", next.getId());
        tile.setTeleportMethod(next);
        teleportMethodButton.m_93666_(Component.m_237113_(next.getDisplayName()));
    }
    
    /**
     * The callback given to m_94151_ parses the text as an int and sends it under fieldName. Text
     * such as "-", "12a" or a number beyond int range throws NumberFormatException and sends
     * nothing, so a half-typed value never reaches the server.
     */
    private EditBox createEditBox(int x, int y, int width, int height, String initialText, String fieldName) {
        EditBox editBox = new EditBox(this.f_96547_, x, y, width, height, Component.m_237113_(""));
        editBox.m_94144_(initialText);
        editBox.m_94199_(10);
        editBox.m_94182_(true);
        editBox.m_94151_(text -> {
            try {
                int value = Integer.parseInt(text);
                sendUpdate(fieldName, value);
            } catch (NumberFormatException ignored) {
                // Invalid number, ignore
            }
        });
        return editBox;
    }
    
    /**
     * The position comes from the block entity, and the server drops the packet unless that
     * position holds the terminal whose menu the player has open.
     */
    private void sendUpdate(String fieldName, int value) {
        PacketHandler.INSTANCE.sendToServer(
            new ServerboundTerminalUpdatePacket(tile.m_58899_(), fieldName, value)
        );
    }
    
    @Override
    protected void m_7286_(@Nonnull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;
        
        // Draw main background
        guiGraphics.m_280218_(TEXTURE, leftPos, topPos, 0, 0, this.f_97726_, this.f_97727_);
        
        // Draw labels
        guiGraphics.m_280056_(this.f_96547_, "X", leftPos + 4, topPos + 22, 0x404040, false);
        guiGraphics.m_280056_(this.f_96547_, "Y", leftPos + 4, topPos + 36, 0x404040, false);
        guiGraphics.m_280056_(this.f_96547_, "Z", leftPos + 4, topPos + 50, 0x404040, false);
        
        guiGraphics.m_280056_(this.f_96547_, "Offsets", leftPos + 95, topPos + 10, 0x404040, false);
        guiGraphics.m_280056_(this.f_96547_, "Up", leftPos + 140, topPos + 30, 0x404040, false);
        guiGraphics.m_280056_(this.f_96547_, "Down", leftPos + 140, topPos + 54, 0x404040, false);
        
        // Render energy bar
        final int barHeight = 52;
        // Multiplying before dividing keeps small fractions: 5000 of 10000 gives 5000 * 52 / 10000
        // = 26 pixels, whereas 5000 / 10000 alone would be 0. A capacity of 0 takes the guard and
        // shows an empty bar instead of dividing by zero.
        int energyStored = this.f_97732_.getEnergy();
        int maxEnergyCapacity = this.f_97732_.getMaxEnergy();
        int stored = maxEnergyCapacity > 0 ? energyStored * barHeight / maxEnergyCapacity : 0;
        
        // left, top, width and barHeight must match the hover box in m_88315_ (leftPos + 158,
        // topPos + 10, 6, 52); change both together.
        final int left = leftPos + 158;
        final int top = topPos + 10;
        final int width = 6;
        final int color = 0xFF303030;
        // The filled rectangle runs from top + barHeight - stored down to the bottom, so it grows
        // upward; at 26 it covers the lower 26 of 52 pixels.
        final int filledColor = 0xFF20E020;
        
        // Background
        guiGraphics.m_280509_(left, top, left + width, top + barHeight, color);
        // Filled part (from bottom)
        guiGraphics.m_280509_(left, top + barHeight - stored, left + width, top + barHeight, filledColor);
    }
    
    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        
        // Render energy bar tooltip
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;
        int energyLeftPos = leftPos + 158;
        int energyTopPos = topPos + 10;
        int energyWidth = 6;
        int energyHeight = 52;
        
        // Both bounds are inclusive, so the hover area is 7 by 53 pixels, one more each way than
        // the drawn bar; the tooltip reads, for example, "5000 / 10000 FE".
        if (mouseX >= energyLeftPos && mouseX <= energyLeftPos + energyWidth && 
            mouseY >= energyTopPos && mouseY <= energyTopPos + energyHeight) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_(this.f_97732_.getEnergy() + " / " + this.f_97732_.getMaxEnergy() + " FE"), mouseX, mouseY);
        }
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
