/*
 * Keeps all first-person player state in static fields: position, eye height, heading, an
 * inventory of up to 50 item names and ten "mind" story flags. Each frame, touch() reads the two
 * on-screen pads into a stick deflection and heading change, and move() turns those into a step in
 * x/y, undoes the step when Field.hit reports a collision, and recomputes eye height z and the
 * horizon row. The projection helpers then use that state to map world points to screen
 * coordinates, and drawLook fades and draws an Obj with them. A separate menu path (moveMenu,
 * drawMenu, drawMap) bounces inventory icons, handles the menu buttons and fades a map in and out
 * through map_count.
 */
package game.silhouette.Player;

import game.silhouette.Base.Base;
import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Obj;

public class Player {
	
	/**
	 * x,y are the planar world position; z is the eye height, rebuilt by every move() from the
	 * base eye height h plus div_y and the walking bob.
	 */
	private static float x = 50f,y = 50f,z = 0f,h = 120f;
	/**
	 * drawLook skips objects farther than the max or nearer than the min, and fades those within
	 * 300 units of the max.
	 */
	private static float view_distance_max = 3000f,view_distance_min = 20f;
	/**
	 * look_angle_x is the heading in degrees, wrapped into [-180,180] by touch() and move();
	 * look_angle_y is a vertical tilt that no shown code changes from 0.
	 */
	private static float look_angle_x = 1f,look_angle_y = 0f;
	/**
	 * view_angle_x is the horizontal field of view in degrees; upper/under are the vertical angles
	 * above and below the horizon; hi/low bound look_angle_y for the div_y update in touch().
	 */
	private static float view_angle_x = 90f,view_angle_upper = 50f,view_angle_under = 60f,view_angle_hi = 20f,view_angle_low = -20f;
	private static float view_width = 854f,view_height = 480f;
	/**
	 * Screen Y of the horizon row. It stays 0 until move() first runs; with the defaults it
	 * becomes 480*50/110 ≈ 218.2.
	 */
	private static float horizon = 0f;
	/**
	 * At full stick deflection, walk_speed is world units per frame and view_speed is degrees of
	 * turn per frame.
	 */
	private static float walk_speed = 5.0f,view_speed = 3.0f;
	/**
	 * move_distance is the left-pad deflection clamped to 0..150; move_digree is the drag
	 * direction in radians, offset by π/2.
	 */
	private static float move_distance,move_digree;
	private static boolean walk_move,look_move;
	/**
	 * 0 when idle, otherwise 1..40 through one head-bob cycle; value 1 triggers the footstep
	 * sound.
	 */
	private static int walk_count;
	/**
	 * The last step applied by move(), kept so canselMove can undo it.
	 */
	private static float vx,vy;
	
	private static final int item_num = 50;
	private static final int item_w = 80;
	/**
	 * Parallel arrays indexed by slot; a null or "" name marks an empty slot, and the x/y/vx/vy
	 * entries drive the bouncing icons in the menu.
	 */
	private static String[] item = new String[item_num];
	private static float[] item_x = new float[item_num];
	private static float[] item_y = new float[item_num];
	private static float[] item_vx = new float[item_num];
	private static float[] item_vy = new float[item_num];
	
	private static final int mind_num = 10;
	private static boolean[] mind = new boolean[mind_num];
	
	/**
	 * True while the right pad is held this frame; it suspends the easing of div_y back to 0.
	 */
	private static boolean view_y_move;
	
	/**
	 * 0 means no map; 1..19 fade the map in, 20 holds it fully shown, 21..39 fade it out, and 40
	 * resets to 0.
	 */
	private static int map_count = 0;
	private static int walk_se = 9;
	/**
	 * Vertical eye offset in the range ±100, taken from the right-pad drag; it eases back to 0
	 * once the pad is released.
	 */
	private static float div_y = 0;
	
	/**
	 * Clears all ten flags; position, heading and items are left untouched.
	 */
	public static void init(){
		//ミンド設定
		mind[0] = false;
		mind[1] = false;
		mind[2] = false;
		mind[3] = false;
		mind[4] = false;
		mind[5] = false;
		mind[6] = false;
		mind[7] = false;
		mind[8] = false;
		mind[9] = false;
		
	}
	
