/*
 * Rewrites an ad URL so it carries the current event id and records that id as a click or
 * impression event. It does this either by swapping in a placeholder set by a flag or by adding an
 * fbs_aeid query parameter. Every case not handled returns the input string unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

@AdsInternalApi
public final class AdIdReplacer {
    /**
     * Click URLs are checked before impression URLs, so a string that matches both is recorded
     * once, as a click.
     */
    public static String replaceAdId(String str, Context context) {
        if (AdsServices.eventIds().isEnabled(context) && !TextUtils.isEmpty(str)) {
            String eventId = AdsServices.eventIds().getEventId(context);
            // With no event id yet there is nothing to insert or record.
            if (eventId == null) {
                return str;
            }
            if (AdsServices.flags().get(SettingKeys.EVENT_ID_PLACEHOLDER_ENABLED).booleanValue()) {
                String placeholder = AdsServices.flags().get(SettingKeys.EVENT_ID_PLACEHOLDER);
                // String.replace swaps every occurrence of the placeholder, not just the first.
                if (str.contains(placeholder)) {
                    AdsServices.utils();
                    if (AdUtils.isClickUrl(str)) {
                        AdsServices.eventIds().recordClickEventId(context, eventId);
                        return str.replace(placeholder, eventId);
                    }
                    AdsServices.utils();
                    if (AdUtils.isImpressionUrl(str)) {
                        AdsServices.eventIds().recordImpressionEventId(context, eventId);
                        return str.replace(placeholder, eventId);
                    }
                }
            } else if (!str.contains("fbs_aeid")) {
                AdsServices.utils();
                if (AdUtils.isClickUrl(str)) {
                    AdsServices.eventIds().recordClickEventId(context, eventId);
                    AdsServices.utils();
                    return AdUtils.appendQueryParameter(str, "fbs_aeid", eventId).toString();
                }
                AdsServices.utils();
                if (AdUtils.isImpressionUrl(str)) {
                    AdsServices.eventIds().recordImpressionEventId(context, eventId);
                    AdsServices.utils();
                    return AdUtils.appendQueryParameter(str, "fbs_aeid", eventId).toString();
                }
            }
        }
        return str;
    }
}
