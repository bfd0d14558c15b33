/*
 * Runs the title screen and opening narration frame by frame: move calls touch first, then
 * advances a splash fade-out, the title fade-in, the credits overlay and, once start is tapped, a
 * fade to black and a timed story sequence. draw reads the same counters to set each layer's
 * alpha, so logic and pictures stay in step. When the story ends it sets flag 0 and hands off
 * through Base.fade with the field number and player position; if flag 0 is already set, tapping
 * start skips the story.
 */
package game.silhouette.Base;

import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Player.Player;

public class StartMenu {
	
	private static int text_count = 1;
	private static int now_text = 1;
	private static long timer = 0;
	private static int pre_count = 20;
	private static int main_count = 0;
	private static int black_count = 0;
	
	private static boolean touch_start = false;
	
	private static int credit_count = 0;
	
	/**
	 * now_text and timer are not reset here; move resets now_text at the start of each pass.
	 */
	public static void init() {
		text_count = 1;
		pre_count = 20;
		main_count = 0;
		black_count = 0;
		touch_start = false;
		credit_count = 0;
	}
	
	private static boolean countNum () {
		
		boolean flag = false;
		
		if(text_count == now_text) {
			flag = true;
		}
		else {
			now_text++;
			flag = false;
		}
		
		return flag;
	}
	
	//4秒経過かタッチで次の文へ
	private static void say(String text0, String text1) {
		// Besides the 4000 ms timeout, a touch released below y 240 on either touch index advances
		// at once.
		if(System.currentTimeMillis() - timer > 4000 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) {
			Base.setText(text0, text1);
			
			timer = System.currentTimeMillis();
			text_count++;
		}
	}
	
	//5秒経過かタッチで次の文へ
	private static void sayChange(String text0, String text1) {
		if(System.currentTimeMillis() - timer > 5000 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) {
			Base.setText(text0, text1);
			
			timer = System.currentTimeMillis();
			text_count++;
		}
	}
	
	/**
	 * Same timing as say, but shows the line through setMindText and sets the player's mind entry
	 * num to mind.
	 */
	private static void sayChangeMind(int num, boolean mind, String text0, String text1) {
		if(System.currentTimeMillis() - timer > 4000 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) {
			Base.setMindText(text0, text1);
			
			Player.setMind(num, mind);
			
			timer = System.currentTimeMillis();
			text_count++;
		}
	}
	
	//touch
	public static void touch() {
		
		// Buttons respond only once main_count has reached 60, when the title is fully faded in.
		if(main_count == 60) {
			
			//はじめる
			if(credit_count == 0) {
				// Circle hit test of radius 30 around (200, 395); e.g. a release at (220, 400) is
				// about 20.6 away and counts. Skipped while credits are showing.
				if(Math.sqrt(
					Math.pow(200 - MainFrame.getTouchUpX(0), 2)
					+ Math.pow(395 - MainFrame.getTouchUpY(0), 2)
				) < 30) {
					touch_start = true;
				}
			}
			
			//クレジット
			if(touch_start == false) {
				if(Math.sqrt(
					Math.pow(630 - MainFrame.getTouchUpX(1), 2)
					+ Math.pow(395 - MainFrame.getTouchUpY(1), 2)
				) < 30) {
					credit_count++;
				}
			}
			
			//クレジット用の処理
			if(credit_count == 20) {
				if(MainFrame.getTouchUpX(0) > 0 || MainFrame.getTouchUpX(1) > 0) {
					credit_count++;
				}
			}
			
			//リセットボタン
			if(Math.sqrt(
				Math.pow(427 - MainFrame.getTouchDownX(1), 2)
				+ Math.pow(240 - MainFrame.getTouchDownY(1), 2)
			) < 50) {
				if(Math.sqrt(
					Math.pow(854 - MainFrame.getTouchUpX(1), 2)
					+ Math.pow(240 - MainFrame.getTouchUpY(1), 2)
				) < 50) {
					MainFrame.playSE(4, 1);
					MainFrame.reset();
					MainFrame.load();
					text_count = 1;
				}
			}
		}	
	}
	
