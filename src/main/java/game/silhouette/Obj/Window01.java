/*
 * Like Wall01 but passes 2 instead of 1 to the superclass; moveAct does nothing.
 */
package game.silhouette.Obj;

public class Window01 extends Obj {

	public Window01(float x, float y, float z, float h) {
		super(x, y, z, h, 255, 1, 11, 2, false);
	}

	@Override
	protected void moveAct() {

	}

}
