package yio.tro.kladom.game.general.campaign;

/**
 * Level codes of the campaign levels made in the editor. A code of two characters or less makes
 * CampaignManager generate the level instead.
 */
public class CampaignLevelStorage {

    // Exported level code of campaign level 1 ("kladom_code#...").
    private static final String LEVEL_1 = "-";


    public static String getLevelCode(int index) {
        switch (index) {
            default:
                return "-";
            case 1:
                return LEVEL_1;
        }
    }
}
