/*
 * Starts the game in an 854 by 480 desktop window titled Silhouette, handing a new MainFrame to
 * the LWJGL3 backend as its listener.
 */
package game.silhouette.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.silhouette.Main.MainFrame;

// デスクトップ版の起動
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Silhouette");
		config.setWindowedMode(854, 480);
		new Lwjgl3Application(new MainFrame(), config);
	}

}
