package game.silhouette.Obj;

// 学校
public class School01 extends Obj {

	// コンストラクタ
	public School01(float x,float y,float z,float h) {

		// 親クラスを呼ぶ
		super(x,y,z,h,255,1,"school",true);

	}

    // オーバーライドする：移動処理
    protected void moveAct() {}

    // オーバーライドする：タッチ処理
    protected void touchAct() {}

}
