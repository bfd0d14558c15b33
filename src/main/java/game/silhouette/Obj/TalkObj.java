/*
 * Runs a talk script for one touchable object: touchAct sets para[1], and each later moveAct picks
 * a script by para[0] and shows its para[2]-th line. countNum walks an else-if chain so that only
 * the branch at position para[2] runs. The say helpers move para[2] on once enough time has passed
 * or a touch-up Y value exceeds 240. Player items, minds and MainFrame flags choose the branch,
 * talk_now keeps that choice until endTalk clears it, and some scripts give items or set flags
 * that other types test.
 */
package game.silhouette.Obj;

import game.silhouette.Base.Base;
import game.silhouette.Main.MainFrame;
import game.silhouette.Player.Player;

public class TalkObj extends Obj {
	/**
	 * Holds para[0]*10 or para[0]*10+1 for the branch in progress, or -1 when none; branch
	 * conditions test it so an item or flag gained mid-talk does not switch scripts before
	 * endTalk.
	 */
	public int talk_now = -1;
	public long timer; // 前回の会話表示からの時間を計算する
	
	public TalkObj(String name, float x ,float y, float z, float h, int alpha, int num) {
		super(x, y, z, h, alpha, 1, name, true);
		para[0] = num; // 会話の種類
		para[1] = 0;   // タッチしたかどうか
		para[2] = 1;   // 会話の番号(ストーリ)
		para[3] = 1;   // 会話の番号(カウント用)
		
		timer = System.currentTimeMillis(); // 会話開始時刻の保存
	}
	
	/**
	 * para[3]を数える関数
	 * @return 戻り値はtrueなら呼び出し元でif文処理
	 */
	private boolean countNum() {
		// Called in sequence within one frame after moveAct set para[3] to 1, so the n-th call is
		// the first true one when para[2] is n. Example: para[2] = 3 gives false (para[3] becomes
		// 2), false (3), then true, so the third line runs; past the chain's end every call fails
		// and the final else runs.
		if (para[2] == para[3]) return true;
		
		para[3]++;
		return false;
	}
	
	/**
	 * テキストを表示する
	 * @param text0 テキスト１行目
	 * @param text1 テキスト２行目
	 */
	private void say(String text0, String text1) {
		// Until 3500 ms have passed or a touch-up Y of either index exceeds 240, this branch is
		// re-entered each frame with no effect.
		if (System.currentTimeMillis() - timer > 3500 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) { // 画面に触れると早く表示できる
			Base.setText(text0, text1);
			timer = System.currentTimeMillis();
			// The next frame's countNum chain then selects the following line of the same script.
			para[2]++;
		}
	}
	
	/**
	 * 効果音付きでテキストを表示する
	 * @param text0 テキスト１行目
	 * @param text1 テキスト２行目
	 */
	private void sayImportant(String text0, String text1) {
		if (System.currentTimeMillis() - timer > 3500 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) { // 画面に触れると早く表示できる
			MainFrame.playSE(3, 1.0f); // サウンドの再生
			Base.setText(text0, text1);
			timer = System.currentTimeMillis();
			para[2]++;
		}
	}
	
	/**
	 * アイテムを取得してテキストを表示する
	 * @param item アイテムの名前
	 * @param text0 テキスト１行目
	 * @param text1 テキスト２行目
	 */
	private void sayGetItem(String item, String text0, String text1) {
		if (System.currentTimeMillis() - timer > 3500 || MainFrame.getTouchUpY(0) > 240 || MainFrame.getTouchUpY(1) > 240) { // 画面に触れると早く表示できる
			// The item is given only when the line is shown, so it arrives once although this
			// branch is reached on many frames.
			getItem(item, "", "", false); // アイテム取得
			Base.setText(text0, text1);
			timer = System.currentTimeMillis();
			para[2]++;
		}
	}
	
