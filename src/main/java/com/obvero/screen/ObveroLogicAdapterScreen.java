/*
 * A container screen for the logic adapter with seven buttons, four in a left inputs column and
 * three in a right outputs column, each standing for a signal mode id 0 to 6. A click only sends a
 * LogicAdapterUpdatePacket with key "mode"; the screen never changes the mode itself. Each frame
 * it reads the current mode back from the menu, disables the button whose list index equals it and
 * draws the mode, output signal, timer and input status below.
 */
package com.obvero.screen;

import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.menu.ObveroLogicAdapterMenu;
import com.obvero.network.LogicAdapterUpdatePacket;
import com.obvero.network.PacketHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ObveroLogicAdapterScreen extends AbstractContainerScreen<ObveroLogicAdapterMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("obvero",
            "textures/gui/teleporter_access_terminal.png");
    private final List<Button> modeButtons = new ArrayList<>();

    public ObveroLogicAdapterScreen(ObveroLogicAdapterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Fixed 176 by 166 panel size, used both to centre the background and to size its texture
        // draw.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared first so the list holds only the seven new buttons if this method runs again;
        // render maps list index to mode id, so stale entries would shift that mapping.
        this.modeButtons.clear();

        int buttonWidth = 75;
        int buttonHeight = 20;
        int spacing = 4;
        // Rows are buttonHeight plus spacing, 24 px, apart: the fourth input row (index 3) starts
        // at top + 35 + 72 = 107.
        int startYIn = this.f_97736_ + 35;
        int startXIn = this.f_97735_ + 10;

        // Each id must equal the button's position in modeButtons, because render disables a
        // button by comparing its list index with the current mode id; adding them in order 0 to 6
        // keeps the two aligned.
        this.modeButtons.add(createModeButton(0, Component.m_237115_("gui.obvero.logic_adapter.sim"), startXIn,
                startYIn + (buttonHeight + spacing) * 0, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.sim.tooltip"));
        this.modeButtons.add(createModeButton(1, Component.m_237115_("gui.obvero.logic_adapter.confirm"),
                startXIn, startYIn + (buttonHeight + spacing) * 1, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.confirm.tooltip"));
        this.modeButtons.add(createModeButton(2, Component.m_237115_("gui.obvero.logic_adapter.warp"), startXIn,
                startYIn + (buttonHeight + spacing) * 2, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.warp.tooltip"));
        this.modeButtons.add(createModeButton(3, Component.m_237115_("gui.obvero.logic_adapter.cancel"), startXIn,
                startYIn + (buttonHeight + spacing) * 3, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.cancel.tooltip"));

        // The output column restarts at row 0, so its three buttons line up with the first three
        // input buttons.
        int startXOut = this.f_97735_ + 115;
        int startYOut = this.f_97736_ + 35;

        this.modeButtons.add(createModeButton(4, Component.m_237115_("gui.obvero.logic_adapter.sim_warn"),
                startXOut, startYOut + (buttonHeight + spacing) * 0, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.sim_warn.tooltip"));
        this.modeButtons.add(createModeButton(5, Component.m_237115_("gui.obvero.logic_adapter.warp_warn"),
                startXOut, startYOut + (buttonHeight + spacing) * 1, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.warp_warn.tooltip"));
        this.modeButtons.add(createModeButton(6, Component.m_237115_("gui.obvero.logic_adapter.both_warn"),
                startXOut, startYOut + (buttonHeight + spacing) * 2, buttonWidth, buttonHeight,
                "gui.obvero.logic_adapter.both_warn.tooltip"));

        for (Button btn : this.modeButtons) {
            this.m_142416_(btn);
        }
    }

    private Button createModeButton(int id, Component label, int x, int y, int width, int height, String tooltipKey) {
        // The lambda captures the id, so each button always sends its own mode.
        return Button.m_253074_(label, button -> {
            sendUpdate(id);
        }).m_252987_(x, y, width, height)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_(tooltipKey)))
                .m_253136_();
    }

    private void sendUpdate(int modeId) {
        // The position comes from the menu's block entity at click time; the server accepts it
        // only if it matches the adapter behind the sender's open menu.
        PacketHandler.sendToServer(new LogicAdapterUpdatePacket(
                this.f_97732_.getBlockEntity().m_58899_(),
                "mode",
                modeId));
    }

    @Override
    protected void m_280003_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // These positions are small fixed offsets, unlike render, which adds f_97735_ and
        // f_97736_; the headers at x 18 and 118 sit over the button columns that start 10 and 115
        // px in.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("gui.obvero.logic_adapter.inputs_label"), 18, 20, 0x0000AA, false);
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("gui.obvero.logic_adapter.outputs_label"), 118, 20, 0xAA0000, false);
    }

    @Override
    protected void m_7286_(@Nonnull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Integer division centres the panel: a 427 by 240 window gives x = (427 - 176) / 2 = 125
        // and y = (240 - 166) / 2 = 37.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);

        // Exactly one button is disabled when the id is 0 to 6; for any other id every button
        // stays active.
        int currentMode = this.f_97732_.getSignalModeId();
        for (int i = 0; i < this.modeButtons.size(); i++) {
            this.modeButtons.get(i).f_93623_ = (currentMode != i);
        }

        ObveroLogicAdapterBlockEntity.SignalMode mode = ObveroLogicAdapterBlockEntity.SignalMode
                .byId(currentMode);

        // Status lines sit 12 px apart, at 125, 137 and 149 below the panel top.
        int statusY = this.f_97736_ + 125;
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237110_("gui.obvero.logic_adapter.mode_label", mode.getDisplayName()),
                this.f_97735_ + 8, statusY, 0x404040, false);

        int signalStrength = this.f_97732_.getOutputSignalStrength();
        // Both the signal line and its timer are drawn only while the output signal is above zero.
        if (signalStrength > 0) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.obvero.logic_adapter.recent_signal_label",
                    signalStrength), this.f_97735_ + 8, statusY + 12, 0xAA0000, false);

            int timer = this.f_97732_.getOutputTimer();
            // The timer is divided by 20 and printed with one decimal, so 30 shows as 1.5s.
            float seconds = timer / 20.0f;
            guiGraphics.m_280056_(this.f_96547_, String.format("%.1fs", seconds), this.f_97735_ + 120, statusY + 12,
                    0x808080, false);
        }

        // The input line uses the third status row whether or not the output line above it is
        // shown.
        if (this.f_97732_.hasInputSignal()) {
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("gui.obvero.logic_adapter.signal_in_label"), this.f_97735_ + 8,
                    statusY + 24, 0xFF0000, false);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
    }
}
