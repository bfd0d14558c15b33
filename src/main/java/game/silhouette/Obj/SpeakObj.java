/*
 * A touchable object that shows its two stored hint lines through Base.setText on every touch.
 * Unlike ItemObj, it gives no item and is never removed.
 */
package game.silhouette.Obj;

import game.silhouette.Base.Base;

// しゃべる（ヒントを言う）オブジェクト
public class SpeakObj extends Obj{

	// メンバ変数
	private String[] text = new String[2]; // ヒントの配列

	// コンストラクタ
	public SpeakObj(String name,float x,float y,float z,float h,int alpha,String text0,String text1) {

		// 親クラスを呼ぶ
		super(x,y,z,h,alpha,1,name,true);

		// メンバ変数初期化
		text[0] = text0;
		text[1] = text1;

	}

    // オーバーライドする：移動処理
    protected void moveAct() {}

    // オーバーライドする：タッチ処理
    protected void touchAct() {

    	// 文章表示
    	Base.setText(text[0],text[1]);

    }

}
