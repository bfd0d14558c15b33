/*
 * Keeps the field screen's shared static state and uses it to run map toggling, timed two-line
 * captions and screen fades, and to draw the HUD, minimap and compass through MainFrame. move
 * advances this state once per frame and calls fadeDo while a fade is active; drawFade and draw
 * render from the same fields, so the update and draw passes share black_count, fade_num,
 * fade_sub_count and the caption timer. fade starts a fade, drawFade counts black_count up to the
 * hold frame 21, and fadeDo does the fade's work there before releasing it with 22. init must run
 * before a fade of type 3 unless setMindText has already filled mind_text.
 */
package game.silhouette.Base;

import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Obj;
import game.silhouette.Player.Player;

public class Base {
	
	/**
	 * Image name laid over the screen during a fade, chosen by fade; a type outside 1 to 4 leaves
	 * the previous name in place.
	 */
	private static String fade_gra;
	/**
	 * Start time in milliseconds of the current caption; drawText and refrectText both measure
	 * elapsed time from it.
	 */
	private static long text_timer;
	/**
	 * Milliseconds after the start at which a caption begins fading out; the caption lasts
	 * text_wait + 500 = 3500 ms in total.
	 */
	private static final int text_wait = 3000;
	/**
	 * Fade frame counter: 0 means idle, 1 to 20 darkening, 21 the hold frame where fadeDo works,
	 * and 22 to 40 brightening.
	 */
	private static int black_count = 0;
	/**
	 * Step counter for the multi-frame sequences of fades 3 and 4 during the hold; fade resets it
	 * to 0.
	 */
	private static int fade_sub_count = 0;
	/**
	 * Active fade type 1 to 4, or -1 when no fade is running; move calls fadeDo only when it is
	 * not -1.
	 */
	private static int fade_num = -1;
	/**
	 * Time at which fade 1 applied its field change; the hold then lasts para[4] ms from here.
	 */
	private static long fade_time = -1;
	/**
	 * Left x of each caption line, centred on 427 at 24 px per character.
	 */
	private static float text_x[] = new float[2];
	/**
	 * Fade parameters. fade replaces this reference with the caller's array, so fade 1 writing -2
	 * into para[0] changes that array. Fade 1 reads field, x, y, look angle and hold ms from
	 * indices 0 to 4; fade 2 reads a mode and a wait in ms from indices 0 and 1.
	 */
	private static int para[] = new int[10];
	private static String text[] = new String[2];
	/**
	 * Two lines shown during fade 3; the entries stay null until init or setMindText runs, and
	 * fade 3 calls length and equals on them.
	 */
	private static String mind_text[] = new String[2];
	
	public static void init(){
		// Cancels any fade type and idles the counter, and blanks mind_text so fade 3 can measure
		// and compare it without null.
		fade_num = -1;
		black_count = 0;
		mind_text[0] = new String("");
		mind_text[1] = new String("");
	}
	
	//暗転カウントの設定

	public static void setBlackCount(int c){
		black_count = c;
	}
	
	//暗転モードで使うメッセージの設定

	public static void setMindText(String text0, String text1){
		mind_text[0] = text0;
		mind_text[1] = text1;
	}
	
	public static int getBlackCount(){
		return black_count;
	}

	//文字を画像番号に変換する

