/*
 * Base class for scene objects, holding world position, size, image and ten spare parameter slots.
 * Each frame, move() measures the distance to the player, projects the on-screen box, runs the
 * subclass moveAct(), then touch(), which calls touchAct() when a released touch lands inside the
 * box. draw() must follow move(), because it reads the draw_* fields and can_touch set there. The
 * static se3D_* fields share one monster sound among all monsters; changeMonsterSE3D restarts it
 * on a timer and sets its volume from the closest monster. sortObj returns object indices ordered
 * by ascending perceived distance.
 */
package game.silhouette.Obj;

import game.silhouette.Base.Base;
import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Player.Player;

import java.util.Arrays;
import java.util.Map;

// オブジェクト
public class Obj {

	// staticメンバ変数
	protected static float se3D_distance; // 怪物の音声のプレイヤーとの距離
	protected static long se3D_time; // 化け物の音声の再生時間
	protected static int se3D_num = 5; // 化け物の音声番号
	protected static long se3D_sound_id = 0; // 音ID

	// メンバ変数
	protected float x; // 座標x
	protected float y; // 座標y
	protected float z; // 座標z
	protected float h; // 縦幅（実寸）
	protected float w; // 横幅（実寸）
	protected int alpha; // 透明度
	/**
	 * Pattern 2 makes move() start fade 4 on contact, and in mode 4 it stops the object acting
	 * outside field 10.
	 */
	protected int hit_pattern; // 判定パターン：Obj.draw()では判定処理を行なわないため、各モードでの判定処理に適宜使用する
	protected String image_name; // 画像
	protected boolean touchable; // タッチ判定
	protected float distance2D; // 2D距離

    // 描画をまとめて管理：クリックなど判定に使用する
	protected float draw_x;
	protected float draw_top;
	protected float draw_bottom;
	protected float draw_w;

