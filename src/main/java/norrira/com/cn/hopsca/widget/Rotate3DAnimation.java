/*
 * A view animation that uses a Camera to rotate around the vertical axis, interpolating the angle
 * while it moves the view along the z axis.
 */
package norrira.com.cn.hopsca.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴翻转的动画：从 fromDegrees 转到 toDegrees，轴心 (centerX, centerY)；depthZ 是翻转时离开屏幕的深度，
 * reverse 为 true 时由近及远，否则由远及近
 */
public class Rotate3DAnimation extends Animation {
	private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
	private final boolean reverse;
	private final Camera camera = new Camera();

	public Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();
		// With reverse set, the depth grows from 0 to depthZ; otherwise it shrinks from depthZ to
		// 0. Halfway through, both give depthZ/2.
		camera.translate(0, 0, depthZ * (reverse ? interpolatedTime : 1 - interpolatedTime));
		camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting to the origin first and back afterwards makes the rotation pivot on (centerX,
		// centerY) rather than on the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
