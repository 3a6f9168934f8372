package yio.tro.kladom;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Clipboard;

import org.mockito.Mockito;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Runs the real game on libGDX's headless backend: 480x800 screen (resizable), a GL20 mock, an in-memory
 * clipboard and preferences in a temporary folder. Touches and keys go through the game's own
 * input processor.
 */
public class GameTestHelper {

    public final File prefsDir;
    public YioGdxGame game;
    public String clipboard = "";
    public boolean exitCalled;
    public int screenWidth = 480;
    public int screenHeight = 800;
    private HeadlessApplication app;


    private GameTestHelper(File prefsDir) {
        this.prefsDir = prefsDir;
        start();
    }


    /**
     * A game on fresh, empty preferences.
     */
    public static GameTestHelper launch() {
        try {
            return new GameTestHelper(Files.createTempDirectory("kladom-prefs").toFile());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Closes this program and starts a new one on the same preferences (read again from disk).
     */
    public GameTestHelper restart() {
        dispose();
        return new GameTestHelper(prefsDir);
    }


    private void start() {
        // Gdx.net.openURI must not start a browser
        System.setProperty("java.awt.headless", "true");
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // headless preferences are "external" files, relative to the user's home
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
                .relativize(prefsDir.toPath().toAbsolutePath()).toString();
        config.updatesPerSecond = 10;
        app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
            @Override
            public Clipboard getClipboard() {
                return new Clipboard() {
                    public boolean hasContents() {
                        return clipboard.length() > 0;
                    }


                    public String getContents() {
                        return clipboard;
                    }


                    public void setContents(String content) {
                        clipboard = content;
                    }
                };
            }


            @Override
            public void exit() {
                exitCalled = true;
                super.exit();
            }
        };
        MockGraphics graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return screenWidth;
            }


            @Override
            public int getHeight() {
                return screenHeight;
            }


            @Override
            public int getBackBufferWidth() {
                return screenWidth;
            }


            @Override
            public int getBackBufferHeight() {
                return screenHeight;
            }
        };
        GL20 gl = createGlMock();
        graphics.setGL20(gl);
        Gdx.graphics = graphics;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.input = new MockInput() {
            InputProcessor processor;


            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }


            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        game = new YioGdxGame();
        game.create();
        frames(60);
    }


    private static GL20 createGlMock() {
        return Mockito.mock(GL20.class, Mockito.withSettings().stubOnly().defaultAnswer(invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = invocation.getArgument(1);
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                    ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                }
            }
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        }));
    }


    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.render();
        }
    }


    /**
     * A tap at screen pixels (x from the left, y from the BOTTOM, as the menu's positions),
     * then frames for the reaction and the animations.
     */
    public void tap(float x, float y) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        int sy = Gdx.graphics.getHeight() - (int) y;
        processor.touchDown((int) x, sy, 0, 0);
        processor.touchUp((int) x, sy, 0, 0);
        frames(60);
    }


    /**
     * A tap on a point of the game field (world coordinates), through the camera.
     */
    public void tapWorld(PointYio point) {
        OrthographicCamera cam = game.gameController.cameraController.orthoCam;
        tap((point.x - cam.position.x) / cam.zoom + Gdx.graphics.getWidth() / 2f,
                (point.y - cam.position.y) / cam.zoom + Gdx.graphics.getHeight() / 2f);
    }


    /**
     * Drags the list until the item's centre is inside it, then taps the item.
     */
    public void tapListItem(CustomizableListYio list, AbstractCustomListItem item) {
        RectangleYio area = list.viewPosition;
        float x = area.x + area.width / 2;
        for (int i = 0; i < 20 && !area.isPointInside(centre(item.viewPosition)); i++) {
            boolean below = item.viewPosition.y < area.y;
            drag(x, area.y + area.height * (below ? 0.2f : 0.8f), area.y + area.height * (below ? 0.8f : 0.2f));
        }
        tap(item.viewPosition);
    }


    /**
     * The scene's (first) list.
     */
    public CustomizableListYio list(SceneYio scene) {
        for (InterfaceElement element : scene.elements) {
            if (element instanceof CustomizableListYio) return (CustomizableListYio) element;
        }
        throw new AssertionError("No list in " + scene.getClass().getSimpleName());
    }


    private PointYio centre(RectangleYio rect) {
        PointYio point = new PointYio();
        point.set(rect.x + rect.width / 2, rect.y + rect.height / 2);
        return point;
    }


    /**
     * From the main menu to the game mode chooser as a user gets there: play (tutorial already
     * seen), the free campaign's "want more" row, then the pro-version scene's button.
     */
    public void openModeChooser() {
        OneTimeInfo.getInstance().tutorial = true;
        tap(Scenes.mainMenu.playButton);
        CustomizableListYio list = Scenes.campaignFree.customizableListYio;
        tapListItem(list, list.items.get(list.items.size() - 2));
        press(Scenes.aboutProVersion, "choose_game_mode");
    }


    public void pressKey(int keycode) {
        Gdx.input.getInputProcessor().keyDown(keycode);
        frames(60);
    }


    public void tap(InterfaceElement element) {
        tap(element.viewPosition);
    }


    public void tap(RectangleYio rect) {
        tap(rect.x + rect.width / 2, rect.y + rect.height / 2);
    }


    /**
     * A finger moved from y1 to y2 (pixels from the bottom) at x, in small steps.
     */
    public void drag(float x, float y1, float y2) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        int h = Gdx.graphics.getHeight();
        processor.touchDown((int) x, h - (int) y1, 0, 0);
        for (int i = 1; i <= 10; i++) {
            processor.touchDragged((int) x, h - (int) (y1 + (y2 - y1) * i / 10), 0);
            frames(1);
        }
        processor.touchUp((int) x, h - (int) y2, 0, 0);
        frames(60);
    }


    /**
     * Taps the visible button or check button of the scene whose text is the key's string or the text.
     */
    public void press(SceneYio scene, String keyOrText) {
        tap(findButton(scene, keyOrText));
    }


    public InterfaceElement findButton(SceneYio scene, String keyOrText) {
        String text = LanguagesManager.getInstance().getString(keyOrText);
        for (InterfaceElement element : scene.elements) {
            if (!element.isVisible()) continue;
            if (element instanceof ButtonYio) {
                for (RenderableTextYio line : ((ButtonYio) element).textLines) {
                    if (line.string.equals(text) || line.string.equals(keyOrText)) return element;
                }
            }
            if (element instanceof CheckButtonYio) {
                String title = ((CheckButtonYio) element).title.string;
                if (title.equals(text) || title.equals(keyOrText)) return element;
            }
        }
        throw new AssertionError("No visible button '" + keyOrText + "' in " + scene.getClass().getSimpleName());
    }


    /**
     * The texts of the scene's visible buttons, check buttons and labels, one a line.
     */
    public String sceneText(SceneYio scene) {
        StringBuilder builder = new StringBuilder();
        for (InterfaceElement element : scene.elements) {
            if (!element.isVisible()) continue;
            if (element instanceof ButtonYio) {
                for (RenderableTextYio line : ((ButtonYio) element).textLines) {
                    builder.append(line.string).append("\n");
                }
            }
            if (element instanceof CheckButtonYio) builder.append(((CheckButtonYio) element).title.string).append("\n");
            if (element instanceof LabelElement) builder.append(((LabelElement) element).title.string).append("\n");
        }
        return builder.toString();
    }


    public void dispose() {
        app.exit();
    }
}