	/**
	 * 心情テキストを表示し、プレイヤーの心情を変更する
	 */
	private void sayChangeMind(int num, boolean mind, String text0, String text1) {
		// Waits 4000 ms with no touch shortcut, then sets the player's mind num to mind.
		if (System.currentTimeMillis() - timer > 4000) {
			Base.setMindText(text0, text1);
			Player.setMind(num, mind);
			timer = System.currentTimeMillis();
			para[2]++;
		}
	}
	
	/**
	 * Clears the branch lock, touch flag and line index, and restarts the timer so the next talk's
	 * first line waits 3500 ms unless touched; mode returns to 1 from the 4 set in touchAct.
	 */
	private void endTalk() {
		talk_now = -1;
		para[1] = 0;
		para[2] = 1;
		timer = System.currentTimeMillis();
		MainFrame.setMode(1);
	}
	
	@Override
	protected void moveAct() {
		// Reset every frame so the countNum chain below counts from the first line.
		para[3] = 1;
		
		if (para[1] == 1) { // タッチから１フレーム後から始まる
			if (para[0] == 1) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// Because the main branch sets talk_now to 10, getting candy01 at its fifth line
				// does not divert here; once endTalk clears talk_now, later talks while holding
				// candy01 get this reply.
				if (Player.getItemisHave("candy01") && talk_now != para[0]*10) {
					if (countNum())      say("いま　いそがしいんだ", "ごめんね");
					else                 endTalk();
				}
				else {
					talk_now = para[0]*10;
					if (countNum())      say("おや　きみは", "カチョウのところの　ボウヤだね");
					else if (countNum()) say("なにかごようかな？", "");
					else if (countNum()) say("カチョウ？", "さあ、、、");
					else if (countNum()) say("きみの　おとうさん", "きょうは　かいしゃに　きていないよ");
					else if (countNum()) sayGetItem("candy01", "そうだ", "これをあげよう");
					else if (countNum()) say("またね　ボウヤ", "");
					else if (countNum()) say("、、、、、", "");
					else if (countNum()) say("おとおさん", "どこに　いったんだろう");
					else if (countNum()) say("、、、がっこうに", "いってみよう");
					else if (countNum()) say("だれか　おとおさんを", "みかけたひとが　いるかも");
					else                 endTalk();
				}
			}
			
			else if (para[0] == 2) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// The long script starts only with candy01 held and mind 1 false, then continues
				// on the lock; otherwise the two-line chain after this block plays.
				if ( (Player.getItemisHave("candy01") && !Player.getMind(1)) || talk_now == para[0]*10) {
					talk_now = para[0]*10;
					if (countNum())      say("あら　ケイタくん", "なにかよう？");
					else if (countNum()) say("ケイタくんの　おとうさん？", "さあ、、、わからないわ");
					else if (countNum()) say("だって　かおも", "みたことないんだもの");
					else if (countNum()) say("ところで", "そのアメはなに？");
					else if (countNum()) say("、、、そう", "");
					else if (countNum()) say("それはね", "");
					else if (countNum()) sayImportant("きっと　ケイタくんを", "おいかえすために　わたしたのよ");
					else if (countNum()) say("オトナって", "そういうものなの");
					else if (countNum()) sayChangeMind(1, true, "オトナって", "そういうものなの");
					else if (countNum()) say("、、、、", "");
					else if (countNum()) say("、、、、とにかく", "しゃしんが　ないと");
					else if (countNum()) say("おとおさんの　しゃしん", "いえに　あるはず");
					else                 endTalk();
				}
				else if (countNum())    say("あら　ケイタくん", "なにかよう？");
				else if (countNum())    say("ケイタくんの　おとうさん？", "さあ、、、わからないわ");
				else                    endTalk();
			}
			