	public static int getJP(char c){
		// Tests the character against each listed character in order and returns the first match's
		// image number. Any character not listed, including ASCII other than N, W, S and E, gives
		// -1; for example 'か' gives 10100 and 'A' gives -1.
		return (c == 'あ') ? 10000 : (c == 'い') ? 10001 : (c == 'う') ? 10002 : (c == 'え') ? 10003 : (c == 'お') ? 10004 : 
			   (c == 'か') ? 10100 : (c == 'き') ? 10101 : (c == 'く') ? 10102 : (c == 'け') ? 10103 : (c == 'こ') ? 10104 :
			   (c == 'さ') ? 10200 : (c == 'し') ? 10201 : (c == 'す') ? 10202 : (c == 'せ') ? 10203 : (c == 'そ') ? 10204 :
			   (c == 'た') ? 10300 : (c == 'ち') ? 10301 : (c == 'つ') ? 10302 : (c == 'て') ? 10303 : (c == 'と') ? 10304 :
			   (c == 'な') ? 10400 : (c == 'に') ? 10401 : (c == 'ぬ') ? 10402 : (c == 'ね') ? 10403 : (c == 'の') ? 10404 :
			   (c == 'は') ? 10500 : (c == 'ひ') ? 10501 : (c == 'ふ') ? 10502 : (c == 'へ') ? 10503 : (c == 'ほ') ? 10504 :
			   (c == 'ま') ? 10600 : (c == 'み') ? 10601 : (c == 'む') ? 10602 : (c == 'め') ? 10603 : (c == 'も') ? 10604 :
			   (c == 'や') ? 10700 : (c == '＃') ? 10701 : (c == 'ゆ')	? 10702 : (c == '＃') ? 10703 :(c == 'よ') ? 10704:
			   (c == 'ら') ? 10800 : (c == 'り') ? 10801 : (c == 'る') ? 10802 : (c == 'れ') ? 10803 : (c == 'ろ') ? 10804 :
			   (c == 'わ') ? 10900 : (c == '＃') ? 10901 : (c == 'を') ? 10902 : (c == '＃') ? 10903 : (c == 'ん') ? 10904 :
			   (c == 'が') ? 20100 : (c == 'ぎ') ? 20101 : (c == 'ぐ') ? 20102 : (c == 'げ') ? 20103 : (c == 'ご') ? 20104 :
			   (c == 'ざ') ? 20200 : (c == 'じ') ? 20201 : (c == 'ず') ? 20202 : (c == 'ぜ') ? 20203 : (c == 'ぞ') ? 20204 :
			   (c == 'だ') ? 20300 : (c == 'ぢ') ? 20301 : (c == 'づ') ? 20302 : (c == 'で') ? 20303 : (c == 'ど') ? 20304 :
			   (c == 'ば') ? 20500 : (c == 'び') ? 20501 : (c == 'ぶ') ? 20502 : (c == 'べ') ? 20503 : (c == 'ぼ') ? 20504 :
			   (c == 'ぱ') ? 30500 : (c == 'ぴ') ? 30501 : (c == 'ぷ') ? 30502 : (c == 'ぺ') ? 30503 : (c == 'ぽ') ? 30504 :
			   (c == 'っ') ? 40302 : (c == 'ゃ') ? 40700 : (c == '＃') ? 40701 : (c == 'ゅ') ? 40702 : (c == '＃') ? 40703 : (c == 'ょ') ? 40704 :
			   (c == 'ア') ? 10006 : (c == 'イ') ? 10007 : (c == 'ウ') ? 10008 : (c == 'エ') ? 10009 : (c == 'オ') ? 10010 : 
			   (c == 'カ') ? 10106 : (c == 'キ') ? 10107 : (c == 'ク') ? 10108 : (c == 'ケ') ? 10109 : (c == 'コ') ? 10110 :
			   (c == 'サ') ? 10206 : (c == 'シ') ? 10207 : (c == 'ス') ? 10208 : (c == 'セ') ? 10209 : (c == 'ソ') ? 10210 :
			   (c == 'タ') ? 10306 : (c == 'チ') ? 10307 : (c == 'ツ') ? 10308 : (c == 'テ') ? 10309 : (c == 'ト') ? 10310 :
			   (c == 'ナ') ? 10406 : (c == 'ニ') ? 10407 : (c == 'ヌ') ? 10408 : (c == 'ネ') ? 10409 : (c == 'ノ') ? 10410 :
			   (c == 'ハ') ? 10506 : (c == 'ヒ') ? 10507 : (c == 'フ') ? 10508 : (c == 'ヘ') ? 10509 : (c == 'ホ') ? 10510 :
			   (c == 'マ') ? 10606 : (c == 'ミ') ? 10607 : (c == 'ム') ? 10608 : (c == 'メ') ? 10609 : (c == 'モ') ? 10610 :
			   (c == 'ヤ') ? 10706 : (c == '＃') ? 10707 : (c == 'ユ') ? 10708 : (c == '＃') ? 10709 : (c == 'ヨ') ? 10710 :
			   (c == 'ラ') ? 10806 : (c == 'リ') ? 10807 : (c == 'ル') ? 10808 : (c == 'レ') ? 10809 : (c == 'ロ') ? 10810 :
			   (c == 'ワ') ? 10906 : (c == '＃') ? 10907 : (c == 'ヲ') ? 10908 : (c == '＃') ? 10909 : (c == 'ン') ? 10910 :
			   (c == 'ガ') ? 20106 : (c == 'ギ') ? 20107 : (c == 'グ') ? 20108 : (c == 'ゲ') ? 20109 : (c == 'ゴ') ? 20110 :
			   (c == 'ザ') ? 20206 : (c == 'ジ') ? 20207 : (c == 'ズ') ? 20208 : (c == 'ゼ') ? 20209 : (c == 'ゾ') ? 20210 :
			   (c == 'ダ') ? 20306 : (c == 'ヂ') ? 20307 : (c == 'ヅ') ? 20308 : (c == 'デ') ? 20309 : (c == 'ド') ? 20310 :
			   (c == 'バ') ? 20506 : (c == 'ビ') ? 20507 : (c == 'ブ') ? 20508 : (c == 'ベ') ? 20509 : (c == 'ボ') ? 20510 :
			   (c == 'パ') ? 30506 : (c == 'ピ') ? 30507 : (c == 'プ') ? 30508 : (c == 'ペ') ? 30509 : (c == 'ポ') ? 30510 :
			   (c == 'ッ') ? 40308 : (c == 'ャ') ? 40706 : (c == '＃') ? 40707 : (c == 'ュ') ? 40708 : (c == '＃') ? 40709 : (c == 'ョ') ? 40710 :
			   (c == '１') ? 11000 : (c == '２') ? 11001 : (c == '３') ? 11002 : (c == '４') ? 11003 : (c == '５') ? 11004 :
			   (c == '６') ? 11005 : (c == '７') ? 11006 : (c == '８') ? 11007 : (c == '９') ? 11008 : (c == '０') ? 11009 :
			   (c == 'ー') ? 11102 : (c == '、') ? 11200 : (c == '。') ? 11201 : (c == '！') ? 11202 :
			   (c == '？') ? 11203 : (c == '●') ? 11204 : (c == 'N') ? 11300 : (c == 'W') ? 11301 :
			   (c == 'S') ? 11302 : (c == 'E') ? 11303 :-1;
	}
	
