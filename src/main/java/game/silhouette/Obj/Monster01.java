/*
 * A monster with hit pattern 2. While near and on screen it walks toward the player, and each
 * frame it feeds its distance into the shared monster sound so the volume follows the closest
 * monster.
 */
package game.silhouette.Obj;

import game.silhouette.Main.MainFrame;
import game.silhouette.Player.Player;

// 化け物
public class Monster01 extends Obj{

	// コンストラクタ
	public Monster01(String name,float x,float y,float z,float h,int alpha) {

		// 親クラスを呼ぶ
		super(x,y,z,h,alpha,2,name,false);

		// 3D音が設定されてなかったら設定
		if(se3D_sound_id == 0) {
			// The sound fields are static, so the sound starts only when a monster is built while
			// the shared id is still 0.
			se3D_sound_id = MainFrame.playSE(se3D_num,1.0f);
			se3D_time = System.currentTimeMillis();
			se3D_distance = 9999;
		}

	}

    // オーバーライドする：移動処理
    protected void moveAct() {

        // 画面に表示されている場合のみ
        if(distance2D < 2500 && draw_x + draw_w / 2 > 0 && draw_x - draw_w / 2 < 854) {

        	// プレイヤーの座標を取得
        	float player_x = Player.getX();
        	float player_y = Player.getY();

        	// プレイヤーの座標へ近づく
        	x += (player_x - x) * 2 / distance2D;
        	y += (player_y - y) * 2 / distance2D;

        }

        // 怪物の3D音再設定
        changeMonsterSE3D();

    }

    // オーバーライドする：タッチ処理
    protected void touchAct() {}

}
