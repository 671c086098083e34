package cz.dorvezo.softphone.chime.interfaces

import cz.dorvezo.softphone.chime.data.FieldChange

/**
 * What the meeting screens ask of their parent.
 */
interface MeetingActionInterface {
    fun onAccountUpdateRequest(id: String, version: Long, changes: List<FieldChange>)
    fun onCancelClicked()
}