	//指定ミリ秒だけ待つ

	public static void waitTimer(int ms){
		// Spins on the clock instead of sleeping, so the calling thread stays busy and returns
		// only after more than ms milliseconds; fadeDo uses it to stall a sequence for 1 to 4
		// seconds.
		long t = System.currentTimeMillis();
		while(System.currentTimeMillis() - t <= ms){
			//待ち時間
		}
	}
	
	//画面遷移

	public static void fade(int num, int prm[]){
		// Setting the counter to 1 makes the next drawFade begin darkening. Types 1, 2 and 4 use
		// black01 and type 3 uses white02; type 4 also stops the BGM and sound effect 5.
		fade_num = num;
		para = prm;
		setBlackCount(1);
		MainFrame.setMode(2);
		if(fade_num == 1) fade_gra = new String("black01");
		else if(fade_num == 2) fade_gra = new String("black01");
		else if(fade_num == 3) fade_gra = new String("white02");
		else if(fade_num == 4){fade_gra = new String("black01");MainFrame.stopBGM();MainFrame.stopSE(5);}
		// Restarting the step counter makes fades 3 and 4 begin their sequence at step 0.
		fade_sub_count = 0;
	}
	
	//テキストの設定

	public static void setText(String text0, String text1){
		// Restarts the timer, so a new caption fades in from zero even when one is already on
		// screen.
		text_timer = System.currentTimeMillis();
		text[0] = text0;
		text[1] = text1;
		// Integer division happens before the float store; for example 3 characters give 72 / 2 =
		// 36, so x = 391.
		text_x[0] = 427 - (text[0].length() * 24) / 2;
		text_x[1] = 427 - (text[1].length() * 24) / 2;
	}
	
