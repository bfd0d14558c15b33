/*
 * Snowflake whose constructor ignores the given x, y and z. It places the flake within 1000 of the
 * player on x and y at a height of 1000..1999, then drifts it sideways and drops it each frame.
 * Below -100 it is re-placed the same way.
 */
package game.silhouette.Obj;

import game.silhouette.Player.Player;

// 雪
public class Snow01 extends Obj {

	// コンストラクタ
	public Snow01(float x,float y,float z,float h) {

		// 親クラスを呼ぶ
		super(x,y,z,h,255,1,"snow01",false);

		// プレイヤー周辺の上空にランダムに配置
		this.x = Player.getX() - 1000 + (int)(Math.random() * 2000);
		this.y = Player.getY() - 1000 + (int)(Math.random() * 2000);
		this.z = (int)(Math.random() * 1000) + 1000;

		// 移動量（横方向・落下速度）
		para[0] = (int)(Math.random() * 4) - 2;
		para[1] = (int)(Math.random() * 5) + 5;

	}

    // オーバーライドする：移動処理
    protected void moveAct() {

    	// 一定以上まで来たら上に戻す。それ以外は普通に落下させる
    	if(z < -100) {
    		x = Player.getX() - 1000 + (int)(Math.random() * 2000);
    		y = Player.getY() - 1000 + (int)(Math.random() * 2000);
    		z = (int)(Math.random() * 1000) + 1000;
    	}else {
    		x += para[0];
    		z -= para[1];
    	}

    }

}
