/*
 * A touchable pickup. Touching it gives the player its image name as an item, shows the two hint
 * lines unless the first is empty, and removes the object from the scene.
 */
package game.silhouette.Obj;

// アイテムを持つオブジェクト
public class ItemObj extends Obj{

	// メンバ変数
	private String[] text = new String[2]; // ヒントの配列

	// コンストラクタ
	public ItemObj(String name,float x,float y,float z,float h,int alpha,String text0,String text1) {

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

    	// アイテムとして取得する
    	getItem(image_name,text[0],text[1],true);

    }

}
