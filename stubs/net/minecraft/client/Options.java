// Stand-in for the game's Options: the camera type, mouse sensitivity and view bobbing.
package net.minecraft.client;

public class Options {
	private CameraType cameraType = CameraType.FIRST_PERSON;
	private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
	private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}

	public OptionInstance<Double> sensitivity() {
		return sensitivity;
	}

	public OptionInstance<Boolean> bobView() {
		return bobView;
	}
}
