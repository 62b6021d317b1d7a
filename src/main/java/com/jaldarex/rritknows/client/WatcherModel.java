package com.jaldarex.rritknows.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jaldarex.rritknows.entity.WatcherEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The watcher: one floating eye with a lid above and below.
 */
public class WatcherModel extends EntityModel<WatcherEntity> {

    private final ModelPart eye;

    public WatcherModel(ModelPart root) {
        // The name must match the child added in createBodyLayer, or getChild throws.
        this.eye = root.getChild("eye");
    }

    /** The eye is a 10-pixel cube hovering with its centre 13 pixels above the ground. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Model y grows downward with the ground at 24, so a pivot at 11 with a box from -5 to 5
        // puts the eye's centre 24 - 11 = 13 pixels up.
        PartDefinition eye = root.addOrReplaceChild("eye",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                PartPose.offset(0.0F, 11.0F, 0.0F));
        // The lids are thin slabs, children of the eye so they bob with it.
        eye.addOrReplaceChild("lid_top",
                CubeListBuilder.create().texOffs(40, 0).addBox(-6.0F, -1.0F, -6.0F, 12.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        // Both lid offsets are relative to the eye's pivot. Plus or minus 5 lands on the cube's
        // faces, and each slab's box grows outward from there.
        eye.addOrReplaceChild("lid_bottom",
                CubeListBuilder.create().texOffs(40, 2).addBox(-6.0F, 0.0F, -6.0F, 12.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, 5.0F, 0.0F));

        // 64x32 holds the 10x10x10 cube's 40-pixel unwrap and the lids beside it.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(WatcherEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // A slow bob of half a pixel, and the eye turns toward the player.
        this.eye.y = 11.0F + Mth.sin(ageInTicks * 0.1F) * 0.5F;
        // Model rotations are in radians, while the yaw and pitch passed in are in degrees.
        this.eye.yRot = netHeadYaw * ((float) Math.PI / 180F);
        this.eye.xRot = headPitch * ((float) Math.PI / 180F);
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        // The lids are children of the eye, so rendering the eye draws them too.
        this.eye.render(pose, buffer, light, overlay, colour);
    }
}