	public static void refrectText(){
		// Clears the caption once its 3500 ms have passed, which lets draw's prompt condition on
		// text[0] == null become true again.
		if(text[0] != null && System.currentTimeMillis() - text_timer > text_wait + 500){
			text[0] = null;
			text[1] = null;
		}
	}
	
	/**
	 * Runs once per frame from move while a fade is active. Each fade type waits for the hold
	 * frame (black_count == 21) and must end by setting black_count to 22 and fade_num to -1, or
	 * the screen stays dark. Fade 3 keeps its fade_num until drawFade ends its fade-out at 40.
	 */
	public static void fadeDo(){
		if(fade_num == 1){
			// At the hold frame, fade 1 applies the field and player position once; writing -2
			// marks the change as done so later frames go to the timed wait instead.
			if(para[0] != -1 && para[0] != -2 && black_count == 21){
				Field.setField(para[0]);
				Player.setX(para[1]);
				Player.setY(para[2]);
				Player.setLookAngleX(para[3]);
				para[0] = -2;
				fade_time = System.currentTimeMillis();
			}
			// Releases the hold once para[4] ms have passed since the change, then returns to mode
			// 1.
			if(para[0] == -2 && System.currentTimeMillis() - fade_time > para[4]){
				setBlackCount(22);
				fade_num = -1;
				MainFrame.setMode(1);
			}
		}
		else if(fade_num == 2){
			// Fade 2 releases at once, switches to mode para[0], blocks for para[1] ms and then
			// reinitialises StartMenu.
			if(black_count == 21){
				setBlackCount(22);
				fade_num = -1;
				MainFrame.setMode(para[0]);
				waitTimer(para[1]);
				StartMenu.init();
			}
		}
		else if(fade_num == 3){
			int fade_ripple = 40; //波紋演出に必要なフレーム数
			if(black_count == 21){
				// Step 0 waits 1 s, plays sound effect 8 for one particular first line or 4
				// otherwise, and calls Field.changeMind. Steps 1 to 39 then advance one per frame
				// while drawFade grows the ripple and text. At step 40 the final branch waits 3 or
				// 4 s and releases. It runs once, because black_count is then no longer 21.
				// fade_num stays 3, so drawFade keeps drawing the ripple while the screen
				// brightens.
				if(fade_sub_count == 0){
					waitTimer(1000);
					if(mind_text[0].equals("よのなか　そんなに")) MainFrame.playSE(8, 1);
					else MainFrame.playSE(4, 1);
					Field.changeMind();
					fade_sub_count++;
				}
				else if(fade_sub_count > 0 && fade_sub_count < fade_ripple){
					fade_sub_count++;	
				}
				else{
					if(mind_text[0].equals("よのなか　そんなに")) waitTimer(4000);
					else waitTimer(3000);
					setBlackCount(22);
					if(mind_text[0].equals("おとおさんは")) MainFrame.setMode(5);
					else MainFrame.setMode(4);
				}
			}
		}
		else if(fade_num == 4){
			int fade_gameover = 20; //ゲームオーバー演出時間
			if(black_count == 21){
				// Step 0 waits 2 s and steps 1 to 19 count up. Step 20 plays sound effect 6 and
				// waits 3 s, then steps 21 to 40 count up. At step 41 the player is reset to (50,
				// 50) facing 45 and the fade is released into mode 5. drawFade shows gameover01
				// fading in over steps 1 to 20 and out over steps 21 to 40.
				if(fade_sub_count == 0){
					waitTimer(2000);
					fade_sub_count++;
				}
				else if(fade_sub_count > 0 && fade_sub_count < fade_gameover){
					fade_sub_count++;
				}
				else if(fade_sub_count == fade_gameover){
					MainFrame.playSE(6, 1);
					waitTimer(3000);
					fade_sub_count++;
				}
				else if(fade_sub_count > fade_gameover && fade_sub_count <= fade_gameover * 2){
					fade_sub_count++;
				}
				else{
					Player.setX(50); Player.setY(50); Player.setLookAngleX(45);
					setBlackCount(22);
					fade_num = -1;
					MainFrame.setMode(5);
				}
			}
		}
	}
	
