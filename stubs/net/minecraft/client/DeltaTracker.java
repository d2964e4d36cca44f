// Stand-in for Minecraft's DeltaTracker (net.minecraft.client): how far the frame is between two ticks.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ONE = new DefaultValue(1.0F);

	float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);

	record DefaultValue(float value) implements DeltaTracker {
		@Override
		public float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame) {
			return value;
		}
	}
}
