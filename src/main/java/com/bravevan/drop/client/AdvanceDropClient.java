/*
 * Wires up the client side of the reward popup. A receiver turns each ChestRewardPayload into a
 * popup animation, the overlay is drawn as a HUD element, and each client tick counts the popup
 * down.
 */
package com.bravevan.drop.client;

import com.bravevan.drop.AdvanceDrop;
import com.bravevan.drop.network.ChestRewardPayload;
import com.bravevan.drop.tier.ChestTier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

public class AdvanceDropClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ChestRewardPayload.ID, (payload, context) -> {
            // The handler moves onto the client thread because rendering and ticking also read the
            // overlay's static state there.
            context.client().execute(() -> {
                try {
                    // valueOf needs the exact enum constant name; an unknown name throws, and no
                    // popup appears.
                    ChestTier tier = ChestTier.valueOf(payload.tierName());
                    RewardPopupOverlay.triggerAnimation(tier);
                } catch (IllegalArgumentException e) {
                    // Ignore invalid tier names
                }
            });
        });
        
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(AdvanceDrop.MOD_ID, "reward_popup"), new RewardPopupOverlay());
        ClientTickEvents.END_CLIENT_TICK.register(client -> RewardPopupOverlay.tick());
    }
}
