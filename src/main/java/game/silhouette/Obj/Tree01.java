/*
 * A fixed object: its constructor sets it up, and each frame does nothing.
 */
package game.silhouette.Obj;

public class Tree01 extends Obj {

	public Tree01(float x, float y, float z, float h) {
		super(x, y, z, h , 255, 1, 11, 0, false);
	}
	
	@Override
	protected void moveAct() {
		
	}
	
}
