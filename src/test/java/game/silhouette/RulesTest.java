/*
 * Checks the single rules the gameplay rests on by calling the static methods of Field, Player,
 * Obj, Base and MainFrame directly instead of through touch input. Most tests first call start so
 * the statics hold a loaded field, then change one piece of state and read the result. The helpers
 * changed and talk build a controlled case before a rule is applied: an object array holding one
 * object, or a talk run to its end.
 */
package game.silhouette;

import static game.silhouette.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import game.silhouette.Base.Base;
import game.silhouette.Field.Field;
import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Obj;
import game.silhouette.Obj.StaticObj;
import game.silhouette.Obj.TalkObj;
import game.silhouette.Player.Player;

/** The rules that the jobs rest on. */
class RulesTest {

	@Test
	void hitFreesOnlyInsideARoadAndOutsideEveryBlock() {
		// hit is true where walking is refused. With no roads every point hits. Inside road 0 a
		// point is free, but its edge x 0 and the outside point x 150 are not. Block 0 from 40 to
		// 60 makes (50, 50) hit while (70, 50) stays free.
		Field.resetBlockRoad();
		assertTrue(Field.hit(50, 50));
		Field.setRoad(0, 0, 100, 0, 100);
		assertFalse(Field.hit(50, 50));
		assertTrue(Field.hit(0, 50));
		assertTrue(Field.hit(150, 50));
		Field.setBlock(0, 40, 60, 40, 60);
		assertTrue(Field.hit(50, 50));
		assertFalse(Field.hit(70, 50));
		// Roads and blocks are static, so they are cleared for the tests that follow.
		Field.resetBlockRoad();
	}

	@Test
	void moveFieldFollowsTheGridAndLeavesIndoorRoomsAlone() {
		start(1, 0, 50, 50, 0);
		// On field 0, position (7300, 12000) maps to field 11 and a negative x maps back to 0; in
		// room 100 the same x leaves the field number unchanged.
		Player.setX(7300);
		Player.setY(12000);
		Field.moveField();
		assertEquals(11, Field.getNum());
		Player.setX(-100);
		Player.setY(50);
		Field.moveField();
		assertEquals(0, Field.getNum());
		Field.setField(100);
		Player.setX(7300);
		Field.moveField();
		assertEquals(100, Field.getNum());
	}

	/** What changeMind makes of one object on the given field with only these minds set. */
	private static Obj changed(int field, String name, int... minds) {
		// Every slot of the shared array is emptied, so the StaticObj in slot 0 is the only object
		// changeMind sees.
		Obj[] obj = MainFrame.getObj();
		Arrays.fill(obj, null);
		obj[0] = new StaticObj(name, 0, 0, 0, 600, 255);
		Field.setNum(field);
		// All minds are cleared before the given ones are set, so each call sees exactly its own
		// minds.
		for (int i = 0; i < Player.getMindNum(); i++) Player.setMindOnly(i, false);
		for (int m : minds) Player.setMindOnly(m, true);
		Field.changeMind();
		// changeMind may put another object or null in slot 0, so the slot is read again rather
		// than the object built above.
		return obj[0];
	}

	private static String name(Obj o) {
		return o == null ? null : o.getImageName();
	}

	@Test
	void changeMindReplacesWhatEachMindSees() {
		start(1, 0, 50, 50, 0);
		assertEquals("man01", name(changed(7, "man01")));
		// Mind 1 makes man01 a monster02 with hit pattern 2, removes man02s in room 100 and leaves
		// boy01 on field 10. Mind 2 makes girl01s a monster01. Mind 3 turns bill01 into a tree01
		// of the same height, 600. Minds 1 and 2 together empty field 19.
		Obj monster = changed(7, "man01", 1);
		assertEquals("monster02", name(monster));
		assertEquals(2, monster.getHitPattern());
		assertNull(changed(100, "man02s", 1));
		assertEquals("boy01", name(changed(10, "boy01", 1)));
		assertEquals("monster01", name(changed(10, "girl01s", 2)));
		Obj tree = changed(7, "bill01", 3);
		assertEquals("tree01", name(tree));
		assertEquals(600, tree.getH());
		assertNull(changed(19, "man01", 1, 2));
		assertNull(changed(19, "boy01", 1, 2));
		// With no mind, monster02 on field 4 becomes man04. Mind 4 turns man01 on field 7 into
		// dark01 even with mind 1 set, and leaves the last three names as they are.
		assertEquals("man04", name(changed(4, "monster02")));
		assertEquals("dark01", name(changed(7, "man01", 1, 4)));
		assertEquals("house02s", name(changed(0, "house02s", 4)));
		assertEquals("woman04s", name(changed(4, "woman04s", 4)));
		assertEquals("man02ss", name(changed(2, "man02ss", 4)));
	}

