/*
 * Desktop entry point: opens a window at the game's base size, caps the foreground frame rate at
 * 60, and asks for 8-bit colour channels, a 16-bit depth buffer and no multisampling before
 * starting the game.
 */
package yio.tro.kladom;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(YioGdxGame.WINDOW_WIDTH, YioGdxGame.WINDOW_HEIGHT);
        config.setForegroundFPS(60);
        // The robot's mask at the entry draws through the stencil buffer.
        config.setBackBufferConfig(8, 8, 8, 8, 16, 8, 0);
        new Lwjgl3Application(new YioGdxGame(), config);
    }
}
