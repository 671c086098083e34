/*
 * Asks the platform telephony service, reached through the application context from AndroidUtil,
 * whether the device reports that it can send SMS.
 */
package cz.dorvezo.softphone.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import cz.dorvezo.ali.AndroidUtil;

public class Utils {

    /**
     * Whether the device can send SMS.
     */
    public static boolean canSendSms() {
        TelephonyManager telephony = (TelephonyManager) AndroidUtil.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.isSmsCapable();
    }
}