			else if (para[0] == 3) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if ( (!Player.getMind(4) && Player.getItemisHave("photo02") && !MainFrame.getFlag(3)) || talk_now == para[0]*10+1) {
					// 31 keeps this lock apart from the 30 branch below; setting flag 3 at the end
					// stops this script from starting again.
					talk_now = para[0]*10+1;
					if (countNum())          say("、、、、", "");
					else if (countNum())     say("、、、おかあさん", "");
					else if (countNum())     say("、、、", "");
					else if (countNum())     say("、、、、、、", "");
					else if (countNum())     say("、、、ケイタ", "それ、、、");
					else if (countNum())     say("、、、うん", "おばあちゃんが　くれたんだよ");
					else if (countNum())     say("、、、そう", "");
					else if (countNum())     say("、、、", "");
					else if (countNum())     say("、、、、、、", "");
					else if (countNum())     say("、、、なつかしいわ", "");
					else if (countNum())     say("ケイタが　こんなに　ちいさい", "おおきく　なったのね");
					else if (countNum())     say("、、、、、、", "");
					else if (countNum())     say("、、、おとうさんは", "");
					else if (countNum())     say("、、、、、、", "");
					else if (countNum())     sayImportant("おとうさんは", "きっと　もりのどこかに　いるわ");
					else if (countNum())     say("きっと、、、", "あの　でんぱとうの　ところに、、、");
					else if (countNum())     say("、、、、、、", "");
					else if (countNum())     say("、、、うん", "");
					else if (countNum())     say("ありがとう", "おかあさん");
					else if (countNum())     say("、、、", "");
					else if (countNum())     say("、、、ありがとう", "");
					else if (countNum())     sayChangeMind(4, true, "おとうさんは", "きっと　もりのどこかに　いるわ");
					else                     {MainFrame.setFlag(3, true); endTalk();}
				}
				else if (Player.getMind(1) && !Player.getItemisHave("photo01") || talk_now == para[0]*10) {
					// The condition heading this branch groups as (mind 1 and no photo01) or
					// talk_now 30, so the lock alone keeps it running after photo01 is handed
					// over.
					talk_now = para[0]*10;
					if (countNum()) sayGetItem("photo01", "おとおさんの　しゃしんを", "みつけた");
					else if (countNum()) say("、、、、", "");
					else if (countNum()) say("おかあさんの　ないている", "こえが　きこえる、、、");
					else if (countNum()) say("、、、おとおさんを", "さがそう");
					else if (countNum()) say("こうえんに　いったら", "だれか　みかけたひとが　いるかも");
					else                 endTalk();
				}
				else if (countNum()) say("おかあさんの　へやから", "なく　こえが　きこえる");
				else if (countNum()) say("、、、、おとおさんを", "さがそう");
				else                 endTalk();
			}
			
			else if (para[0] == 4) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// Groups as (mind 2 false and photo01 held) or already running.
				if (!Player.getMind(2) && Player.getItemisHave("photo01") || talk_now == para[0]*10) {
					talk_now = para[0]*10;
					if (countNum())          say("は？", "この　しゃしんの　ひと？");
					else if (countNum())     say("おまえの　おとうさん？", "しらねーよ");
					else if (countNum())     say("あ！", "おれ　しってるぜ");
					else if (countNum())     sayImportant("そういうの　リコンって", "いうんだ！");
					else if (countNum())     say("おまえの　おとうさん", "ちがう　ひとを");
					else if (countNum())     say("すきに　なったんだぜ", "");
					else if (countNum())     say("アッハッハッハッハッ！", "");
					else if (countNum())     sayChangeMind(2, true, "そういうの　リコンって", "いうんだ！");
					else                     {endTalk();}
				}
				else if (countNum())         say("は？", "どっかいけよー");
				else                         {endTalk();}
			}
			
			else if (para[0] == 5) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if (!Player.getMind(3) && Player.getItemisHave("map01") || talk_now == para[0]*10) {
					talk_now = para[0]*10;
					if (countNum())          say("おや", "おまえさん");
					else if (countNum())     say("ふるいふるい　ちずを", "もっているんだねえ");
					else if (countNum())     sayImportant("むかし　このあたりは", "ぜんぶ　もりだったんだよ");
					else if (countNum())     say("いまじゃ　すっかり", "にぎやかに　なったけれどね");
					else if (countNum())     say("でも　ゆうえんち　だけは", "むかしから　あったかな");
					else if (countNum())     sayChangeMind(3, true, "むかし　このあたりは", "ぜんぶ　もりだったんだよ");
					else                     {endTalk();}
				}
				else if (countNum())         say("ボウヤの　おとうさん？", "さあ、、、どうだろうね");
				else                         {endTalk();}
			}
			
			else if (para[0] == 6) { /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// Needs flag 1, set when the 60 branch ends, plus musicbox01 held, flag 2 unset
				// and no photo02; it hands over photo02, which the type 3 photo script tests, and
				// sets flag 2.
				if ( (MainFrame.getFlag(1) && !MainFrame.getFlag(2) && Player.getItemisHave("musicbox01") && !Player.getItemisHave("photo02")) || talk_now == para[0]*10+1) {
					talk_now = para[0]*10+1;
					if (countNum())          say("、、、ケイタや", "");
					else if (countNum())     sayGetItem("photo02", "これを", "もっておいき");
					else if (countNum())     say("きっと", "やくに　たつからね");
					else if (countNum())     say("ケイタや", "");
					else if (countNum())     say("しんじなきゃ", "ならないよ");
					else                     {MainFrame.setFlag(2, true); endTalk();}
				}
				else if (!Player.getItemisHave("musicbox01") && talk_now != para[0]*10) {
					// Without musicbox01 only the greeting plays; talk_now != 60 keeps a started
					// 60 branch out of here.
					if (countNum())         say("おや　まあ", "ケイタじゃないか");
					else if (countNum())    say("ひとりで　きたのかい？", "");
					else if (countNum())    say("、、、そうかい", "そうかい");
					else                    endTalk();
				}
				else {
					talk_now = para[0]*10;
					if (countNum())          say("おや　まあ", "ケイタじゃないか");
					else if (countNum())     say("ひとりで　きたのかい？", "");
					else if (countNum())     say("、、、そうかい", "そうかい");
					else if (countNum())     say("おや　ケイタ", "それは　なんだい？");
					else if (countNum())     say("なつかしいものを", "もっている　じゃあないか");
					else if (countNum())     say("それは　あたしが", "むかし　ケイタの　おとうさんに");
					else if (countNum())     say("あげた　ものなんだよ", "");
					else if (countNum())     say("でも　コウタのやつ", "どこかで　なくしたって");
					else if (countNum())     say("いっとったと", "おもうんだがねえ、、、");
					else if (countNum())     say("ケイタや", "つかれているようだから");
					else if (countNum())     say("すこし", "やすんでおいき");
					else if (countNum())     say("なに", "そう　あせることはないよ");
					else if (countNum())     sayImportant("よのなか　そんなに", "わるいことばかりでも　ないからね");
					else if (countNum())     say("おやすみ", "ケイタ");
					else if (countNum())     sayChangeMind(-1, false, "よのなか　そんなに", "わるいことばかりでも　ないからね");
					else                     {endTalk(); MainFrame.setFlag(1, true);}
				}
			}
			
			else if (para[0] == 7) {
				// Type 7 shows no lines; while para[1] is 1 these four calls run on every frame.
				Base.fade(2, new int[] { 6, 5000, -1, -1, -1, -1, -1, -1, -1, -1, });
				MainFrame.playSE(3, 1.0f);
				MainFrame.stopBGM();
				MainFrame.stopSE(5);
			}
		}
	}

	@Override
	protected void touchAct() {
		MainFrame.setMode(4);
		// para[1] stays 1 until endTalk clears it, so moveAct runs the script on every frame in
		// between.
		para[1] = 1;
	}
	
}
