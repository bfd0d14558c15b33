/*
 * Object built at alpha 255 whose moveAct does nothing.
 */
package game.silhouette.Obj;

public class Wall01 extends Obj {

	public Wall01(float x, float y, float z, float h) {
		super(x, y, z, h, 255, 1, 11, 1, false);
	}

	@Override
	protected void moveAct() {

	}

}