	//移動処理、時間経過

	public static void move(){
		// Reads the map counter once, so a value set this frame, such as 1 when the map opens,
		// only advances on the next frame.
		int map_count = Player.getMapCount();
		// A touch released inside the top-left 150 x 150 square in mode 1, with the map closed,
		// opens the map in mode 7.
		if(MainFrame.getTouchUpX(0) > 0 && MainFrame.getTouchUpX(0) < 150 && MainFrame.getTouchUpY(0) < 150 && MainFrame.getMode() == 1 && map_count == 0){
			Player.setMapCount(1);
			MainFrame.setMode(7);
		}
		// The counter holds at 20 while the map is open; a touch release in either touch slot
		// starts the closing count at 21.
		if(map_count == 20 && (MainFrame.getTouchUpX(0) > 0 || MainFrame.getTouchUpX(1) > 0)){
			Player.setMapCount(21);
		}
		if(map_count > 0 && map_count < 20){
			Player.setMapCount(map_count + 1);
		}
		else if(map_count > 20 && map_count < 40){
			Player.setMapCount(map_count + 1);
		}
		else if(map_count == 40){
			Player.setMapCount(0);
			MainFrame.setMode(1);
		}
		//暗転処理
		if(fade_num != -1) fadeDo();

		// Runs after fadeDo so captions expire on time even while a fade is in progress.
		refrectText();
	}
	
	public static void drawText(){
		if(text[0] != null){
			// Alpha rises linearly over 0 to 500 ms, stays at 255 until 3000 ms, then falls to 0
			// by 3500 ms; at 250 ms and at 3250 ms both give (int)127.5 = 127.
			long text_alpha = System.currentTimeMillis() - text_timer;
			if(text_alpha < 500) text_alpha = (int)((text_alpha / 500.0f) * 255);
			else if(text_alpha >= 500 && text_alpha < text_wait) text_alpha = 255;
			else if(text_alpha >= text_wait && text_alpha < text_wait + 500) text_alpha = (int)(((text_wait + 500) - text_alpha) / 500.0f * 255);
			// Stops drawing after 3500 ms even before refrectText clears the text on the next
			// move.
			if(System.currentTimeMillis() - text_timer < text_wait + 500){
				MainFrame.drawText(text_x[0], 350f, 24, 0, text_alpha, text[0]);
				MainFrame.drawText(text_x[1], 380f, 24, 0, text_alpha, text[1]);
			}
		}
	}
	
