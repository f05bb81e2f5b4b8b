// Stand-in for Forge's RenderLevelStageEvent: posted on MinecraftForge.EVENT_BUS.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Stage { AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_LEVEL }

    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }
}
