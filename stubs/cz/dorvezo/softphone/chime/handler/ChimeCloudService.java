/*
 * Stand-in for the meeting cloud service behind ChimeMeetingHandler, which can't be had here: it
 * keeps the account the run gives it, applies a change list to the version it names and raises
 * the version, refuses a stale version, and answers every call with a StatusInfo.
 */
package cz.dorvezo.softphone.chime.handler;

import java.util.List;

import cz.dorvezo.softphone.chime.data.ChimeAccount;
import cz.dorvezo.softphone.chime.data.FieldChange;
import cz.dorvezo.softphone.chime.data.StatusInfo;
import kotlin.Pair;

public class ChimeCloudService {

    private static ChimeAccount sAccount;

    /**
     * The account the service holds, as the run gives it; null for none.
     */
    public static synchronized void setAccount(ChimeAccount account) {
        sAccount = account;
    }

    /**
     * The account and the status; without an account the call fails.
     */
    public static synchronized Pair<ChimeAccount, StatusInfo> getAccount() {
        return new Pair<>(sAccount, new StatusInfo(sAccount != null));
    }

    /**
     * Applies the changes to the account of that id and version and raises its version. Another
     * version is stale and refused, as is a change of a field other than the display name.
     */
    public static synchronized Pair<ChimeAccount, StatusInfo> updateAccount(String id, long version,
            List<FieldChange> changes) {
        if (sAccount == null || !sAccount.getId().equals(id) || sAccount.getVersion() != version
                || !changes.stream().allMatch(change -> "displayName".equals(change.getName()))) {
            return new Pair<>(sAccount, new StatusInfo(false));
        }
        String displayName = sAccount.getDisplayName();
        for (FieldChange change : changes) {
            displayName = change.getValue().asString();
        }
        sAccount = new ChimeAccount(id, version + 1, sAccount.getCloudUsername(), displayName);
        return new Pair<>(sAccount, new StatusInfo(true));
    }
}