	/**
	 * A num of -1 clears every flag, and any other value sets that one flag; both paths start
	 * Base.fade mode 3. An index outside 0..9 other than -1 throws.
	 */
	public static void setMind(int num,boolean mind){
		
		if(num != -1){
			Player.mind[num] = mind;
		}else{
			for(int i=0 ; i < mind_num ; i++){
				Player.mind[i] = false;
			}
		}
		
		Base.fade(3,null);
	}
	
	public static void setWalkSE(int n){
		walk_se = n;
	}
	
	/**
	 * Same as setMind for one flag, but without starting a fade.
	 */
	public static void setMindOnly(int num,boolean m){
		mind[num] = m;
	}
	
	public static void setX(float xx){
		x = xx;
	}
	
	public static void setY(float yy){
		y = yy;
	}
	
	/**
	 * The value is not wrapped here; the next touch() or move() brings it into [-180,180].
	 */
	public static void setLookAngleX(int a){
		look_angle_x = a;
	}
	
	public static void setItem(int num,String name){
		item[num] = name;
	}
	
	/**
	 * Fills the first empty slot without checking for duplicates; when all 50 slots are taken, the
	 * name is dropped.
	 */
	public static void setItem(String name){
		for(int i=0 ; i < item_num ; i++){
			if(item[i] == null || item[i].equals("")){
				item[i] = name;
				break;
			}
		}
	}
	
	public static void setMapCount(int m){
		map_count = m;
	}
	
	public static int getMapCount(){
		return map_count;
	}
	
	public static boolean getMind(int num){
		return mind[num];
	}
	
	public static int getItemNum(){
		return item_num;
	}
	
	public static String getItem(int num){
		return item[num];
	}
	
	public static int getMindNum(){
		return mind_num;
	}
	
	public static float getX(){
		return x;
	}
	
	public static float getY(){
		return y;
	}
	
	public static float getLookAngleX(){
		return look_angle_x;
	}
	
	public static float getLookAngleY(){
		return look_angle_y;
	}
	
	public static float getViewAngleX(){
		return view_angle_x;
	}
	
	public static float getHorizon(){
		return horizon;
	}
	
	public static float getViewWidth(){
		return view_width;
	}
	
	public static float getViewHeight(){
		return view_height;
	}
	
	public static float getMoveDigree(){
		return move_digree;
	}
	
	public static boolean getWalkMove(){
		return walk_move;
	}
	
	public static boolean getLookMove(){
		return look_move;
	}
	
	public static float getViewDistanceMax(){
		return view_distance_max;
	}
	
	/**
	 * Planar Euclidean distance; z is ignored.
	 */
	public static float getDistance2D(float x,float y,float z){
		
		return (float)Math.sqrt(Math.pow(Player.x - x,2) + Math.pow(Player.y - y,2));
	}
	
	/**
	 * Depth along the view direction, found as planar distance times the cosine of the relative
	 * bearing, e.g. 100 units at 60° off-axis gives 50.
	 */
	public static float getDistanceVer(float x,float y,float z){
		
		double angle = getObjAngleX(x,y,z);//角度取得(ラジアン)
		
		return (float)(getDistance2D(x,y,z) * Math.cos(angle));
	}
	
	public static float getDistanceVer(float dis,float x,float y,float z){
		
		double angle = getObjAngleX(x,y,z);//角度取得(ラジアン)
		
		return (float)(dis * Math.cos(angle));
	}
	
	/**
	 * Maps the relative bearing linearly onto screen x: 0 gives the centre (427), ±45° (half of
	 * the 90° field) gives the edges, and 22.5° gives 427+427*0.5 = 640.5.
	 */
	public static float getDrawX(float x,float y,float z){
		
		double obj_angle_x = getObjAngleX(x,y,z);//角度取得(ラジアン)
		
		return (float)(view_width / 2f + (view_width / 2f) * (obj_angle_x / Math.toRadians((view_angle_x / 2f))));
	}
	
