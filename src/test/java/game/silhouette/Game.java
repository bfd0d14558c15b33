package game.silhouette;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Obj;

/**
 * Runs the real MainFrame on libGDX's headless backend, frame by frame on the test thread. GL, the
 * 854x480 screen, the mouse (pointer 0) and the sound device are Mockito mocks; the save lives in
 * a temporary home folder.
 */
class Game {

	static boolean down;
	static int mouse_x, mouse_y;
	static final Map<String, Sound> sounds = new HashMap<>();
	static final Map<String, Music> musics = new HashMap<>();
	static MainFrame frame;

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("silhouette-home").toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		new HeadlessApplication(new ApplicationAdapter() {});
		ShaderProgram.pedantic = false;
		Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().defaultAnswer(inv -> {
			String name = inv.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = inv.getArgument(1);
				((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			return RETURNS_DEFAULTS.answer(inv);
		}));
		Gdx.graphics = mock(Graphics.class, withSettings().stubOnly());
		when(Gdx.graphics.getWidth()).thenReturn(854);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		Gdx.input = mock(Input.class, withSettings().stubOnly());
		when(Gdx.input.isTouched(0)).thenAnswer(inv -> down);
		when(Gdx.input.getX(anyInt())).thenAnswer(inv -> mouse_x);
		when(Gdx.input.getY(anyInt())).thenAnswer(inv -> mouse_y);
		Gdx.audio = mock(Audio.class, withSettings().stubOnly());
		when(Gdx.audio.newSound(any())).thenAnswer(inv -> sounds.computeIfAbsent(existing(inv.getArgument(0)), n -> mock(Sound.class)));
		when(Gdx.audio.newMusic(any())).thenAnswer(inv -> musics.computeIfAbsent(existing(inv.getArgument(0)), n -> mock(Music.class)));
	}

	/** Like the desktop audio, a file that is not there cannot be loaded. */
	private static String existing(FileHandle file) {
		if (!file.exists()) throw new GdxRuntimeException("Couldn't load " + file);
		return file.name();
	}

	static Preferences save() {
		return Gdx.app.getPreferences("shilhouette_save");
	}

	/**
	 * Writes a save, as a finished game would have left it, and starts from it. Flags 0 (prologue
	 * seen) and 4 (first monologue heard) are set unless the entries ("flagN"/"mindN" with a
	 * boolean, "itemN" with a name) say otherwise.
	 */
	static void start(int mode, int field, float x, float y, int angle, Object... entries) {
		MainFrame.reset();
		Preferences p = save();
		p.putInteger("mode", mode).putInteger("Field.num", field).putFloat("Player.x", x).putFloat("Player.y", y);
		p.putFloat("Player.angle", angle).putBoolean("flag0", true).putBoolean("flag4", true);
		for (int i = 0; i < entries.length; i += 2) {
			if (entries[i + 1] instanceof Boolean b) p.putBoolean((String) entries[i], b);
			else p.putString((String) entries[i], (String) entries[i + 1]);
		}
		p.flush();
		boot();
	}

	/** Starts the game from whatever the save holds, as the desktop launcher does. */
	static void boot() {
		sounds.clear();
		musics.clear();
		down = false;
		frame = new MainFrame();
		frame.create();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) frame.render();
	}

	static void press(int x, int y) {
		down = true;
		mouse_x = x;
		mouse_y = y;
		frame.render();
	}

	static void release() {
		down = false;
		frame.render();
	}

	static void tap(int x, int y) {
		press(x, y);
		release();
	}

	/** Presses at (x0, y0), drags to (x1, y1) and holds there for the given frames, then releases. */
	static void drag(int x0, int y0, int x1, int y1, int n) {
		press(x0, y0);
		press(x1, y1);
		frames(n);
		release();
	}

	/** Renders frames until done holds; fails after the given seconds. */
	static void until(BooleanSupplier done, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			frame.render();
		}
	}

	/** Taps low on the screen, which skips to the next line of a talk or story, until done holds. */
	static void skipUntil(BooleanSupplier done, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			tap(300, 400);
		}
	}

	/** The first object of the field with this image. */
	static Obj find(String name) {
		for (Obj o : MainFrame.getObj()) {
			if (o != null && o.getImageName().equals(name)) return o;
		}
		return null;
	}
}