	//暗転中の画像に関する処理
		public static void drawFade(){
			//ゲームオーバー
			if(black_count > 0 && black_count <= 20 && fade_num == 4) 
					MainFrame.drawGraXY("red01", 0, 0, 855, 481, 255);
			//黒幕
			if(black_count > 0 && black_count <= 20) 
				MainFrame.drawGraXY(fade_gra, 0, 0, 855, 481, 255 * (black_count / 20.0f));
			else if(black_count > 20 && black_count <= 40) 
				MainFrame.drawGraXY(fade_gra, 0, 0, 855, 481, 255 * ((40 - black_count) / 20.0f));
			// black_count runs 1..20 while the screen darkens, then holds at 21 because nothing
			// here advances it. fadeDo does its work at 21 and sets 22 to resume; 22..39
			// brightens, and 40 resets to 0 (idle) and ends the fade.
			if(black_count > 0 && black_count <= 20) black_count++;
			else if(black_count > 21 && black_count < 40) black_count++;
			else if(black_count >= 40){ black_count = 0; fade_num = -1; }
			
			//転生
			if(fade_num == 3){
				// The backdrop stays fixed while the second ripple grows from (427, 240) by up to
				// 500 px per side and fades with fade_sub_count. At step 20 the factor is 0.5,
				// giving a rectangle from (177, -10) to (677, 490) at alpha 127.5.
				int fade_ripple = 40; //波紋演出に必要なフレーム数
				int ripple_max = 500;
				// Alpha follows black_count up to 21, so the backdrop is fully shown during the
				// hold, then fades out with black_count from 22 to 40.
				MainFrame.drawGraXY("ripple01", -573, -760, 427.0f + ripple_max * 2, 240.0f + ripple_max * 2, 255 * (black_count <= 21 ? black_count / 21.0f : (40 - black_count) / 20.0f)); //背景
				MainFrame.drawGraXY("ripple01", 427 - ripple_max * (fade_sub_count / (float)fade_ripple), 240 - ripple_max * (fade_sub_count / (float)fade_ripple),
						 427 + ripple_max * (fade_sub_count / (float)fade_ripple), 240 + ripple_max * (fade_sub_count / (float)fade_ripple), 255 - 255 * (fade_sub_count / (float)fade_ripple)); //絵
				// Centres each line the same way setText does, at 24 px per character.
				int text_x1 = 427 - (mind_text[0].length() * 24) / 2;
				int text_x2 = 427 - (mind_text[1].length() * 24) / 2;
				// During the hold the text fades in with fade_sub_count; after release it fades
				// out with black_count, for example alpha 127.5 at black_count 30.
				if(black_count == 21){
					MainFrame.drawText(text_x1 + 5, 213f, 24, 1, 255 * (fade_sub_count / (float)fade_ripple), mind_text[0]);
					MainFrame.drawText(text_x2 + 5, 243f, 24, 1, 255 * (fade_sub_count / (float)fade_ripple), mind_text[1]);
				}
				else if(black_count > 21){
					MainFrame.drawText(text_x1 + 5, 213f, 24, 1, 255 * ((40 - black_count) / 20.0f), mind_text[0]);
					MainFrame.drawText(text_x2 + 5, 243f, 24, 1, 255 * ((40 - black_count) / 20.0f), mind_text[1]);
				}
			}
			else if(fade_num == 4){
				int fade_gameover = 20; //ゲームオーバー演出時間
				if(fade_sub_count > 0 && fade_sub_count <= fade_gameover) 
					MainFrame.drawGraXY("gameover01", 0, 0, 855, 481, 255 * (fade_sub_count / (float)fade_gameover));
				else if(fade_sub_count > fade_gameover && fade_sub_count <= fade_gameover * 2) 
					MainFrame.drawGraXY("gameover01", 0, 0, 855, 481,  255 * ((fade_gameover * 2 - fade_sub_count) / (float)fade_gameover));
			}
		}
		
		//コンパス描画

