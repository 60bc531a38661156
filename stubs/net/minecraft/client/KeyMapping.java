// Stand-in for the game's KeyMapping: a named key that the client holds down or releases.
package net.minecraft.client;

public class KeyMapping {
	public enum Category { GAMEPLAY }

	private final String name;
	private boolean down;

	/**
	 * The key code and category are ignored in this stub; the game's KeyMapping keeps both.
	 */
	public KeyMapping(String name, int key, Category category) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
