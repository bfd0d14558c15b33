/*
 * Drives the whole game through the Game helper's statics. Each test writes a save with start,
 * which resets MainFrame and boots a fresh frame; it then feeds taps, drags and rendered frames,
 * and checks the static state that MainFrame, Field and Player expose. Coordinates are in the
 * 854x480 space the mocked graphics report, with y measured from the top as libGDX input gives it.
 * Where the only effect is text or drawing, a MockedStatic built with CALLS_REAL_METHODS lets the
 * real code run while recording calls. Such a mock is opened only around the steps it checks and
 * closed by try-with-resources.
 */
package game.silhouette;

import static game.silhouette.Game.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.silhouette.Base.Base;
import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Monster01;
import game.silhouette.Obj.Obj;
import game.silhouette.Player.Player;

/** One test for each job of ../shared/JOBS.md, played through MainFrame as the launcher starts it. */
class JobsTest {

	@Test
	void job01_startShowsTitleOrResumesTheSavedField() {
		// A save in mode 3 is not resumed: the boot lands in mode 5. Create has by then asked for
		// twelve distinct sound files, each counted once because Game keeps one mock per file
		// name.
		start(3, 7, 11000, 6000, 0);
		assertEquals(5, MainFrame.getMode());
		assertEquals(12, sounds.size());

		// A save in mode 1 resumes on the saved field 7; one frame is rendered before the field's
		// number and name are read.
		start(1, 7, 11000, 6000, 0);
		frames(1);
		assertEquals(1, MainFrame.getMode());
		assertEquals(7, Field.getNum());
		assertEquals("かいしゃのまち", Field.getName());

		// every field change reloads the two font sheets, each with one texture
		try (MockedConstruction<Texture> textures = mockConstruction(Texture.class)) {
			MainFrame.resetObj();
			assertEquals(2, textures.constructed().size());
		}
	}

	@Test
	void job02_titleStartPlaysThePrologueOnceThenEntersTheField() {
		// Clearing flag0 makes the save look unplayed, so the start tap leads into the prologue
		// rather than straight into the field.
		start(5, 7, 11000, 6000, 0, "flag0", false);
		frames(90);
		// Ninety frames pass on the title before the tap at (200, 395), which these tests use as
		// the start button.
		tap(200, 395);
		try (MockedStatic<Base> base = mockStatic(Base.class, CALLS_REAL_METHODS)) {
			// skipUntil taps at (300, 400) until flag 0 is set, while the static mock records each
			// Base call made on the way, including a fade of kind 3 with no arguments.
			skipUntil(() -> MainFrame.getFlag(0), 60);
			base.verify(() -> Base.setText("せかい　が", "ハリボテ　に　みえた"));
			base.verify(() -> Base.fade(3, null));
		}
		until(() -> MainFrame.getMode() == 1, 10);
		// The prologue leaves the saved place untouched: field 7 at x 11000, as start wrote it.
		assertEquals(7, Field.getNum());
		assertEquals(11000, Player.getX());

		// With flag 0 already set, the same tap reaches mode 1 within five seconds, without the
		// story.
		start(5, 7, 11000, 6000, 0);
		frames(90);
		tap(200, 395);
		until(() -> MainFrame.getMode() == 1, 5);
		assertEquals(7, Field.getNum());
	}

	@Test
	void job03_creditsShowUntilAnyRelease() {
		start(5, 7, 11000, 6000, 0);
		frames(90);
		// The tap at (630, 395) opens the credits. The next tap at the start button only closes
		// them, so the mode is still 5 afterwards, and the tap after that starts the game.
		tap(630, 395);
		frames(25);
		tap(200, 395); // hides the credits instead of starting
		frames(30);
		assertEquals(5, MainFrame.getMode());
		tap(200, 395);
		until(() -> MainFrame.getMode() == 1, 5);
	}

