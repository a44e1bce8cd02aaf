/*
 * Swaps the models used to draw this mod's enhanced ball items. getModel returns a baked 3D model
 * found at "item/<path>_model" for every lookup. In GUI mode, renderItem is cancelled and run
 * again with a 2D model named after the item's path. A per-thread flag is set only during that
 * repeated GUI render, so the nested renderItem call and any getModel lookups inside it keep the
 * vanilla behavior instead of recursing. Items that aren't the enhanced type, or aren't in the
 * "ballenhancer" namespace, are left alone.
 */
package com.vallatia.ballenhancer.mixin.client;

import com.vallatia.ballenhancer.item.EnhancedBallItem;

import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Usa o modelo 3D para as Enhanced Balls em geral e um modelo 2D quando o render mode é GUI.
 */
@Mixin(class_918.class)
public abstract class BallEnhancerItemRendererMixin {

    /**
     * Vanilla renderItem overload, called to redo the render with the substituted GUI model.
     */
    @Shadow
    public abstract void method_23179(
            class_1799 stack,
            class_811 renderMode,
            boolean leftHanded,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay,
            class_1087 model
    );

    /**
     * Per-thread, so a render on one thread can't suppress swaps on another; true only inside the
     * finally-guarded re-render.
     */
    @Unique
    private static final ThreadLocal<Boolean> BALLENHANCER_RENDERING_GUI_OVERRIDE = ThreadLocal.withInitial(() -> false);

    /**
     * Variant paired with the 3D model id when building the id that is looked up.
     */
    @Unique
    private static final String BALLENHANCER_3D_MODEL_VARIANT = "fabric_resource";

    /** Troca o modelo pelo modelo 3D do item, exceto durante o render 2D da GUI. */
    @Inject(method = "getModel", at = @At("HEAD"), cancellable = true)
    private void ballenhancer$use3dModelForEnhancedBalls(
            class_1799 stack,
            class_1937 world,
            class_1309 entity,
            int seed,
            CallbackInfoReturnable<class_1087> cir
    ) {
        // During the GUI re-render the model passed in is kept as it is.
        if (BALLENHANCER_RENDERING_GUI_OVERRIDE.get()) return;

        class_2960 modelId = ballenhancer$get3dModelId(stack);
        // Null means the stack isn't one of this mod's balls, so the vanilla model stands.
        if (modelId == null) return;

        class_1087 model = class_310.method_1551()
                .method_1554()
                .method_4742(new class_1091(modelId, BALLENHANCER_3D_MODEL_VARIANT));
        cir.setReturnValue(model);
    }

    /**
     * Render 2D (ícones) para itens em render mode GUI.
     */
    @Inject(
            method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ballenhancer$use2dModelInGui(
            class_1799 stack,
            class_811 renderMode,
            boolean leftHanded,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay,
            class_1087 currentModel,
            CallbackInfo ci
    ) {
        if (BALLENHANCER_RENDERING_GUI_OVERRIDE.get()) return;
        // Only the GUI mode is redirected; every other mode keeps the 3D model supplied by
        // getModel.
        if (renderMode != class_811.field_4317) return; // só GUI

        class_2960 guiModelId = ballenhancer$get2dModelId(stack);
        if (guiModelId == null) return;

        class_1087 guiModel = class_310.method_1551()
                .method_1554()
                .method_4742(class_1091.method_61078(guiModelId));

        // Cancelling stops the original body from also drawing the incoming model after the
        // re-render.
        ci.cancel();

        // Without the flag, the nested call would reach this injector again and recurse; the
        // finally clears it even if rendering throws.
        BALLENHANCER_RENDERING_GUI_OVERRIDE.set(true);
        try {
            method_23179(stack, renderMode, leftHanded, matrices, vertexConsumers, light, overlay, guiModel);
        } finally {
            BALLENHANCER_RENDERING_GUI_OVERRIDE.set(false);
        }
    }

    /** Id do modelo 2D (GUI) do item. */
    @Unique
    private static class_2960 ballenhancer$get2dModelId(class_1799 stack) {
        String path = ballenhancer$getBallEnhancerItemPath(stack);
        if (path == null) return null;
        // For example, item ballenhancer:poke_ball_pp gives model id ballenhancer:poke_ball_pp.
        return class_2960.method_60655("ballenhancer", path);
    }

    @Unique
    private static class_2960 ballenhancer$get3dModelId(class_1799 stack) {
        String path = ballenhancer$getBallEnhancerItemPath(stack);
        if (path == null) return null;
        // For example, path poke_ball_pp gives ballenhancer:item/poke_ball_pp_model.
        return class_2960.method_60655("ballenhancer", "item/" + path + "_model");
    }

    @Unique
    private static String ballenhancer$getBallEnhancerItemPath(class_1799 stack) {
        // The type check runs first, so the registry lookup only happens for enhanced ball items.
        if (!(stack.method_7909() instanceof EnhancedBallItem)) return null;

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        // An enhanced ball item registered under another namespace is skipped, so no id is built
        // from its path.
        if (!"ballenhancer".equals(itemId.method_12836())) return null;
        return itemId.method_12832(); // ex: "poke_ball_pp_penalty"
    }
}