	/**
	 * The elevation from the eye to the object's top (z+h) is scaled by tan of the upper angle and
	 * applied above the horizon. With eye 120, z 0, h 240 and depth 120: tan 45° = 1, tan 50° ≈
	 * 1.192, top ≈ 218.2 − 0.839*218.2 ≈ 35.1.
	 */
	public static float getDrawTop(float x,float y,float z,float h){
		
		float dis = getDistanceVer(x,y,z);
		
		double obj_angle_top = Math.atan2((z + h) - Player.z,dis);
		
		return horizon - (float)(Math.tan(obj_angle_top) / Math.tan(Math.toRadians(view_angle_upper - look_angle_y))) * horizon;
	}
	
	/**
	 * Mirrors getDrawTop below the horizon using the under angle. With eye 120, base 0 and depth
	 * 120: tan 45°/tan 60° ≈ 0.577, times 261.8 gives bottom ≈ 369.4.
	 */
	public static float getDrawBottom(float x,float y,float z,float h){
		
		float dis = getDistanceVer(x,y,z);
		
		double obj_angle_bottom = Math.atan2(Player.z - z,dis);
		
		return horizon + (float)(Math.tan(obj_angle_bottom) / Math.tan(Math.toRadians(view_angle_under + look_angle_y))) * (view_height - horizon);
	}
	
	/**
	 * Returns the bearing of the point relative to the heading, in radians. The absolute bearing
	 * comes from atan2 in (-π,π], the heading is subtracted, and for the quadrant pairs where the
	 * raw difference can pass ±π a 2π correction is added. Example: heading 170°, object at −170°
	 * gives −340°, corrected to +20°.
	 */
	public static double getObjAngleX(float x,float y,float z){
		double obj_angle_x = Math.atan2(y - Player.y,x - Player.x);
		
		double watch_angle_x = Math.toRadians(look_angle_x);
		
		//引き算
		if(watch_angle_x >= 0 && watch_angle_x < Math.PI / 2d && obj_angle_x >= 0 && obj_angle_x < Math.PI / 2d){
			//0-Π/2 : 0-Π/2

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= 0 && watch_angle_x < Math.PI / 2d && obj_angle_x >= Math.PI / 2d && obj_angle_x <= Math.PI){
			//0-Π/2 : Π/2-Π

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= 0 && watch_angle_x < Math.PI / 2d && obj_angle_x >= -Math.PI && obj_angle_x < - Math.PI / 2d){
			//0-Π/2 : -Π～-Π/2

			if(obj_angle_x - watch_angle_x < Math.PI){
				obj_angle_x -= watch_angle_x;
			}else{
				obj_angle_x = 2.0 * Math.PI + (obj_angle_x - watch_angle_x);
			}
		}else if(watch_angle_x >= 0 && watch_angle_x < Math.PI / 2d && obj_angle_x >= - Math.PI / 2d && obj_angle_x < 0){
			//0-Π/2 : -Π/2-0

			obj_angle_x -= watch_angle_x;

		}else if(watch_angle_x >= Math.PI / 2d && watch_angle_x <= Math.PI && obj_angle_x >= 0 && obj_angle_x < Math.PI / 2d){
			//Π/2-Π : 0-Π/2

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= Math.PI / 2d && watch_angle_x <= Math.PI && obj_angle_x >= Math.PI / 2d && obj_angle_x <= Math.PI){
			//Π/2-Π : Π/2-Π

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= Math.PI / 2d && watch_angle_x <= Math.PI && obj_angle_x >= -Math.PI && obj_angle_x < - Math.PI / 2d){
			//Π/2-Π : -Π～-Π/2

			obj_angle_x = 2.0 * Math.PI + obj_angle_x - watch_angle_x;
		}else if(watch_angle_x >= Math.PI / 2d && watch_angle_x <= Math.PI && obj_angle_x >= - Math.PI / 2d && obj_angle_x < 0){
			//Π/2-Π : -Π/2-0

			if(obj_angle_x - watch_angle_x < Math.PI){
				obj_angle_x -= watch_angle_x;
			}else{
				obj_angle_x = 2.0 * Math.PI + (obj_angle_x - watch_angle_x);
			}
		}else if(watch_angle_x >= -Math.PI && watch_angle_x < - Math.PI / 2d && obj_angle_x >= 0 && obj_angle_x < Math.PI / 2d){
			//-Π～-Π/2 : 0-Π/2

			if(obj_angle_x - watch_angle_x < Math.PI){
				obj_angle_x -= watch_angle_x;
			}else{
				obj_angle_x = -2.0 * Math.PI + (obj_angle_x - watch_angle_x);
			}
		}else if(watch_angle_x >= -Math.PI && watch_angle_x < - Math.PI / 2d && obj_angle_x >= Math.PI / 2d && obj_angle_x <= Math.PI){
			//-Π～-Π/2 : Π/2-Π

			obj_angle_x = -2.0 * Math.PI + obj_angle_x - watch_angle_x;
		}else if(watch_angle_x >= -Math.PI && watch_angle_x < - Math.PI / 2d && obj_angle_x >= -Math.PI && obj_angle_x < - Math.PI / 2d){
			//-Π～-Π/2 : -Π～-Π/2

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= -Math.PI && watch_angle_x < - Math.PI / 2d && obj_angle_x >= - Math.PI / 2d && obj_angle_x < 0){
			//-Π～-Π/2 : -Π/2-0

			obj_angle_x -= watch_angle_x;

		}else if(watch_angle_x >= - Math.PI / 2d && watch_angle_x < 0 && obj_angle_x >= 0 && obj_angle_x < Math.PI / 2d){
			//-Π/2-0 : 0-Π/2

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= - Math.PI / 2d && watch_angle_x < 0 && obj_angle_x >= Math.PI / 2d && obj_angle_x <= Math.PI){
			//-Π/2-0 : Π/2-Π

			if(obj_angle_x - watch_angle_x < Math.PI){
				obj_angle_x -= watch_angle_x;
			}else{
				obj_angle_x = -2.0 * Math.PI + (obj_angle_x - watch_angle_x);
			}
		}else if(watch_angle_x >= - Math.PI / 2d && watch_angle_x < 0 && obj_angle_x >= -Math.PI && obj_angle_x < - Math.PI / 2d){
			//-Π/2-0 : -Π～-Π/2

			obj_angle_x -= watch_angle_x;
		}else if(watch_angle_x >= - Math.PI / 2d && watch_angle_x < 0 && obj_angle_x >= - Math.PI / 2d && obj_angle_x < 0){
			//-Π/2-0 : -Π/2-0

			obj_angle_x -= watch_angle_x;

		}
		
		return obj_angle_x;
	}
	
