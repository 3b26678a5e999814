/*
 * Callbacks for an update check: it has started, it produced an UpdateInfo with an update flag, or
 * it failed with an UpdateError.
 */
package three.gbwhats.latestversion.free.data;

public interface UpdateListener {

    void onCheckStarted();

    void onUpdateResult(UpdateInfo updateInfo, boolean update);

    void onUpdateError(UpdateError updateError);

}
