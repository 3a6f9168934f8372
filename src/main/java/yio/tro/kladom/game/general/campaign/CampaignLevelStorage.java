package yio.tro.kladom.game.general.campaign;

/**
 * Level codes of the campaign levels made in the editor. A code of two characters or less makes
 * CampaignManager generate the level instead.
 */
public class CampaignLevelStorage {

    // Campaign level 1, exported by the game from a generated level.
    private static final String LEVEL_1 = "kladom_code#launch_data:tiny easy skirmish#camera:0.5 0.5 1.0#cells:1 1,1 2,1 3,1 4,1 5,1 6,1 7,1 8,1 10,1 11,1 13,1 14,2 1,2 2,2 3,2 4,2 5,2 6,2 7,2 8,2 9,2 10,2 11,2 12,2 13,2 14,3 1,3 2,3 3,3 4,3 5,3 7,3 8,3 9,3 10,3 11,3 12,3 13,3 14,4 1,4 2,4 3,4 4,4 5,4 8,4 9,4 10,4 11,4 12,4 13,4 14,5 1,5 2,5 3,5 4,5 5,5 8,5 9,5 10,5 11,5 12,5 13,5 14,6 2,6 3,6 4,6 5,6 8,6 9,6 10,6 11,6 12,6 13,6 14,7 1,7 2,7 3,7 4,7 5,7 7,7 8,7 9,7 10,7 11,7 12,7 13,7 14,8 1,8 2,8 3,8 4,8 5,8 7,8 8,8 9,8 10,8 11,8 12,8 13,8 14,#minerals:#units:1 4 Rido@-@-@1.2 1.27 3 3 def def def,1 13 Rasona@-@-@1.26 1.14 3 2 def def def,#entry:9 10 left#pipes:0 3,0 5,4 0,#phases:receiving@0@0@green dice6 6>green dice6 3>green dice6 4>green dice6 5>green dice6 3>,sorting@44@0@-,delivery@78@0@green dice6 21>,#bubbles:-#game_mode:skirmish#finish_data:90#editor:- 0#pm_name:-#fog:false#progress_data_storage:-1 -1 -1 -1#statistics:0 0 0 0 0 #";


    public static String getLevelCode(int index) {
        switch (index) {
            default:
                return "-";
            case 1:
                return LEVEL_1;
        }
    }
}