	@Test
	void job04_titleResetClearsTheSave() {
		// A flag, a mind and an item are written so the reset can be seen clearing each one.
		start(5, 7, 11000, 6000, 90, "flag1", true, "mind1", true, "item0", "candy01");
		frames(90);
		// A press at the centre dragged to (840, 240) and released resets the save: field 0 at
		// (50, 50), no flags, mind or item, and mode 5 written back.
		press(427, 240);
		press(840, 240);
		release();
		assertEquals(0, Field.getNum());
		assertEquals(50, Player.getX());
		assertEquals(50, Player.getY());
		assertFalse(MainFrame.getFlag(0) || MainFrame.getFlag(1) || Player.getMind(1));
		assertEquals("", Player.getItem(0));
		assertEquals(5, save().getInteger("mode"));
	}

	@Test
	void job05_walkingIsStoppedAtTheEdgeAndCrossesIntoTheNextField() {
		// At x 30 facing 180, dragging up on the left side for 20 frames must leave x above 0 and
		// no higher than 30.
		start(1, 0, 30, 2500, 180);
		drag(150, 380, 150, 230, 20);
		assertTrue(Player.getX() > 0 && Player.getX() <= 30);

		start(1, 0, 4950, 2500, 0);
		// Three presses fill the touch history; getTouchY(0, 2) reads the press two frames back, y
		// 380.
		press(150, 380);
		press(150, 300);
		press(150, 230);
		assertEquals(380, MainFrame.getTouchY(0, 2)); // the history keeps the positions in order
		// Walking on past x 5000 on field 0 crosses into field 1 while x stays beyond 5000, and
		// field 1's music file is loaded.
		until(() -> Field.getNum() == 1, 5);
		release();
		assertTrue(Player.getX() > 5000);
		assertEquals("もり", Field.getName());
		assertTrue(musics.containsKey("bgm_01.mp3"));
	}

	@Test
	void job06_lookingTurnsAndTiltsTheProjection() {
		// At (11900, 8000) on field 7 an object drawn as man01s is in view; its drawn x and bottom
		// are kept for comparison.
		start(1, 7, 11900, 8000, 0);
		frames(1);
		Obj man = find("man01s");
		float x = man.getDrawX(), bottom = man.getDrawBottom();
		// A 100-pixel drag to the right on the right-hand side turns the look angle past 10
		// degrees, and the man is then drawn further left.
		drag(704, 380, 804, 380, 10);
		assertTrue(Player.getLookAngleX() > 10);
		assertTrue(man.getDrawX() < x);
		// Dragging down 90 pixels on the same side and rendering two frames changes where the
		// man's bottom is drawn.
		press(704, 380);
		press(704, 470);
		frames(2);
		assertNotEquals(bottom, man.getDrawBottom());
		release();
	}

	@Test
	void job07_monologuesHoldTheFieldUntilTheyEnd() {
		// With flag 4 cleared and mind 2 set, the first frame enters mode 4. When skipping has set
		// flag 5, flag 4 is set too and the mode is back to 1.
		start(1, 0, 2500, 2500, 0, "flag4", false, "mind2", true);
		frames(1);
		assertEquals(4, MainFrame.getMode());
		skipUntil(() -> MainFrame.getFlag(5), 20);
		assertTrue(MainFrame.getFlag(4));
		assertEquals(1, MainFrame.getMode());
	}

	@Test
	void job08_mapOpensFromTheTopLeftAndClosesWhenShown() {
		start(1, 0, 2500, 2500, 0);
		// The tap at (50, 50) switches to mode 7. After 25 frames the map count is 20; a tap at
		// (400, 300) then brings it back to 0 within 25 frames and returns to mode 1.
		tap(50, 50);
		assertEquals(7, MainFrame.getMode());
		frames(25);
		assertEquals(20, Player.getMapCount());
		tap(400, 300);
		frames(25);
		assertEquals(1, MainFrame.getMode());
		assertEquals(0, Player.getMapCount());
	}

