/*
 * A touchable exit. The constructor stores a destination (where, go_x, go_y, angle) in para[0..3].
 * Touching it copies them into a ten-slot array, with 1000 in slot 4 and -1 in slots 5 to 9, and
 * passes it to Base.fade mode 1.
 */
package game.silhouette.Obj;

import game.silhouette.Base.Base;

// 移動機能を持つオブジェクト
public class MoveObj extends Obj{

	// コンストラクタ
	public MoveObj(String name,float x,float y,float z,float h,int alpha,int where,int go_x,int go_y,int angle) {

		// 親クラスを呼ぶ
		super(x,y,z,h,alpha,1,name,true);

		// メンバ変数初期化
		para[0] = where;
		para[1] = go_x;
		para[2] = go_y;
		para[3] = angle;

	}

    // オーバーライドする：移動処理
    protected void moveAct() {}

    // オーバーライドする：タッチ処理
    protected void touchAct() {

    	// フィールドへ移動する
    	int[] p = new int[10];

    	p[0] = para[0];
    	p[1] = para[1];
    	p[2] = para[2];
    	p[3] = para[3];
    	p[4] = 1000;
    	for(int i=5;i<10;i++) { p[i] = -1; }

    	Base.fade(1,p);

    }

}
