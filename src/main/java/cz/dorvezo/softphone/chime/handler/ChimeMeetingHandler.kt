package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.StatusInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account calls to the meeting cloud service: each runs off the main thread and answers on it.
 */
class ChimeMeetingHandler private constructor() {

    fun interface AccountCallback {
        fun onAnswer(account: ChimeAccount, info: StatusInfo)
    }

    companion object {
        @JvmField
        val instance = ChimeMeetingHandler()
    }

    private val mainScope = CoroutineScope(Dispatchers.Main)

    fun getAccount(callback: AccountCallback) = request(callback) { ChimeCloudService.getAccount() }

    /**
     * Applies the changes to that version of the account; the answer holds the updated account.
     */
    fun updateAccount(id: String, version: Long, changes: List<FieldChange>, callback: AccountCallback) =
        request(callback) { ChimeCloudService.updateAccount(id, version, changes) }

    /**
     * An answer without an account (the service holds none) gives an empty one.
     */
    private fun request(callback: AccountCallback, call: () -> Pair<ChimeAccount?, StatusInfo>) {
        mainScope.launch {
            val (account, info) = withContext(Dispatchers.IO) { call() }
            callback.onAnswer(account ?: ChimeAccount("", 0, "", ""), info)
        }
    }
}
