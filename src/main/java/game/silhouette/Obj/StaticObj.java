package game.silhouette.Obj;

// 静止オブジェクト
public class StaticObj extends Obj{

	// コンストラクタ
	public StaticObj(String name,float x,float y,float z,float h,int alpha) {

		// 親クラスを呼ぶ
		super(x,y,z,h,alpha,1,name,false);

	}

    // オーバーライドする：移動処理
    protected void moveAct() {}


}