	// メンバ変数その２
	protected boolean can_touch; //タッチ可能フラグ
	/**
	 * Meaning depends on the subclass. setPara and getPara need i in 0..9, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	protected int[] para = new int[10]; // 汎用パラメータ

	// 種類と番号で指定する画像名（種類11：木・壁・窓）
	private static final Map<Integer,String[]> image_table = Map.of(11,new String[] {"tree01","wall01","window01"});

	// コンストラクタ
	public Obj(float x,float y,float z,float h,int alpha,int hit_pattern,String image_name,boolean touchable) {

		// メンバ変数初期化
		this.x = x;
		this.y = y;
		this.z = z;
		this.h = h;
		// The width keeps the image aspect ratio: a 100x200 image with h=400 gets w=200.
		this.w = MainFrame.getImageW(image_name) * (h / MainFrame.getImageH(image_name));
		this.alpha = alpha;
		this.hit_pattern = hit_pattern;
		this.image_name = image_name;
		this.touchable = touchable;
		// Stays 9999 until the first move(), so the distance checks in Monster01 fail before then.
		distance2D = 9999;

		// zが0だった場合、手前に来るように調整
		if(z == 0) {
			// For example, h=300 moves z from 0 to -20.
			this.z -= h / 15;
		}

	}

	// コンストラクタ：画像を種類と番号で指定する
	public Obj(float x,float y,float z,float h,int alpha,int hit_pattern,int image_kind,int image_num,boolean touchable) {

		this(x,y,z,h,alpha,hit_pattern,image_table.get(image_kind)[image_num],touchable);

	}

    // オーバーライドする：移動処理
    protected void moveAct() {}

    // オーバライドする：タッチ処理
    protected void touchAct() {}

    // パラメータ登録
    public void setPara(int i,int p) {
    	para[i] = p;
    }

    // ゲッター
    public float getX() {
    	return x;
    }
    public float getY() {
    	return y;
    }
    public float getZ() {
    	return z;
    }
    public float getH() {
    	return h;
    }
    public float getW() {
    	return w;
    }
    public String getImageName() {
    	return image_name;
    }
    public int getAlpha() {
    	return alpha;
    }
    public int getHitPattern() {
    	return hit_pattern;
    }
    public float getDistance2D() {
    	return distance2D;
    }
    public float getDrawX() {
    	return draw_x;
    }
    public float getDrawTop() {
    	return draw_top;
    }
    public float getDrawBottom() {
    	return draw_bottom;
    }
    public float getDrawW() {
    	return draw_w;
    }

    // パラメータの取得
    public int getPara(int i) {
    	return para[i];
    }

	// 音の距離を計算
	public void changeSE3D(int num,long id) {

		// 音量計算
		float vol;
		// Full volume under 500, a linear fade to 0 at 1500, and silence beyond. For example, 1000
		// gives (1000-500)/1000 = 0.5.
		if(distance2D < 1500) {
			if(distance2D < 500) {
				vol = 1.0f;
			}else {
				vol = (1000.0f - (distance2D - 500.0f)) / 1000.0f;
			}
		}else {
			vol = 0;
		}

		// 音量設定
		MainFrame.changeSEvol(num,vol,id);

	}

	// 怪物の音の距離計算
	public void changeMonsterSE3D() {

		// n秒に一回、SEを再生
		if(System.currentTimeMillis() - se3D_time > 3400) {
			se3D_sound_id = MainFrame.playSE(se3D_num,1.0f);
			se3D_time = System.currentTimeMillis();
			se3D_distance = 9999; // 新しい音は今の距離で音量を決め直す
		}

		// 距離に応じた音量調整
		if(se3D_distance > distance2D) {
			se3D_distance = distance2D;
			changeSE3D(se3D_num,se3D_sound_id);
		}

	}

	// オブジェクト配列ソート
	public static int[] sortObj(Obj[] o,int num) {

	    // プレイヤーの角度を参考に各オブジェクト距離順でソート
	    int[] re = new int[num];
	    float[] d = new float[num];
	    float[] d2 = new float[num];
	    for(int i=0;i<num;i++) {

	    	// nullの場合は巨大な値を入れる
	    	if(o[i] != null) {
	    		d[i] = Player.getDistanceVer(o[i].getDistance2D(),o[i].getX(),o[i].getY(),o[i].getZ()); // 実際の距離（所謂2d距離にz軸画面角度を掛け合わせる）
	    	}else {
	    		d[i] = 99999;
	    	}

	    }

	    // ソート前の配列を保存
	    for(int i=0;i<num;i++) {
	    	d2[i] = d[i];
	    }

	    // ソート
	    Arrays.sort(d);

	    // ソート後、別配列としてパターンを保存
	    for(int i=0;i<num;i++) {
	    	for(int j=0;j<num;j++) {
	    		if(d[i] == d2[j]) { // 値が同じだったら
	    			re[i] = j;
	    			d2[j] = Float.NaN; // 使用済みの印（NaNはどの値とも一致しない）
	    			break;
	    		}
	    	}
	    }

	    // 結果を返す
		return re;

	}

	// 適切なアイテム獲得処理
	public void getItem(String name,String text0,String text1,boolean delete) {

		// SE再生
		MainFrame.playSE(3,1.0f);

		// ヒントを与える（テキストが設定されている場合）
		if(!text0.equals("")) {
			Base.setText(text0,text1); // 文章表示
		}

		// アイテムとして取得する
		Player.setItem(name);

		// アイテムを使用してこのオブジェクトを消す場合
		if(delete) {

			// 使用したこのオブジェクトを見つける
		    Obj[] obj = MainFrame.getObj();
		    int num = MainFrame.getObjNum();
		    for(int i=0;i<num;i++) { // オブジェクト総数分捜索
		    	if(obj[i] != null) {
		    		if(obj[i] == this) { // 見つけた
		    			obj[i] = null; // 消す
		    			return;
		    		}
		    	}
		    }

		}

	}

	// 移動処理実本体
	public void move() {

		// 一定距離以上にいる場合移動処理を行わない
		distance2D = Player.getDistance2D(x,y,z); // 2D距離を設定
		if(distance2D > Player.getViewDistanceMax()) {
		    return;
		}

    	// 描画座標を確定
		draw_x      = Player.getDrawX(                x,y,z);
		draw_top    = Player.getDrawTop(              x,y,z,h);
		draw_bottom = Player.getDrawBottom(           x,y,z,h);
		draw_w      = Player.getDrawW( image_name,h,           draw_top,draw_bottom);

		// パターン2の場合、モード4ではフィールド10以外で移動処理を行わない
		if(hit_pattern == 2) {
			int mode = MainFrame.getMode();
			if(mode == 4) {
				if(Field.getNum() == 10) {
				}else {
					return;
				}
			}
		}

		// 近ければプレイヤーと重複判定
		if(distance2D < 50) {
			if(hit_pattern == 2) { // 重複パターンが2だったら
		    	Base.fade(4,null);
			}
		}

		// パラメータごとの移動処理
		moveAct();

		// クリック処理
		touch();

	}

    // クリック判定
    public void touch() {

    	// タッチ不可能のオブジェクトならreturn
    	if(!touchable) {
    		return;
    	}

		// カメラから一定距離以上はクリック判定をしない
		if((h < 800 && distance2D < 200) || (h >= 800 && distance2D < 800)) {
	    	can_touch = true;
		}else {
	    	can_touch = false;
	    	return;
		}

		// 押した場所が範囲内だったら
    	for(int ti=0;ti<MainFrame.getTouchNum();ti++) {
        	float touch_x = MainFrame.getTouchUpX(ti);
        	float touch_y = MainFrame.getTouchUpY(ti);
        	// A touch counts only inside x 200..654 and y 100..380 and within the object's box.
        	// The first hit runs touchAct once and stops the loop.
        	if(touch_x > 200 && touch_x < 654) {
            	if(touch_y > 100 && touch_y < 380) {
                	if(touch_x > draw_x - draw_w / 2 && touch_x < draw_x + draw_w / 2) {
                    	if(touch_y > draw_top && touch_y < draw_bottom) {
                    		touchAct();
                    		return;
                    	}
                	}
            	}
        	}
    	}

    }

    // 描画
    public void draw() {

    	//画面に表示
    	Player.drawLook(this);

    	// タッチ可能オブジェクトであり、クリック可能な場合は適切にカーソル表示
    	if(touchable) {
        	if(can_touch) {

        		// 画面内に収める
        		float x1 = draw_x - draw_w / 2;
        		float x2 = draw_x + draw_w / 2;
        		float y1 = draw_top;
        		float y2 = draw_bottom;
        		if(x1 < 0) {
        			x1 = 0;
        		}
        		if(x2 > 854) {
        			x2 = 854;
        		}
        		if(y1 < 0) {
        			y1 = 0;
        		}
        		if(y2 > 480) {
        			y2 = 480;
        		}

        		// カーソルを表示
            	if(draw_x > 0 && draw_x < 854) {
            		// Alpha pulses from 0 to 255 and back every 2000 ms; at 500 ms, sin(π/4)≈0.71
            		// gives about 180.
            		MainFrame.drawGraXY("cursol",(x1 + x2) / 2,((y1 + y2) / 2) - 100,(x1 + x2) / 2 + 100,(y1 + y2) / 2,(float)(255 * Math.sin(Math.PI * ((float)(System.currentTimeMillis() % 2000) / 2000))));
            	}
        	}
    	}

    }

}
