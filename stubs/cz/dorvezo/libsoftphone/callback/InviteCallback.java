/*
 * Stand-in for the engine SDK's invite callback (libsoftphone, native).
 */
package cz.dorvezo.libsoftphone.callback;

import cz.dorvezo.ali.Json;

public interface InviteCallback {

    /**
     * The invite server's answer to request requestId: one {invitee, status} per invitee.
     */
    void onInviteResponse(String requestId, Json.Array invites);
}
