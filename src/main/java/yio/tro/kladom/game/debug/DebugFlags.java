/*
 * Holds process-wide switches, all false by default, that any code can read or set at runtime;
 * since each flag is static, one change takes effect everywhere at once.
 */
package yio.tro.kladom.game.debug;

public class DebugFlags {

    public static boolean testingModeEnabled = false;
    public static boolean showMovementHistory = false;
    public static boolean showLayoutGeneration = false;
    public static boolean showFogRays = false;
    public static boolean showDashIndexes = false;
    public static boolean showOwnedCells = false;
    public static boolean showCapacity = false;
    public static boolean showTargetCells = false;
    public static boolean showWayPoints = false;
    public static boolean showPipeScope = false;
    public static boolean superUserEnabled = false;
    public static boolean showFps = false;
    public static boolean editButtonEnabled = false;
    public static boolean unlockLevels = false;
}