	@Test
	void job09_talkGivesAnItem() {
		start(1, 7, 11900, 8000, 0);
		frames(1);
		try (MockedStatic<Base> base = mockStatic(Base.class, CALLS_REAL_METHODS)) {
			// A tap at the screen centre starts the talk in mode 4; once skipping returns to mode
			// 1, candy01 is held.
			tap(420, 240);
			assertEquals(4, MainFrame.getMode());
			skipUntil(() -> MainFrame.getMode() == 1, 20);
			base.verify(() -> Base.setText("だれか　おとおさんを", "みかけたひとが　いるかも"));
		}
		assertTrue(Player.getItemisHave("candy01"));
	}

	@Test
	void job10_hintsAndItems() {
		// Facing -90 at (500, 0) in room 100, a centre tap shows only the text verified below.
		start(1, 100, 500, 0, -90);
		frames(1);
		try (MockedStatic<Base> base = mockStatic(Base.class, CALLS_REAL_METHODS)) {
			tap(420, 240);
			base.verify(() -> Base.setText("ここは　きょうざいしつだ", "せいと　は　はいれないよ"));
		}

		// In room 102 the map lies low in view: tapping at (420, 370) takes map01 and removes it
		// from the field's objects, so find returns null.
		start(1, 102, 650, 0, 0);
		frames(1);
		tap(420, 370);
		assertTrue(Player.getItemisHave("map01"));
		assertNull(find("map01"));
	}

	@Test
	void job11_doorsLeadFromTheSchoolToTheRoomsAndBack() {
		// Each of the three starts faces a door at the centre: field 6 leads to room 100, room 100
		// to room 102 arriving at x 50, and room 102 back to room 100.
		start(1, 6, 7000, 7500, 0, "mind1", true);
		frames(1);
		tap(420, 240);
		until(() -> MainFrame.getMode() == 1, 5);
		assertEquals(100, Field.getNum());

		start(1, 100, 500, 0, -90, "mind1", true);
		frames(1);
		tap(420, 240);
		until(() -> MainFrame.getMode() == 1, 5);
		assertEquals(102, Field.getNum());
		assertEquals(50, Player.getX());

		start(1, 102, 110, 0, 180);
		frames(1);
		tap(420, 240);
		until(() -> MainFrame.getMode() == 1, 5);
		assertEquals(100, Field.getNum());
	}

	@Test
	void job12_touchingAMonsterIsGameOver() {
		// With mind 1 set on field 7 no input is needed: the game reaches mode 2 within five
		// seconds, then mode 5 with the player back at (50, 50).
		start(1, 7, 11900, 8000, 0, "mind1", true);
		until(() -> MainFrame.getMode() == 2, 5);
		until(() -> MainFrame.getMode() == 5, 15);
		assertEquals(50, Player.getX());
		assertEquals(50, Player.getY());
	}

	@Test
	void job13_personalMenu() {
		start(1, 0, 2500, 2500, 0, "item0", "candy01");
		// A tap low in the middle opens mode 3. Tapping the item at (300, 240) shows its text, and
		// the next frame calls drawText with exactly the arguments verified.
		tap(500, 450);
		until(() -> MainFrame.getMode() == 3, 5);
		try (MockedStatic<Base> base = mockStatic(Base.class, CALLS_REAL_METHODS)) {
			tap(300, 240);
			base.verify(() -> Base.setText("かいしゃのひと　から", "もらったキャンデー"));
		}
		try (MockedStatic<MainFrame> main = mockStatic(MainFrame.class, CALLS_REAL_METHODS)) {
			frames(1);
			main.verify(() -> MainFrame.drawText(580, 30f, 24, 1, 255f, "●ともだちに"));
		}
		// From the menu, (700, 215) opens the map as in the field and (700, 415) returns to mode
		// 1; after reopening, (750, 315) leads to mode 5.
		tap(700, 215);
		frames(25);
		assertEquals(20, Player.getMapCount());
		tap(400, 300);
		frames(25);
		assertEquals(0, Player.getMapCount());
		tap(700, 415);
		until(() -> MainFrame.getMode() == 1, 5);

		tap(500, 450);
		until(() -> MainFrame.getMode() == 3, 5);
		tap(750, 315);
		until(() -> MainFrame.getMode() == 5, 5);
	}

