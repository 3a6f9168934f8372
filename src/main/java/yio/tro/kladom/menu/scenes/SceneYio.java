/*
 * Scenes take their controller from a static field, so onMenuControllerCreated must run before any
 * scene is constructed. create clears other scenes unless modal, builds the elements through
 * initialize, pushes them to the top, sets the background and starts appear animations, then calls
 * onAppear and onEndCreation in that order. destroy does nothing while the scene is hidden, so
 * repeated calls are harmless. addElement puts each element both in this scene's list and in the
 * controller.
 */
package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.UiFactory;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A screen of the menu. Its elements are built once, on the first create(). Creating a scene
 * that is not modal destroys the other shown scenes.
 */
public abstract class SceneYio {

    /**
     * Static because the no-argument constructor has no other way to reach the controller. If it
     * is still unset, the constructor throws a NullPointerException when it reads yioGdxGame.
     */
    private static MenuControllerYio currentMenuController;
    public MenuControllerYio menuControllerYio;
    public YioGdxGame yioGdxGame;
    public GameController gameController;
    public LanguagesManager languagesManager;
    public UiFactory uiFactory;
    /**
     * Holds elements in the order they were added. appearElements and destroy walk this list.
     */
    public ArrayList<InterfaceElement> elements;
    protected InterfaceElement previousElement;
    protected CircleButtonYio backButton;
    /**
     * Makes initialize run on the first create only. It is set before initialize runs.
     */
    private boolean initialized;
    /**
     * Set by create and cleared by destroy. It guards destroy against running twice.
     */
    private boolean currentlyVisible;


    public SceneYio() {
        menuControllerYio = currentMenuController;
        yioGdxGame = menuControllerYio.yioGdxGame;
        // Copied once at construction. getGameController reads the game's current controller
        // instead.
        gameController = yioGdxGame.gameController;
        languagesManager = LanguagesManager.getInstance();
        // Each scene gets its own factory, bound to it.
        uiFactory = new UiFactory(this);
        elements = new ArrayList<>();
        previousElement = null;
        backButton = null;
        initialized = false;
        currentlyVisible = false;
        // The scene is registered with the controller at construction, before any of its elements
        // exist.
        menuControllerYio.addScene(this);
    }


    /**
     * Scenes made after this call belong to the given menu controller.
     */
    public static void onMenuControllerCreated(MenuControllerYio menuControllerYio) {
        currentMenuController = menuControllerYio;
    }


    protected abstract void initialize();


    public void create() {
        // Modal scenes stay over whatever is shown; any other scene clears the rest first.
        if (!isModal()) {
            menuControllerYio.destroyOtherScenes(this);
        }
        if (!initialized) {
            initialized = true;
            initialize();
        }
        // This runs on every create, not only the first, so a reopened scene's elements come back
        // above those of other scenes.
        forceElementsToTop();
        currentlyVisible = true;
        // A null value keeps whatever background is currently set.
        if (getBackgroundValue() != null) {
            menuControllerYio.setCurrentBackground(getBackgroundValue());
        }
        // Elements start appearing before the hooks run, so onAppear and onEndCreation see
        // elements already in their appear state.
        appearElements();
        onAppear();
        onEndCreation();
    }


    private void appearElements() {
        for (InterfaceElement element : elements) {
            // An element that may not appear, but is still in its appear state from an earlier
            // showing, is sent away instead of staying on screen.
            if (element.isAllowedToAppear()) {
                element.appear();
            } else if (element.getFactor().isInAppearState()) {
                element.destroy();
            }
        }
    }


    public void destroy() {
        // A hidden scene returns at once, so onDestroy runs only once per showing.
        if (!currentlyVisible) return;
        currentlyVisible = false;
        for (InterfaceElement element : elements) {
            // Only elements still in their appear state are destroyed. Those already leaving are
            // not restarted.
            if (!element.getFactor().isInAppearState()) continue;
            element.destroy();
        }
        onDestroy();
    }


    /**
     * While the new element is set up, previousElement is the one made before it.
     */
    public void addElement(InterfaceElement element) {
        // For the first element previousElement keeps its current value. When a third element is
        // added, it points to the second.
        if (elements.size() > 0) {
            previousElement = elements.get(elements.size() - 1);
        }
        elements.add(element);
        menuControllerYio.addElement(element);
    }


    protected void onAppear() {

    }


    protected void onDestroy() {

    }


    /**
     * Called at the end of create(), after the elements started to appear.
     */
    protected void onEndCreation() {

    }


    /**
     * Called every frame while the scene is shown.
     */
    public void move() {

    }


    public boolean isCurrentlyVisible() {
        return currentlyVisible;
    }


    public boolean isModal() {
        return false;
    }


    /**
     * The menu background shown with this scene, or null to keep the current one.
     */
    public BackgroundYio getBackgroundValue() {
        return null;
    }


    protected void spawnBackButton(Reaction reaction) {
        // The size is converted with GraphicsYio.convertToWidth. The touch area is enlarged by
        // 0.05, and the BACK key is bound as a hotkey to the same reaction.
        backButton = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignLeft(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .setHotkeyKeycode(Input.Keys.BACK)
                .loadTexture("menu/back_icon.png")
                .setReaction(reaction);
    }


    protected Reaction getOpenSceneReaction(final SceneYio sceneYio) {
        return new Reaction() {
            @Override
            protected void apply() {
                // Opening a non-modal target this way destroys the scene that owns the button.
                sceneYio.create();
            }
        };
    }


    protected void forceElementsToTop() {
        menuControllerYio.forceElementsToTop(elements);
    }


    protected void forceElementToTop(InterfaceElement element) {
        menuControllerYio.forceElementToTop(element);
    }


    /**
     * Splits a text at its '#' line break markers.
     */
    protected ArrayList<String> convertStringToArray(String string) {
        ArrayList<String> lines = new ArrayList<>();
        // String.split drops trailing empty pieces: "a#b#" gives [a, b], "a##b" gives [a, "", b],
        // and an empty string gives one empty line.
        for (String line : string.split("#")) {
            lines.add(line);
        }
        return lines;
    }


    protected TextureRegion getTextureFromAtlas(String name) {
        // Loads the file menu/icons/<name>.png.
        return GraphicsYio.loadTextureRegion("menu/icons/" + name + ".png", true);
    }


    protected TextureRegion getSelectionTexture() {
        return GraphicsYio.loadTextureRegion("menu/selection.png", true);
    }


    public GameController getGameController() {
        // Reads through the game on each call, so it returns the controller the game holds now,
        // not the copy taken at construction.
        return yioGdxGame.gameController;
    }


    public ObjectsLayer getObjectsLayer() {
        return getGameController().objectsLayer;
    }
}
