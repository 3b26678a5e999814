/*
 * Constants whose names serve as string keys, such as QUICK_REPLY.name() for fragment arguments
 * and COUNTRY_CODE.toString() for a saved preference; renaming one changes its key.
 */
package three.gbwhats.latestversion.free.data;

public enum IntentExtra {
    STYLE,
    CAMERA,
    LOCATION,
    ADDITIONAL_HASHTAG,
    ALLOW_ADDITION_HAHSTAG_WITH_POST,
    COUNTRY_CODE,
    QUICK_REPLY,
    SHOW_SHARE_OPTION,
    PHONE_NUMBER,
    SEARCH_PROFILE,
    IS_SHOW_WELCOME_SCREEN,
    SAVE_TO_QUICK_REPLY,
    SELECTED_CONTACTS;

}
