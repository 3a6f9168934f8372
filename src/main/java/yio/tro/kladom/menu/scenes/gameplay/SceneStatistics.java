/*
 * Shows a modal panel of game statistics, with its text rebuilt on each appearance from the
 * StatisticsData passed in through setStatisticsData. initialize creates the darkening layer, the
 * close button and an announce view. onAppear then calls loadValues, which writes the output of
 * generateText into that view.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.StatisticsData;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneStatistics extends ModalSceneYio{

    private AnnounceViewElement announceViewElement;
    StatisticsData statisticsData;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        // Height 0.3 with the bottom at 0.45 - 0.15 = 0.3 puts the panel's center at 0.45. The
        // text set here is replaced by loadValues every time the scene appears.
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.85, 0.3)
                .centerHorizontal()
                .alignBottom(0.45 - 0.3 / 2)
                .setTitle("statistics")
                .setText(" ");
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        announceViewElement.setText(generateText());
    }


    /**
     * statisticsData must be set before this runs; if it is null, the first field read throws
     * NullPointerException. The cast to long happens before the multiplication by 60, so the
     * product is computed in long arithmetic.
     */
    private String generateText() {
        StringBuilder builder = new StringBuilder();

        // time played
        String timeString = Yio.convertTimeToUnderstandableString(((long) statisticsData.secondsPlayed) * 60);
        builder.append(languagesManager.getString("time"));
        builder.append(": ");
        builder.append(timeString);

        // delivered
        addLine(builder, "minerals_delivered", statisticsData.mineralsDelivered);

        // dropped
        addLine(builder, "transpositions", statisticsData.mineralsDropped);

        // cells walked
        addLine(builder, "distance_traveled", statisticsData.cellsWalked);

        // orders
        addLine(builder, "actions", statisticsData.commandsGiven);

        return builder.toString();
    }


    /**
     * Each entry added here starts with '#', unlike the time entry that opens the text.
     */
    private void addLine(StringBuilder builder, String key, int value) {
        String str = languagesManager.getString(key);
        String valueString = Yio.getCompactValueString(value);
        builder.append("#").append(str).append(": ").append(valueString);
    }


    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }

}
