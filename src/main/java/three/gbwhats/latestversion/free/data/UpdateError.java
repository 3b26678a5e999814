/*
 * Lists the two failure kinds passed to UpdateListener.onUpdateError.
 */
package three.gbwhats.latestversion.free.data;

public enum UpdateError {

    NO_INTERNET_CONNECTION,
    UPDATE_NOT_FOUND;

}