	/** Plays a whole talk of this kind, every line due at once, and returns how many lines it said. */
	private static int talk(int kind) {
		// The talker stands 100 further in x than the player. Para 1 set to 1 starts the talk,
		// which runs while it stays 1. timer is zeroed before each move so the next line is due at
		// once, and the highest para 2 seen, less one, is the count returned.
		TalkObj t = new TalkObj("man01s", Player.getX() + 100, Player.getY(), 0, 200, 255, kind);
		t.setPara(1, 1);
		int lines = 0;
		while (t.getPara(1) == 1) {
			t.timer = 0;
			t.move();
			lines = Math.max(lines, t.getPara(2) - 1);
		}
		return lines;
	}

	@Test
	void talksKeepTheBranchTheyStartedInThroughTheStory() {
		// The talks run in story order on one save, so each count depends on those before it:
		// kinds 1 to 3 repeated give 1, 2 and 2 lines once their first run has given its item or
		// mind.
		start(1, 0, 2500, 2500, 0);
		assertEquals(10, talk(1));
		assertTrue(Player.getItemisHave("candy01"));
		assertEquals(1, talk(1));
		assertEquals(12, talk(2));
		assertTrue(Player.getMind(1));
		assertEquals(2, talk(2));
		assertEquals(5, talk(3));
		assertTrue(Player.getItemisHave("photo01"));
		assertEquals(2, talk(3));
		assertEquals(8, talk(4));
		assertTrue(Player.getMind(2));
		Player.setItem("map01");
		assertEquals(6, talk(5));
		assertTrue(Player.getMind(3));
		// Kind 6 gives 3 lines without the music box and 15 with it; the long run sets flag 1 and
		// clears minds 1 to 3.
		assertEquals(3, talk(6));
		Player.setItem("musicbox01");
		assertEquals(15, talk(6));
		assertTrue(MainFrame.getFlag(1));
		assertFalse(Player.getMind(1) || Player.getMind(2) || Player.getMind(3));
		assertEquals(5, talk(6));
		assertTrue(Player.getItemisHave("photo02") && MainFrame.getFlag(2));
		// With flag 2 set, kind 3 gives 22 lines instead of the earlier 5, and sets mind 4 and
		// flag 3.
		assertEquals(22, talk(3));
		assertTrue(Player.getMind(4) && MainFrame.getFlag(3));
		assertEquals(2, talk(3));
	}

	@Test
	void fadesMoveThePlayerSwitchModesAndChangeTheMind() {
		start(1, 0, 2500, 2500, 0);
		// With kind 1 the first four values match the field 7, x 11000, y 6000 and angle 90 found
		// afterwards; with kind 2 the first value matches the mode that follows.
		Base.fade(1, new int[] {7, 11000, 6000, 90, 0, -1, -1, -1, -1, -1});
		until(() -> MainFrame.getMode() == 1, 5);
		assertEquals(7, Field.getNum());
		assertEquals(11000, Player.getX());
		assertEquals(90, Player.getLookAngleX());
		Base.fade(2, new int[] {3, 0, -1, -1, -1, -1, -1, -1, -1, -1});
		until(() -> MainFrame.getMode() == 3, 5);
		Base.fade(2, new int[] {1, 0, -1, -1, -1, -1, -1, -1, -1, -1});
		until(() -> MainFrame.getMode() == 1, 5);
		// After an empty mind text, setting mind 3 through setMind brings mode 4 within ten
		// seconds, and bill01 on the current field has become tree01.
		Base.setMindText("", "");
		Player.setMind(3, true);
		until(() -> MainFrame.getMode() == 4, 10);
		assertNull(find("bill01"));
		assertNotNull(find("tree01"));
	}

	@Test
	void objectsSortNearestFirstWithEmptySlotsLastAndTiesKeepBothIndices() {
		start(1, 100, 100, 0, 0);
		// With the player at x 100, object 1 is 100 ahead, objects 3 and 4 are 200 ahead and 100
		// to either side, and object 0 is 300 ahead. The expected order is 1, the tie 3 and 4 in
		// index order, then 0, with empty slot 2 last.
		Obj[] o = {new StaticObj("wall01", 400, 0, 0, 100, 255), new StaticObj("wall01", 200, 0, 0, 100, 255), null,
				new StaticObj("wall01", 300, 100, 0, 100, 255), new StaticObj("wall01", 300, -100, 0, 100, 255)};
		// move is called once on each object before sortObj reads them.
		for (Obj each : o) if (each != null) each.move();
		assertArrayEquals(new int[] {1, 3, 4, 0, 2}, Obj.sortObj(o, 5));
	}

	@Test
	void itemsFillTheFirstFreeSlot() {
		start(1, 0, 2500, 2500, 0, "item0", "candy01", "item2", "map01");
		// Slots 0 and 2 are filled, so photo01 goes to slot 1. Once slot 0 is emptied with an
		// empty name, photo02 goes there, so candy01 is no longer held while map01 in slot 2 still
		// is.
		Player.setItem("photo01");
		assertEquals("photo01", Player.getItem(1));
		Player.setItem(0, "");
		Player.setItem("photo02");
		assertEquals("photo02", Player.getItem(0));
		assertFalse(Player.getItemisHave("candy01"));
		assertTrue(Player.getItemisHave("map01"));
	}
}