		public static void drawCompass(){
			// Rotates the four labels on a radius of 40 around (50, 50) by minus the look angle
			// plus 90 degrees, so they turn as the view turns. At look angle -90 the rotation is
			// 0, and N is drawn at (40, 0) after the -10 offset; each later label sits 90 degrees
			// further on.
			int size = 20;
			float ox = 50;
			float oy = 50;
			MainFrame.drawGraXY("compass01", 25, 25, 75, 75, 255);
			for(int i = 0 ; i < 4 ; i++){
				float x; float y;
				float xx = 0; float yy = -40;
				double angle = Math.PI / 2 * i - Math.toRadians(Player.getLookAngleX() + 90);
				x = (float)(xx * Math.cos(angle) - (yy * Math.sin(angle)));
				y = (float)(xx * Math.sin(angle) + (yy * Math.cos(angle)));
				if(i == 0)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "N");
				if(i == 1)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "E");
				if(i == 2)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "S");
				if(i == 3)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "W");
			}
		}
		
		public static void drawMap(){
			// Plots objects on a minimap centred at (60, 60) at 0.02 px per world unit, and only
			// those whose getDistance2D is under 3000. An object 1000 units to the player's right
			// lands at x = 80, with a half-size of getW / 100; hit pattern 2 is drawn red, and any
			// other pattern as snow.
			Obj obj[] = MainFrame.getObj();
			float dwh = 0.02f;
			float px = Player.getX();
			float py = Player.getY();
			for(int i = 0 ; i < MainFrame.getObjNum() ; i++){
				if(obj[i] != null && obj[i].getDistance2D() < 3000){
					float x = 60 + (obj[i].getX() - px) * dwh;
					float y = 60 + (obj[i].getY() - py) * dwh;
					float wh = obj[i].getW() / 100.0f;
					if(obj[i].getHitPattern() == 2) MainFrame.drawGraXY("red_circle01", x - wh, y - wh, x + wh, y + wh, 150);
					else MainFrame.drawGraXY("snow01", x - wh, y - wh, x + wh, y + wh, 150);
				}
			}
			//矢印
			int f_num = Field.getNum();
			// Arrows are drawn only for field numbers under 99. The number is read as rows of
			// five: the right arrow is skipped when (f_num + 1) % 5 == 0, the left when f_num % 5
			// == 0, the down when f_num / 5 == 3 and the up when f_num / 5 == 0. Each arrow
			// targets a point 500 beyond an edge of the 5000-unit square taken from px % 5000 and
			// py % 5000, and appears only within 3000 units of it.
			if(f_num < 99){
				int ar_w = 5;
				int ar_h = 10;
				// Alpha pulses from 0 up to 100 at 1000 ms and back to 0 over each 2000 ms period.
				float ar_a = (float)(100.0f * Math.sin(Math.PI * ((System.currentTimeMillis() % 2000)/2000.0f)));
				if((f_num + 1) % 5 != 0 && Math.sqrt(Math.pow(px % 5000 - (5000+500), 2) + Math.pow(py % 5000 - 2500, 2)) < 3000){
					MainFrame.drawGraXY("arrow01", 60 + (5000+500 - px % 5000) * dwh - ar_w ,  60 + (2500 - py % 5000) * dwh - ar_h,
							   60 + (5000+500 - px % 5000) * dwh + ar_w ,  60 + (2500 - py % 5000) * dwh + ar_h, ar_a);
				}
				if(f_num % 5 != 0 && Math.sqrt(Math.pow(px % 5000 - (0-500), 2) + Math.pow(py % 5000 - 2500, 2)) < 3000){
					// Swapping the corner order here and in the up arrow mirrors the image so the
					// arrow points the other way.
					MainFrame.drawGraXY("arrow01", 60 + (0-500 - px % 5000) * dwh + ar_w ,  60 + (2500 - py % 5000) * dwh + ar_h,
							   60 + (0-500 - px % 5000) * dwh - ar_w ,  60 + (2500 - py % 5000) * dwh - ar_h, ar_a);
				}
				if(f_num / 5 != 3 && Math.sqrt(Math.pow(px % 5000 - 2500, 2) + Math.pow(py % 5000 - (5000+500), 2)) < 3000){
					MainFrame.drawGraXY("arrow02", 60 + (2500 - px % 5000) * dwh - ar_h ,  60 + (5000+500 - py % 5000) * dwh - ar_w,
							   60 + (2500 - px % 5000) * dwh + ar_h ,  60 + (5000+500 - py % 5000) * dwh + ar_w, ar_a);
				}
				if(f_num / 5 != 0 && Math.sqrt(Math.pow(px % 5000 - 2500, 2) + Math.pow(py % 5000 - (0-500), 2)) < 3000){
					MainFrame.drawGraXY("arrow02", 60 + (2500 - px % 5000) * dwh + ar_h ,  60 + (0-500 - py % 5000) * dwh + ar_w,
							   60 + (2500 - px % 5000) * dwh - ar_h ,  60 + (0-500 - py % 5000) * dwh - ar_w, ar_a);
				}
			}
			//自分
			MainFrame.drawGraXY("red_circle01", 52, 52, 68, 68, 150);
			{
				int wh = 5;
				float x; float y;
				float xx = 0; float yy = -8;
				// Places the facing marker 8 px from the minimap centre along the look angle plus
				// 90 degrees.
				double angle = Math.toRadians(Player.getLookAngleX() + 90);
				x = (float)(xx * Math.cos(angle) - (yy * Math.sin(angle))) + 60;
				y = (float)(xx * Math.sin(angle) + (yy * Math.cos(angle))) + 60;
				MainFrame.drawGraXY("red_circle01", x - wh, y - wh, x + wh, y + wh, 150);
			}
			//コンパス
			int size = 20;
			float ox = 70;
			float oy = 70;
			for(int i = 0 ; i < 4 ; i++){
				float x; float y;
				float xx = 0; float yy = -60;
				// This label ring around (70, 70) at radius 60 does not use the look angle, unlike
				// drawCompass, so N always sits at the top.
				double angle = Math.PI / 2 * i ;
				x = (float)(xx * Math.cos(angle) - (yy * Math.sin(angle)));
				y = (float)(xx * Math.sin(angle) + (yy * Math.cos(angle)));
				if(i == 0)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "N");
				if(i == 1)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "E");
				if(i == 2)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "S");
				if(i == 3)
					MainFrame.drawText(x + ox - 10, y + oy - 10, size, 0, 255, "W");
			}
			
		}
		
		/**
		 * Draws the map, name, control bar, buttons, caption and prompt in order, and
		 * Player.drawMap last so it lands on top.
		 */
		public static void draw(){
			//マップ描画
			drawMap();
			//文字描画
			MainFrame.drawText(150,30f,24, 0, 255, Field.getName());
			//コントロールバー描画
			MainFrame.drawGraXY("frame01", 0, 480 - 180, 855, 480, 255);
			//移動ボタン
			if(Player.getWalkMove()){
				// While dragging, the knob is drawn halfway between the button centre and the
				// touch point, over a dimmed base at alpha 155; a button at x 100 with the touch
				// at 160 puts the knob at 130.
				float tx = MainFrame.getBottonLX() + (MainFrame.getTouchX(0, 0) - MainFrame.getBottonLX()) / 2f;
				float ty = MainFrame.getBottonLY() + (MainFrame.getTouchY(0, 0) - MainFrame.getBottonLY()) / 2f;
				MainFrame.drawGraXY("fut01", tx - 30, ty - 30, 30 + tx, 30 + ty, 255);
				MainFrame.drawGraXY("fut01", MainFrame.getBottonLX() - 30, MainFrame.getBottonLY() - 30,
						   MainFrame.getBottonLX() + 30, MainFrame.getBottonLY() + 30, 155);
			}
			else MainFrame.drawGraXY("fut01", MainFrame.getBottonLX() - 30, MainFrame.getBottonLY() - 30,
					   MainFrame.getBottonLX() + 30, MainFrame.getBottonLY() + 30, 255);
			//目のボタン
			if(Player.getLookMove()){
				float tx = MainFrame.getBottonRX() + (MainFrame.getTouchX(1, 0) - MainFrame.getBottonRX()) / 2f;
				float ty = MainFrame.getBottonRY() + (MainFrame.getTouchY(1, 0) - MainFrame.getBottonRY()) / 2f;
				MainFrame.drawGraXY("eye01", tx - 30, ty - 30, 30 + tx, 30 + ty, 255);
				MainFrame.drawGraXY("eye01", MainFrame.getBottonRX() - 30, MainFrame.getBottonRY() - 30,
						   MainFrame.getBottonRX() + 30, MainFrame.getBottonRY() + 30, 155);
			}
			else MainFrame.drawGraXY("eye01", MainFrame.getBottonRX() - 30, MainFrame.getBottonRY() - 30,
					   MainFrame.getBottonRX() + 30, MainFrame.getBottonRY() + 30, 255);
			//右下ボタン
			MainFrame.drawGraXY("back_white", 480, 430, 520, 470, 255);
			//描画
			drawText();
			//アピール
			if(!MainFrame.getFlag(6) && MainFrame.getMode() == 1 && Field.getNum() == 0 && Player.getX() < 500 && Player.getY() < 500
					&& black_count == 0 && text[0] == null){
				// The prompt pulses between alpha 100 and 255 on field 0 near the origin when no
				// fade or caption is showing. Once the player passes 450 on either axis, flag 6 is
				// set and the prompt stops for good.
				MainFrame.drawGraXY("follow01", 0, 0, 855, 480, (float)(100 + 155 * Math.sin(Math.PI * ((System.currentTimeMillis() % 2000)/2000.0f))));
				if(Player.getX() > 450 || Player.getY() > 450)MainFrame.setFlag(6, true);
			}
			Player.drawMap();
		}
}
