/*
 * Moves a train along y by 10 per frame, jumping up 7000 once below -1000, and replays effect 1
 * every 6000 ms.
 */
package game.silhouette.Obj;

import game.silhouette.Main.MainFrame;

public class Train01 extends Obj {

	private long sound_id = MainFrame.playSE(1, 0.0f); // 効果音ID
	private long time = System.currentTimeMillis(); // 最後に音が再生されたときのミリ秒

	public Train01(float x, float y, float z, float h) {
		super(x, y, z, h , 255, 1, "train01", false);
	}
	
	@Override
	protected void moveAct() {
		// 移動の決定
		if (y < -1000) y += 7000;
		else           y -= 10;
		
		// サウンドの再生
		if (System.currentTimeMillis() - time > 6000) {
			sound_id = MainFrame.playSE(1, 1.0f);
			time = System.currentTimeMillis();
		}
		// Runs every frame with the newest sound_id so the playing effect follows the moving
		// train.
		changeSE3D(1, sound_id);
	}

}
