/*
 * Moves a butterfly each frame by its para[3] and para[4] steps, picks a new random heading every
 * 3000 ms, and sets its height on a 2000 ms sine wave between 50 and 150.
 */
package game.silhouette.Obj;

// 蝶
public class Butterfly01 extends Obj {

	// メンバ変数
	private long timer = 0; // タイマー

	// コンストラクタ
	public Butterfly01(float x,float y,float z,float h) {

		// 親クラスを呼ぶ
		super(x,y,z,h,255,1,"butterfly01",false);

		timer = System.currentTimeMillis();

	}

    // オーバーライドする：移動処理
    protected void moveAct() {

    	// 適宜移動
    	x += para[3] * 1;
    	y += para[4] * 1;

    	// たまに旋回
    	if(System.currentTimeMillis() - timer > 3000) {
    		// Each step becomes -1, 0 or 1. Both start at 0, so the butterfly hovers in place
    		// until the first turn.
    		para[3] = (int)(Math.random() * 3.0) - 1;
    		para[4] = (int)(Math.random() * 3.0) - 1;
    		timer = System.currentTimeMillis();
    	}

    	// sin関数を使いz軸繰り返し
    	z = (float)(100 + 50 * Math.sin((2 * Math.PI * (System.currentTimeMillis() % 2000)) / 2000));

    }

}
