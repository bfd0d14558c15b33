/*
 * Plays the closing scene one frame at a time: move steps through scripted dialogue and then a
 * picture fade, and draw renders the backdrop and that picture from the same static counters.
 * Dialogue only advances once Base reports its black overlay gone. After the last line, end_count
 * drives a fade in, a five-second hold, a fade out, and then a fade transition that stops the
 * music and sound slot 5.
 */
package game.silhouette.Base;

import game.silhouette.Main.MainFrame;

public class Ending {
	
	private static int text_count = 1;
	/**
	 * Reset to 1 before each pass over the chain, so the k-th countNum call in a pass is the one
	 * that sees it equal to text_count.
	 */
	private static int now_text = 1;
	private static long timer = 0;
	private static int end_count = 0;
	
	/**
	 * With text_count 3, the first two calls return false and bump now_text to 2 and 3, and the
	 * third returns true, so exactly one branch of the chain runs.
	 */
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
	
	//4秒経過で次の文へ
	private static void say(String text0, String text1) {
		// Text changes only after more than 4000 ms since the last change; the first call sees
		// timer 0 and fires at once.
		if(System.currentTimeMillis() - timer > 4000) {
			Base.setText(text0, text1);
			
			timer = System.currentTimeMillis();
			text_count++;
		}
	}
	
	//5秒経過で次の文へ
	private static void sayChange(String text0, String text1) {
		if(System.currentTimeMillis() - timer > 5000) {
			Base.setText(text0, text1);
			
			timer = System.currentTimeMillis();
			text_count++;
		}
	}
	
	public static void move () {
		
		//黒背景が消えたら
		if(Base.getBlackCount() == 0) {			
			
			now_text = 1;
			
			if(countNum()) {
				say("、、、おとおさん", "");
			}
			else if(countNum()) {
				sayChange("ケイタ", "");
			}
			else if(countNum()) {
				say("ここはね", "");
			}
			else if(countNum()) {
				say("おとうさんが　おかあさんに", "プロポーズした　ばしょなんだ");
				
				MainFrame.playBGMonce("bgm_ending");
			}
			else if(countNum()) {
				sayChange("、、、", "");
			}
			else if(countNum()) {
				say("、、、どうして", "");
			}
			else if(countNum()) {
				say("どうして　おとおさんは", "でていったの？");
			}
			else if(countNum()) {
				say("おかあさん　いがいの　ひとが", "すきに　なったの？");
			}
			else if(countNum()) {
				sayChange("、、、、", "");
			}
			else if(countNum()) {
				say("、、、ケイタ", "");
			}
			else if(countNum()) {
				say("それは　ちがうよ", "");
			}
			else if(countNum()) {
				say("おとうさんには", "");
			}
			else if(countNum()) {
				say("おかあさんが", "オバケみたいに");
			}
			else if(countNum()) {
				say("みえたんだ", "");
			}
			else if(countNum()) {
				say("おかあさんと", "たくさん　ケンカをして");
			}
			else if(countNum()) {
				say("おこって", "おこられて");
			}
			else if(countNum()) {
				say("そうしている　うちに", "");
			}
			else if(countNum()) {
				say("おかあさんが", "おかあさんに　みえなくなったんだ");
			}
			else if(countNum()) {
				sayChange("、、、、", "");
			}
			else if(countNum()) {
				say("、、、、おとおさんは", "おかあさんのこと");
			}
			else if(countNum()) {
				say("きらいに", "なったの？");
			}
			else if(countNum()) {
				sayChange("、、、", "それも　ちがうよ");
			}
			else if(countNum()) {
				say("ちいさな　ことなんだ", "");
			}
			else if(countNum()) {
				say("ちいさな　ちいさなことが", "せかいを　おおきく　かえてしまったんだ");
			}
			else if(countNum()) {
				say("でもね", "");
			}
			else if(countNum()) {
				say("いま", "ケイタがきてくれたから");
			}
			else if(countNum()) {
				say("もう", "だいじょうぶだよ");
			}
			else if(countNum()) {
				sayChange("、、、ぼく", "なにも　してないよ");
			}
			else if(countNum()) {
				sayChange("それでいいんだ", "それだけで");
			}
			else if(countNum()) {
				say("それだけで", "");
			}
			else if(countNum()) {
				say("せかいは", "こんなにもかわるんだ");
			}
			else if(countNum()) {
				say("ありがとう", "ケイタ");
			}
			else if(countNum()) {
				sayChange("、、、なつかしいな", "この　しゃしん");
			}
			else if(countNum()) {
				say("ケイタが", "こんなに　ちいさい");
			}
			else if(countNum()) {
				say("おかあさんが", "");
			}
			else if(countNum()) {
				say("こんなにも", "きれいだ");
			}
			else if(countNum()) {
				sayChange("、、、うん", "おとおさん");
			}
			else if(countNum()) {
				say("かえろう", "おとおさん");
			}
			else if(countNum()) {
				sayChange("かえろう", "");
			}
			else if(countNum()) {
				sayChange("", "");
			}
			else if(countNum()) {
				// Past the final line, this pushes text_count beyond every branch, so later passes
				// fall through to the end_count stages.
				Base.waitTimer(3000);
				
				text_count++;
			}
			else if(end_count < 60) {
				end_count++;
			}
			else if(end_count == 60) {
				Base.waitTimer(5000);
				
				end_count++;
			}
			else if(end_count < 120) {
				end_count++;
			}
			else {
				
				Base.waitTimer(5000);
				int[] p = {5, 2000, -1, -1, -1, -1, -1, -1, -1, -1};
				Base.fade(2, p);
				MainFrame.stopBGM();
				MainFrame.stopSE(5);
			}	
		}		
	}
	
	public static void draw() {
		
		MainFrame.drawGraXY("black01", 0, 0, 855, 481, 255);
		
		//end01
		if(end_count > 0 && end_count <= 60) {
			// Alpha grows linearly with end_count; e.g. end_count 30 gives 255 * 0.5 = 127.5.
			MainFrame.drawGraXY("end01", 0, 0, 854, 480, 255 * (end_count/60.0f));
		}
		else if(end_count > 60 && end_count < 120){
			MainFrame.drawGraXY("end01", 0, 0, 854, 480, 255 * ((120-end_count)/60.0f));
		}
	}
}