	@Test
	void job14_theManAtTheRadioTowerStartsTheEnding() {
		// With mind 4 set, the centre tap at field 2 near x 12400 leads to mode 6, and within 30
		// more frames the text verified below is set.
		start(1, 2, 12400, 3000, 0, "mind4", true);
		frames(1);
		tap(420, 240);
		until(() -> MainFrame.getMode() == 6, 10);
		try (MockedStatic<Base> base = mockStatic(Base.class, CALLS_REAL_METHODS)) {
			frames(30);
			base.verify(() -> Base.setText("、、、おとおさん", ""));
		}
	}

	@Test
	void job15_releasesAndClosingSaveAndTheNextStartResumes() {
		start(1, 7, 11000, 6000, 90, "item0", "candy01", "mind3", true, "flag2", true);
		// The tap at (300, 100) ends in a release, and the save read straight after it already
		// holds field 7 and angle 90.
		tap(300, 100);
		assertEquals(7, save().getInteger("Field.num"));
		assertEquals(90f, save().getFloat("Player.angle"));
		press(150, 380);
		press(150, 230);
		frames(10);
		float x = Player.getX();
		// dispose runs while the finger is still down after ten walking frames, so the x kept
		// above must be the one the new boot restores.
		frame.dispose();
		boot();
		assertEquals(1, MainFrame.getMode());
		assertEquals(7, Field.getNum());
		assertEquals(x, Player.getX());
		assertEquals(90, Player.getLookAngleX());
		assertTrue(Player.getItemisHave("candy01") && Player.getMind(3) && MainFrame.getFlag(2));
	}

	@Test
	void job16_soundEffectsMusicAndVolumeByDistance() {
		start(1, 3, 17500, 4000, 0);
		// Entering field 3 loops its music. Two frames of walking play the walk sound at volume
		// 0.5, and over 60 frames the train sound's volume is set both to 0 and above 0.
		verify(musics.get("bgm_03.mp3")).setLooping(true);
		verify(musics.get("bgm_03.mp3")).play();
		drag(150, 380, 150, 230, 2);
		verify(sounds.get("se_walk02.wav")).play(0.5f);
		frames(60);
		verify(sounds.get("se_train.wav"), atLeastOnce()).setVolume(anyLong(), eq(0f));
		verify(sounds.get("se_train.wav"), atLeastOnce()).setVolume(anyLong(), floatThat(v -> v > 0));

		// once a monster has been near, the replayed monster sound takes the volume of the far one
		start(1, 100, 100, 0, 0);
		// With the player at x 100, the near monster is 100 away and the far one 2600 away. The
		// near one moves once, then the far one moves for 3.5 seconds, and the shared sound must
		// have had volume 0 at least once.
		Obj near = new Monster01("monster01", 200, 0, 0, 200, 255);
		Obj far = new Monster01("monster01", 2700, 0, 0, 200, 255);
		near.move();
		long end = System.currentTimeMillis() + 3500;
		while (System.currentTimeMillis() < end) far.move();
		verify(sounds.get("se_scary01.wav"), atLeastOnce()).setVolume(anyLong(), eq(0f));
	}

	@Test
	void job17_textIsDrawnFromTheFontSheets() {
		// getJP gives a code for each character the font sheets hold and -1 for one they do not
		// hold, such as a Latin x.
		assertEquals(10100, Base.getJP('か'));
		assertEquals(10106, Base.getJP('カ'));
		assertEquals(30500, Base.getJP('ぱ'));
		assertEquals(11009, Base.getJP('０'));
		assertEquals(11203, Base.getJP('？'));
		assertEquals(-1, Base.getJP('x'));
		start(5, 0, 50, 50, 0);
		// Only the second line is set, to one character, so after one frame the frame's shared
		// TextureRegion is left at the last cell drawn.
		Base.setText("", "ぱ");
		frames(1);
		// the last cell drawn for ぱ is the handakuten mark after the glyph
		TextureRegion t = MainFrame.getTextureRegion();
		assertEquals(64, t.getRegionX());
		assertEquals(384, t.getRegionY());
	}
}
