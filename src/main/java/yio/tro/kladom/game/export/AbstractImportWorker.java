/*
 * Base for workers that pull one named section out of a level code and apply it to the running
 * game. perform stores the full code and the section name, then extracts the section text into
 * source. It calls the subclass's apply only when a non-empty section was found. Any exception
 * from apply is printed and swallowed, so one bad section does not stop the caller from running
 * other workers.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public abstract class AbstractImportWorker {

    protected String sectionName;
    protected String source; // decoded section
    protected String levelCode; // full
    protected GameController gameController;

    public AbstractImportWorker(GameController gameController) {
        this.gameController = gameController;
    }


    public void perform(String levelCode) {
        perform(levelCode, getDefaultSectionName());
    }


    public void perform(String levelCode, String sectionName) {
        this.levelCode = levelCode;
        this.sectionName = sectionName;

        source = getSection(levelCode, sectionName);
        if (source == null) return;

        try {
            apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected String getSection(String source, String name) {
        int startIndex = source.indexOf("#" + name);
        if (startIndex == -1) return null;
        int colonIndex = source.indexOf(":", startIndex);
        int endIndex = source.indexOf("#", colonIndex);
        // "#fog:#" gives 5 - 4 = 1, so null. With no closing '#', endIndex is -1 and the result is
        // also null.
        if (endIndex - colonIndex < 2) return null; // section must not be empty
        // The result excludes both the colon and the closing '#'; for "#cells:1 2,#" it is "1 2,".
        return source.substring(colonIndex + 1, endIndex);
    }


    protected YioGdxGame getYioGdxGame() {
        return gameController.yioGdxGame;
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    protected abstract void apply();


    protected abstract String getDefaultSectionName();
}