	//描画幅取得
	public static float getDrawW(String name,float h,float top,float bottom){
		
		// Keeps the image's aspect ratio at the on-screen height: the h terms cancel, leaving
		// imageW*(bottom−top)/imageH. A 100×200 image drawn 150 px tall is 75 px wide.
		return MainFrame.getImageW(name) * (h / MainFrame.getImageH(name)) * ((bottom - top) / h);
	}
	
	/**
	 * Linear scan over the slots; name must be non-null, and null slots are fine because equals is
	 * called on name.
	 */
	public static boolean getItemisHave(String name){
		for(int i=0 ; i < item_num ; i++){
			if(name.equals(item[i])){
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Always returns a fresh two-line array; an unrecognised id gives two empty strings.
	 */
	public static String[] getItemText(String name){
		String[] text = new String[2];
		
		if(name.equals("key01")){
			text[0] = new String("ちいさなカギ");
			text[1] = new String("きれいだ");
		}else if(name.equals("candy01")){
			text[0] = new String("かいしゃのひと　から");
			text[1] = new String("もらったキャンデー");
		}else if(name.equals("map01")){
			text[0] = new String("ふるい　ちず");
			text[1] = new String("むずかしくて　よめない");
		}else if(name.equals("photo01")){
			text[0] = new String("えがおの　おとうさんの");
			text[1] = new String("しゃしん");
		}else if(name.equals("musicbox01")){
			text[0] = new String("ふるい　オルゴール");
			text[1] = new String("みたことがあるような　きもする");
		}else if(name.equals("photo02")){
			text[0] = new String("ぼくが　３さいのころの　しゃしん");
			text[1] = new String("おとおさんも　おかあさんも　えがお");
		}else{
			text[0] = new String("");
			text[1] = new String("");
		}
		
		return text;
	}
	
	/**
	 * Reverts the last move() step and zeroes it, so a second call before the next move() changes
	 * nothing.
	 */
	public static void canselMove(){
		//進む処理を打ち消す
		x -= vx;
		y -= vy;
		vx = 0f;
		vy = 0f;
	}
	
	/**
	 * Per-frame flags are reset first. A touch steers a pad only if it started within 150 px of
	 * that pad's centre, so a drag that wanders outside the radius keeps control.
	 */
	public static void touch(){
		move_distance = 0;
		view_y_move = false;
		walk_move = false;
		look_move = false;
		for(int i=0 ; i < MainFrame.getTouchNum() ; i++){
			if(MainFrame.getTouching(i)){
				
				if((float)Math.sqrt(Math.pow(MainFrame.getBottonLX() - MainFrame.getTouchDownX(i),2) + Math.pow(MainFrame.getBottonLY() - MainFrame.getTouchDownY(i),2)) < 150f){
					//左側タッチ（左ボタン）
					
					float dis = (float)Math.sqrt(Math.pow(MainFrame.getBottonLX() - MainFrame.getTouchX(i, 0),2) + Math.pow(MainFrame.getBottonLY() - MainFrame.getTouchY(i, 0),2));
					
					if(dis > 150f){
						dis = 150f;
					}
					
					move_distance = dis;
					// atan2(pad − touch) points from the touch back to the pad, and move() later
					// subtracts π. A drag straight up (screen y down) gives π/2+π/2 = π here, so
					// move() walks along the heading.
					move_digree = (float)(Math.atan2(MainFrame.getBottonLY() - MainFrame.getTouchY(i, 0) , MainFrame.getBottonLX() - MainFrame.getTouchX(i, 0)) + Math.PI / 2d);
					walk_move = true;
					//歩行を始めてなかったら歩行カウントを始める
					if(walk_count == 0){
						walk_count = 1;
					}
				}
				
				if((float)Math.sqrt(Math.pow(MainFrame.getBottonRX() - MainFrame.getTouchDownX(i),2) + Math.pow(MainFrame.getBottonRY() - MainFrame.getTouchDownY(i),2)) < 150f){
					//右側タッチ（右ボタン）
					
					float dis_x = MainFrame.getTouchX(i, 0) - MainFrame.getBottonRX();
					float dis_y = MainFrame.getTouchY(i, 0) - MainFrame.getBottonRY();
					
					// The horizontal offset is not clamped: 75 px turns 1.5° per frame, and drags
					// past 150 px turn faster than 3°.
					look_angle_x += (dis_x / 150f) * view_speed;
					
					if(look_angle_y <= view_angle_hi && look_angle_y >= view_angle_low){
						if(dis_y > 150f){
							dis_y = 150f;
						}
						
						if(dis_y < -150f){
							dis_y = -150f;
						}
						
						// A ±150 px vertical drag maps to ∓100 eye offset, e.g. dragging down by
						// 75 px lowers the eye by 50.
						div_y = -100f * dis_y / 150f;
					}
					
					view_y_move = true;
					look_move = true;
				}
			}
		}
		
		// One wrap correction per call keeps the heading in the range getObjAngleX expects.
		if(look_angle_x > 180f){
			look_angle_x -= 360f;
		}
		
		if(look_angle_x < -180f){
			look_angle_x += 360f;
		}
		
		// Only the release position of touch index 1 is tested against the menu button, within 20
		// px.
		double di_touch_menu = Math.sqrt(Math.pow(MainFrame.menu_x - MainFrame.getTouchUpX(1), 2) + Math.pow(MainFrame.menu_y - MainFrame.getTouchUpY(1), 2));
		
		if(di_touch_menu < 20d){
			Base.fade(2,new int[]{3,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			
			for(int i=0 ; i < item_num ; i++){
				item_x[i] = 300f;
				item_y[i] = 240f;
				// (int)(random*400)/100 gives 0.00..3.99 in steps of 0.01, so each velocity
				// component lies in −2..1.99.
				item_vx[i] = -2f + (int)(Math.random() * 400d) / 100f;
				item_vy[i] = -2f + (int)(Math.random() * 400d) / 100f;
			}
		}
	}
	
	public static void move(){
		//移動x,y加算
		vx = (float)((Math.cos(Math.toRadians(look_angle_x) + move_digree - Math.PI) * move_distance) / 150d * walk_speed);
		vy = (float)((Math.sin(Math.toRadians(look_angle_x) + move_digree - Math.PI) * move_distance) / 150d * walk_speed);
		
		x += vx;
		y += vy;
		
		//当たり判定処理
		if(Field.hit(x, y)){
			x -= vx;
			y -= vy;
			vx = 0f;
			vy = 0f;
		}
		
		if(look_angle_x > 180f){
			look_angle_x -= 360f;
		}
		
		if(look_angle_x < -180f){
			look_angle_x += 360f;
		}
		
		//タッチしていなかったら重力計算
		if(div_y > 0 && !view_y_move){
			div_y = (int)Math.max(div_y - 8f, 0f);
		}
		if(div_y < 0 && !view_y_move){
			div_y = (int)Math.min(div_y + 8f, 0f);
		}
		
		//主観Zの計算
		if(walk_count > 0){
			
			if(walk_count == 1){
				//SE再生
				MainFrame.playSE(walk_se, 1f);
			}
			
			z = h + div_y - (20f * (float)Math.sin((walk_count / 40f) * Math.PI));
			walk_count++;
			if(walk_count > 40){
				walk_count = 0;
			}
		}else{
			z = h + div_y;
		}
		
		//画面中心Y計算
		horizon = view_height * ((view_angle_upper - look_angle_y) / (view_angle_upper + view_angle_under));
	}
	
	public static void moveMenu(){
		// Icons move and buttons respond only while the map is hidden.
		if(map_count == 0){
			for(int i=0 ; i < item_num ; i++){
				if(!(item[i] == null) && !item[i].equals("")){
					item_x[i] += item_vx[i];
					item_y[i] += item_vy[i];
					
					// An edge reverses the velocity without clamping the position; the right limit
					// is view_width − 154 = 700.
					if(item_x[i] < 0){
						item_vx[i] *= -1f;
					}
					if(item_y[i] < 0){
						item_vy[i] *= -1f;
					}
					if(item_x[i] > view_width - 154f){
						item_vx[i] *= -1f;
					}
					if(item_y[i] > view_height){
						item_vy[i] *= -1f;
					}
					
					//表示されてるアイテムがタッチされたさいの処理
					for(int j=0 ; j < MainFrame.getTouchNum() ; j++){
						// A touch-up X above 0 is treated as a release this frame.
						if(MainFrame.getTouchUpX(j) > 0){
							
							if(Math.sqrt(Math.pow(item_x[i] - MainFrame.getTouchUpX(j), 2) + Math.pow(item_y[i] - MainFrame.getTouchUpY(j), 2)) < 40d){
								
								String[] str = getItemText(item[i]);
								Base.setText(str[0],str[1]);
							}
						}
					}
				}
			}
			
			//地図ボタン処理
			double di_touch_map = Math.sqrt(Math.pow(700f - MainFrame.getTouchUpX(1), 2) + Math.pow(215f - MainFrame.getTouchUpY(1), 2));
			if(di_touch_map < 30f){
				map_count++;
			}
			
			//タイトルへ戻る処理
			double di_touch_title = Math.sqrt(Math.pow(750f - MainFrame.getTouchUpX(1), 2) + Math.pow(315f - MainFrame.getTouchUpY(1), 2));
			if(di_touch_title < 30f){
				Base.fade(2,new int[]{5,2000,-1,-1,-1,-1,-1,-1,-1,-1});
				
				//BGM STOP
				MainFrame.stopBGM();
				MainFrame.stopSE(5);
			}
			
			//もどる処理
			double di_touch_back = Math.sqrt(Math.pow(700f - MainFrame.getTouchUpX(1), 2) + Math.pow(415f - MainFrame.getTouchUpY(1), 2));
			if(di_touch_back < 30f){
				Base.fade(2,new int[]{1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			}
			
		}else if(map_count == 20){
			//地図が見えきった状態でタッチされたら地図消す処理
			if(MainFrame.getTouchUpX(0) > 0 || MainFrame.getTouchUpX(1) > 0){
				map_count++;
			}
		}
		
		// Counts advance one per call in both fade ranges; 20 waits for a tap, and 40 returns to
		// 0.
		if(map_count > 0 && map_count < 20){
			map_count++;
		}else if(map_count > 20 && map_count < 40){
			map_count++;
		}else if(map_count == 40){
			map_count = 0;
		}
	}
	
	/**
	 * The first matching branch wins, so the order of the tests sets which hint shows; without
	 * candy01 the first hint appears whatever the flags are.
	 */
	private static void drawHint(){
		//ヒント表示
		if(!getItemisHave("candy01")){
			//お父さんの会社へ
			MainFrame.drawText(580, 30f,24, 1, 255f, "●おとおさんの");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　かいしゃに　いこう");
			
		}else if(!getItemisHave("photo02") && MainFrame.getFlag(1)){
			//ヒントなし
			MainFrame.drawText(580, 30f,24, 1, 255f, "");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "");
			
		}else if(getItemisHave("photo02") && !mind[4]){
			//お母さんに聞く
			MainFrame.drawText(580, 30f,24, 1, 255f, "●おかあさんの");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　ところに　いこう");
			
		}else if(mind[4]){
			//ぜんぶ
			MainFrame.drawText(580, 30f,24, 1, 255f, "●おとおさんを");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　さがそう");
			
		}else if(getItemisHave("candy01") && !mind[1]){
			//友だち
			MainFrame.drawText(580, 30f,24, 1, 255f, "●ともだちに");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　きいてみよう");
			
		}else if(!getItemisHave("photo01") && mind[1]){
			//写真
			MainFrame.drawText(580, 30f,24, 1, 255f, "●しゃしんを");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　とりにいこう");
			
		}else if(getItemisHave("photo01") && !mind[2]){
			//だれかに
			MainFrame.drawText(580, 30f,24, 1, 255f, "●だれかに");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　きいてみよう");
			
		}else if(mind[2] && !mind[3]){
			//ひとのいない
			MainFrame.drawText(580, 30f,24, 1, 255f, "●ひとのいない");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　ところに　にげよう");
			
		}else if(!getItemisHave("musicbox01") && mind[3]){
			//もりでないところに
			MainFrame.drawText(580, 30f,24, 1, 255f, "●もりでないところに");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　いってみよう");
			
		}else if(getItemisHave("musicbox01") && mind[1] && mind[2]){
			//オルゴール
			MainFrame.drawText(580, 30f,24, 1, 255f, "●オルゴールのことを");
			MainFrame.drawText(580, 60f, 24, 1, 255f, "　きいてみよう");
			
		}
	}
	
	public static void drawMap(){
		// Alpha ramps 0→255 over counts 1..20 and back down over 21..39.
		if(map_count > 0 && map_count <= 20){
			MainFrame.drawGraXY("map00", 0f, 0f, 854f, 480f,  255f * (map_count / 20f));
			
		}else if(map_count > 20 && map_count < 40){
			MainFrame.drawGraXY("map00", 0f, 0f, 854f, 480f,  255f * ((40 - map_count) / 20f));
		}
		
		if(map_count == 20){
			if(Field.getNum() < 50){
				
				int wh = 15;
				// The sine over a 2-second cycle pulses 0→1→0, giving a marker alpha of 50..200.
				float alpha = (float)Math.sin(Math.PI * ((System.currentTimeMillis() % 2000) / 2000f));
				
				// The world area 25000×20000 is scaled into the box x 60..794, y 30..450; e.g. x =
				// 12500 maps to 427.
				float mx = 60f + (734f * getX()) / 25000f;
				float my = 30f + (420f * getY()) / 20000f;
				
				MainFrame.drawGraXY("red_circle01",mx - wh, my - wh, mx + wh, my + wh, 50f + 150f * alpha);
				
				wh = 10;
				
				// (0,−15) rotated by heading+90° puts a dot 15 px along the heading: at heading 0
				// this gives (15,0), to the right of the marker.
				float xx = 0f;
				float yy = -15f;
				double angle = Math.toRadians(getLookAngleX() + 90f);
				float ax  = (float)(xx * Math.cos(angle) - yy * Math.sin(angle));
				float ay  = (float)(xx * Math.sin(angle) + yy * Math.cos(angle));
				
				MainFrame.drawGraXY("red_circle01",mx + ax - wh, my + ay - wh, mx + ax + wh, my + ay + wh, 50f + 150f * alpha);
				
			}
		}
	}
	
	/**
	 * Drawn back to front: the icons, the frame overlay, the button labels, the hint, the Base
	 * text, and the map last so it covers everything.
	 */
	public static void drawMenu(){
		//アイテム表示
		for(int i=0 ; i < item_num ; i++){
			if(!(item[i] == null) && !item[i].equals("")){
				MainFrame.drawGraXY(item[i], item_x[i] - item_w / 2f, item_y[i] - item_w / 2f, item_x[i] + item_w / 2f, item_y[i] + item_w / 2f, 255f);
			}
		}
		
		MainFrame.drawGraXY("frame02", 0f, 0f, view_width, view_height, 255f);
		
		MainFrame.drawText(650, 200f,24, 1, 255f, "ちず");
		MainFrame.drawText(700, 300f,24, 1, 255f, "タイトル");
		MainFrame.drawText(650, 400f,24, 1, 255f, "もどる");
		
		drawHint();
		Base.drawText();
		drawMap();
	}
	
	/**
	 * Uses the Obj's own projection getters, then builds alpha from several fades before drawing
	 * one image spanning draw_top..draw_bottom.
	 */
	public static void drawLook(Obj obj){
		//視界内距離判定(遠すぎる・近すぎる場合は描画しない)
		float distance = obj.getDistance2D();
		if(distance > Player.getViewDistanceMax() || distance < view_distance_min){
			return;
		}
		
		//描画座標取得
		float draw_x = obj.getDrawX();
		float draw_top = obj.getDrawTop();
		float draw_bottom = obj.getDrawBottom();
		
		//Draw処理
		String image_name = obj.getImageName();
		float draw_w = obj.getDrawW();
		//透過率計算
		float alpha = obj.getAlpha();
		// Linear fade over the last 300 units, e.g. at distance 2850 alpha is halved.
		if(Player.getViewDistanceMax() - distance < 300f){
			//遠くに行くと一気に消える処理
			alpha = (Player.getViewDistanceMax() - distance) / 300f * alpha;
		}
		if(draw_x > Player.getViewWidth() && draw_x < Player.getViewWidth() + 100){
			//右端から出て行くときのBlur
			alpha = ((Player.getViewWidth() + 100f) - draw_x) / 100f * alpha;
		}
		if(draw_x < 0 && draw_x > -100){
			//左端から出て行くときのBlur
			alpha = (100f + draw_x) / 100f * alpha;
		}
		// Points more than about 55.6° off-axis, including everything behind the player, land
		// beyond −100 or 954 and get alpha 0.
		if(draw_x < -100 || draw_x > Player.getViewWidth() + 100){
			//画面外なら描画しない
			alpha = 0;
		}
		
		if(alpha < 0){
			alpha = 0;
		}
		
		// Scaled by Field.getMoveCount()/100; a result of exactly 0 skips the draw call.
		alpha = alpha * (Field.getMoveCount() / 100f);//やわらかい移動処理用フィルタ
		if(alpha != 0){
			MainFrame.drawGraXY(image_name, draw_x - draw_w / 2f, draw_top, draw_x + draw_w / 2f, draw_bottom, alpha);
		}
	}

}
