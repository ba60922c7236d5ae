package com.bravevan.drop;

import com.bravevan.drop.command.AdvanceDropCommands;
import com.bravevan.drop.config.AdvanceDropConfig;
import com.bravevan.drop.network.ChestRewardPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point for the mod; both the client and the dedicated server run it.
 */
public class AdvanceDrop implements ModInitializer {
	public static final String MOD_ID = "advancedrop";
	
	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Settings are loaded before the payload and commands are registered, so the config is in
		// place before either is set up.
		AdvanceDropConfig.load();
		LOGGER.info("Initializing AdvanceDrop networking & commands!");

		// Register the payload type for sending reward data to the client
		PayloadTypeRegistry.clientboundPlay().register(ChestRewardPayload.ID, ChestRewardPayload.CODEC);

		AdvanceDropCommands.register();
	}
}