	public static void move() {
		
		touch();
		
		// Both pre_count 20 and 19 stop the music; the 19 case also waits 2000 ms and only runs
		// once the black overlay is gone.
		if(pre_count == 20) {
			MainFrame.stopBGM();
		}
		
		if(Base.getBlackCount() == 0) {
			
			if(pre_count == 19) {
				MainFrame.stopBGM();
				Base.waitTimer(2000);
			}
			
			if(pre_count > 0) {
				pre_count--;
			}
			// The check runs before the increment below, so the opening music starts on the frame
			// after main_count first becomes 1.
			if(pre_count == 0 && main_count == 1) {
				Base.waitTimer(1000);
				MainFrame.playBGM("bgm_opening");
			}
			if(pre_count == 0 && main_count < 60) {
				main_count++;
			}
			
			//クレジット文
			if(credit_count > 0 && credit_count < 20) {
				credit_count++;
			}
			if(credit_count > 20 && credit_count < 40) {
				credit_count++;
			}
			if(credit_count >= 40) {
				credit_count = 0;
			}
			
			if(touch_start == true) {
				
				if(MainFrame.getFlag(0) == false) {
					if(black_count < 60) {
						black_count++;
					}
					
					if(black_count == 60) {		
						
						// Restarting now_text each frame makes countNum select the branch numbered
						// text_count.
						now_text = 1;
						
						if(countNum()) {
							Base.waitTimer(3000);
							say("マルがつ　バツにち", "どようび");
						}
						else if(countNum()) {
							sayChange("おひる", "");
						}
						else if(countNum()) {
							sayChange("ぼくが", "しょうがっこうから　かえってくると");
						}
						else if(countNum()) {
							sayChange("おとおさんが", "いなかった");
						}
						else if(countNum()) {
							sayChange("いつもなら　テレビをみている", "おとおさん");
						}
						else if(countNum()) {
							say("いつもなら　おかえりと", "いってくれる　おとおさん");
						}
						else if(countNum()) {
							say("おとおさんが", "いなかった");
						}
						else if(countNum()) {
							sayChange("おかあさん、", "おとおさんは？");
						}
						else if(countNum()) {
							say("きくと", "");
						}
						else if(countNum()) {
							sayChange("おかあさんは", "ないた");
						}
						else if(countNum()) {
							say("ないて　ないて", "");
						}
						else if(countNum()) {
							say("そうして", "さいごに　こう　いった");
						}
						else if(countNum()) {
							sayChange("おとおさんは", "でていったの");
						}
						else if(countNum()) {
							sayChange("もう", "");
						}
						else if(countNum()) {
							sayChange("かえって こないの", "");
						}
						else if(countNum()) {
							sayChangeMind(0, false, "おとおさんは",
									"でていったの");
						}
						else if(countNum()) {
							MainFrame.stopBGM();
							Base.waitTimer(3000);
							sayChange("そのひ", "");
						}
						else if(countNum()) {
							sayChange("おとおさんが", "いなくなった");
						}
						else if(countNum()) {
							sayChange("せかい　が", "ハリボテ　に　みえた");
						}
						else if(countNum()) {
							sayChange("", "");
						}
						else if(countNum()) {
							// Last step: marks the story as seen in flag 0 and sets text_count to
							// 0, so the next frame takes the else branch below.
							Base.waitTimer(1000);
							
							MainFrame.setFlag(0, true);
							text_count = 0;
						}
					}
				}
				else {
					
					touch_start = false;
					
					// Fade arguments: field number, player x, y and horizontal look angle as ints,
					// then 2000, with -1 in the remaining slots.
					int p[] = {Field.getNum(), (int) Player.getX(), (int) Player.getY(), (int) Player.getLookAngleX(),
							2000, -1, -1, -1, -1, -1};
					Base.fade(1, p);
					MainFrame.playSE(3, 1);
				}
			}
		}
	}
	
	public static void draw() {
		
		MainFrame.drawGraXY("white01", 0, 0, 855, 481, 255);
		
		//title01
		MainFrame.drawGraXY("title01", 0, 0, 855, 481, (float) (200 + 55 * Math.random()));
		
		//title02
		if(main_count < 60) {
			MainFrame.drawGraXY("title02", 0, 0, 855, 481, 255 * (main_count/60.0f));
		}
		else {
			MainFrame.drawGraXY("title02", 0, 0, 855, 481, (float) (155 + 100 * Math.random()));
		}
		//うわずれ
		if(main_count == 60 && (int) (Math.random() * 50) == 0) {
			int x = 50 - (int) (Math.random() * 100);
			int y = 50 - (int) (Math.random() * 100);
			MainFrame.drawGraXY("title02", 0 + x, 0 + y, 855 + x, 481 + y, (float) (55 + 200 * Math.random()));
		}
		
		//はじめる　クレジット　を出す
		MainFrame.drawText(150, 380, 24, 1, 255 * (main_count/60.0f), "はじめる");
		MainFrame.drawText(580, 380, 24, 1, 255 * (main_count/60.0f), "クレジット");
		
		
		//pre01
		if(pre_count > 0) {
			// The splash fades out as pre_count drops from 20; e.g. 10 gives 127.5.
			MainFrame.drawGraXY("pre01", 0, 0, 855, 481, 255 * (pre_count / 20.0f));
		}
		
		//black01
		if(black_count > 0) {
			MainFrame.drawGraXY("black01", 0, 0, 855, 481, 255 * (black_count / 60.0f));
		}
		
		//credit01
		if(credit_count > 0 && credit_count <= 20) {
			// credit01 alpha follows credit_count: 10 gives 127.5 while rising, and 30 gives 127.5
			// while falling.
			MainFrame.drawGraXY("credit01", 0, 0, 854, 480, 255 * (credit_count/20.0f));
		}
		else if(credit_count > 20 && credit_count < 40){
			MainFrame.drawGraXY("credit01", 0, 0, 854, 480, 255 * ((40-credit_count)/20.0f));
		}
	}
}
