package three.gbwhats.latestversion.free.Actcomm;

/**
 * Holds the counter shared by the screens that alternate the first and second interstitials:
 * each click bumps exitFlag and an odd value picks the first one, an even value the second.
 */
public class ContinueActivity {

    public static int exitFlag = 0;
}
