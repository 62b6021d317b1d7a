/*
 * Crawler model: a box body with four thin legs. createBodyLayer defines the mesh on a 32×16
 * texture. The constructor looks up the parts by the same child names, setupAnim sets their
 * rotations each frame, and renderToBuffer draws each part.
 */
package com.jaldarex.rritknows.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jaldarex.rritknows.entity.CrawlerEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The crawler: a small body on four legs.
 */
public class CrawlerModel extends EntityModel<CrawlerEntity> {

    private final ModelPart body;
    private final ModelPart legFL;
    private final ModelPart legFR;
    private final ModelPart legBL;
    private final ModelPart legBR;

    public CrawlerModel(ModelPart root) {
        this.body = root.getChild("body");
        this.legFL = root.getChild("leg_fl");
        this.legFR = root.getChild("leg_fr");
        this.legBL = root.getChild("leg_bl");
        this.legBR = root.getChild("leg_br");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The 5×4×5 body spans y −4 to 0 around a pivot at y 24, so its underside sits at 24; the
        // legs pivot at y 20 and reach 4 down to the same 24.
        root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -4.0F, -2.5F, 5.0F, 4.0F, 5.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        // One builder is shared by all four legs, so they all use the same texture region at u 20;
        // a box unwraps to 2 × (depth + width) wide, which is 20 for the body and 4 for a leg,
        // ending at u 24 within the 32 width.
        CubeListBuilder leg = CubeListBuilder.create()
                .texOffs(20, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F);
        // Legs sit at x ±2 and z ±2, just inside the body's ±2.5 footprint.
        root.addOrReplaceChild("leg_fl", leg, PartPose.offset(2.0F, 20.0F, -2.0F));
        root.addOrReplaceChild("leg_fr", leg, PartPose.offset(-2.0F, 20.0F, -2.0F));
        root.addOrReplaceChild("leg_bl", leg, PartPose.offset(2.0F, 20.0F, 2.0F));
        root.addOrReplaceChild("leg_br", leg, PartPose.offset(-2.0F, 20.0F, 2.0F));

        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    public void setupAnim(CrawlerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Diagonal legs move together; the body twitches slightly side to side.
        float swing = Mth.cos(limbSwing * 1.2F) * 1.1F * limbSwingAmount;
        // When standing still, limbSwingAmount is 0, so swing is 0 and the legs hang straight; at
        // full speed the rotation peaks at ±1.1 radians, and the cycle repeats every 2π / 1.2 ≈
        // 5.2 units of limbSwing.
        this.legFL.xRot = swing;
        this.legBR.xRot = swing;
        this.legFR.xRot = -swing;
        this.legBL.xRot = -swing;
        // Runs whether or not the crawler moves: the body sways about ±0.08 radians (about 4.6°)
        // with a period of 2π / 0.35 ≈ 18 ticks.
        this.body.yRot = Mth.sin(ageInTicks * 0.35F) * 0.08F;
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        // The model keeps no root reference, so each part is drawn separately, and any part added
        // to the mesh must also be drawn here.
        this.body.render(pose, buffer, light, overlay, colour);
        this.legFL.render(pose, buffer, light, overlay, colour);
        this.legFR.render(pose, buffer, light, overlay, colour);
        this.legBL.render(pose, buffer, light, overlay, colour);
        this.legBR.render(pose, buffer, light, overlay, colour);
    }
}
