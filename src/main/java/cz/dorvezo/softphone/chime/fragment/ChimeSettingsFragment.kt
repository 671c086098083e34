/*
 * Shows a meeting account's settings and lets the user choose a preferred calendar and sign
 * calendar providers in or out. The Mvx view renders the fields and reports clicks, and the
 * presenter supplies the account and calendar-state LiveData. Account updates fill in the fields.
 * Each calendar-state update launches a main-thread coroutine that picks the stored calendar, or
 * else the default one, and refreshes the picker dialog. When the fragment is destroyed, the
 * view's current selection goes to the presenter, and any resulting changes are sent to the parent
 * with the account id and version.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeSelectCalendraItemBinding
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.providers.CalendarsStateInfo
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ChimeSettingsFragment : HomeFragment(), ChimeSettingsPresenter.Listener,
    ChimeSettingsFragmentViewMvx.Listener, ClientFragment<MeetingActionInterface>,
    ListItemPickerDialog.DialogInterface<ChimeCalendar> {

    /**
     * The scope outlives each view; onDestroyView cancels only its child jobs, so a recreated view
     * can still launch on it.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    private lateinit var chimeSettingsFragmentViewMvx: ChimeSettingsFragmentViewMvx
    private lateinit var chimeSettingsFragmentPresenter: ChimeSettingsPresenter

    private lateinit var calendarSelectionPicker: ListItemPickerDialog<ChimeCalendar>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with onDeselected, which runs in both goBack and onDestroy.
        onSelected()
        chimeSettingsFragmentViewMvx = ChimeSettingsFragmentViewMvxImpl(inflater, container)
        chimeSettingsFragmentViewMvx.registerListener(this)

        // The view, presenter and picker are rebuilt on every onCreateView, so the observers in
        // onViewCreated always talk to the current ones.
        chimeSettingsFragmentPresenter = ChimeSettingsPresenter(this)
        chimeSettingsFragmentPresenter.registerListener(this)

        // Initialize dialog
        calendarSelectionPicker = ListItemPickerDialog<ChimeCalendar>()
        calendarSelectionPicker.setTitle(
            AndroidUtil.getString(
                R.string.chime_meeting_schedule_event_select_calendar_hint
            )
        )

        return chimeSettingsFragmentViewMvx.getRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set loading visibility
        chimeSettingsFragmentViewMvx.showLoadingData(true)

        // Observe user data
        val userData = chimeSettingsFragmentPresenter.getUserAccount()
        // Null emissions are skipped, leaving the loading indicator shown.
        userData.observe(viewLifecycleOwner) {
            it?.let { updateAccountData(it) }
        }

        // Observe calendar data
        val calendarsInfo = chimeSettingsFragmentPresenter.getCalendarsInfo()
        // Each emission launches its own coroutine in updateCalendarData.
        calendarsInfo.observe(viewLifecycleOwner) {
            updateCalendarData(it)
        }

        // The back press leaves through goBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = goBack()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calendar updates still queued for the old view are dropped; a new view starts its own.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDeselected()
        reportChanges()
    }

    private fun reportChanges() {
        // If the view was never made or the account never loaded, there is no id or version to
        // send, so nothing is reported.
        if (!::chimeSettingsFragmentPresenter.isInitialized) return
        // Uses the LiveData's current value rather than waiting for a new emission.
        val account = chimeSettingsFragmentPresenter.getUserAccount().value ?: return
        val updatedUserData = chimeSettingsFragmentViewMvx.getSelectedData()
        // Only a non-empty result leads to an update request, so leaving without edits sends
        // nothing.
        val changes = chimeSettingsFragmentPresenter.processUserData(updatedUserData)
        if (changes.isNotEmpty()) {
            getParentInterface()?.onAccountUpdateRequest(account.id, account.version, changes)
        }
    }

    private fun updateAccountData(account: ChimeAccount) {
        chimeSettingsFragmentViewMvx.showLoadingData(false)
        val fieldsToDisplay = ChimeSettingsFragmentViewMvx.CloudUserData(
            account.cloudUsername,
            account.id,
            account.displayName,
            null
        )
        chimeSettingsFragmentViewMvx.displayUserData(fieldsToDisplay)
    }

    private fun updateCalendarData(calendarsStateInfo: CalendarsStateInfo) {
        mainScope.launch {
            // The select button is disabled first and re-enabled further down only when every
            // calendar is available; the second argument passes whether any calendar is syncing.
            chimeSettingsFragmentViewMvx.updateCalendarSelectDisplay(
                false,
                calendarsStateInfo.isAnySync()
            )

            // Update calendar list
            if (calendarsStateInfo.isAllAvailable()) {
                // Get user preferred calendar
                val preferredCalendarEmail =
                    chimeSettingsFragmentPresenter.getStoredCalendarAccount()

                var preferredCalendar: ChimeCalendar? = null
                // For example, if the stored email matches no calendar, getCalendar yields null
                // and the default calendar is used. If that is null too, the current selection
                // stays, but the button is still enabled.
                if (preferredCalendarEmail != null) {
                    preferredCalendar = chimeSettingsFragmentPresenter.getCalendar(
                        preferredCalendarEmail
                    )
                }
                if (preferredCalendar == null) {
                    preferredCalendar = chimeSettingsFragmentPresenter.getDefaultCalendar()
                }

                // Initialize selected calendar
                if (preferredCalendar != null) {
                    chimeSettingsFragmentViewMvx.setCalendarSelected(preferredCalendar)
                }

                // Enable select calendar button
                chimeSettingsFragmentViewMvx.updateCalendarSelectDisplay(true)
            }

            // A picker that already holds items is refetched so its list reflects the new state.
            // An empty picker waits until it asks through isNextPageAvailable.
            if (calendarSelectionPicker.hasItems()) {
                onRequestNextPage()
            }

            chimeSettingsFragmentViewMvx.showCalendarsToSingIn(
                chimeSettingsFragmentPresenter.getCalendarsToSignIn()
            )
        }
    }

    // Calendar selection listener
    override fun isNextPageAvailable(): Boolean {
        // Only get once for the moment
        return !calendarSelectionPicker.hasItems()
    }

    override fun onRequestNextPage() {
        // The callback replaces the picker's whole list with the calendars returned.
        chimeSettingsFragmentPresenter.getUserCalendars { calendars ->
            calendarSelectionPicker.refreshList(calendars)
        }
    }

    override fun getItemBinding(
        context: Context,
        parent: ViewGroup
    ) = ChimeSelectCalendraItemBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun onBindItemHolder(
        itemHolder: ListItemPickerDialog.ListItemPickerHolder,
        item: ChimeCalendar
    ) {
        val itemBinding = itemHolder.itemBinding
        // The holder's binding is typed loosely, so other binding types are left unfilled.
        if (itemBinding is ChimeSelectCalendraItemBinding) {
            itemBinding.calendarName.text = item.name
            itemBinding.calendarEmail.text = item.ownerAccount
        }
    }

    override fun onItemSelected(item: ChimeCalendar) {
        chimeSettingsFragmentViewMvx.setCalendarSelected(item)
    }

    override fun onCalendarSelectClicked() {
        calendarSelectionPicker.show(childFragmentManager, "ListItemPickerDialog")
    }

    override fun onCalendarSingInClicked(data: ChimeSettingsFragmentViewMvx.CalendarSingInData) {
        // A signed-in provider is signed out; one that is not signed in is signed in.
        if (data.isSignedIn()) {
            chimeSettingsFragmentPresenter.signOutCalendar(data.calendarType)
        } else if (!data.isSignedIn()) {
            chimeSettingsFragmentPresenter.signInCalendar(data.calendarType)
        }
    }

    override fun getParentInterface(): MeetingActionInterface? {
        // Looks up the parent by interface type; callers use a safe call, so nothing is sent or
        // cancelled when no parent implements it.
        return this.getParentInterface(
            MeetingActionInterface::class.java,
            this
        )
    }

    private fun goBack() {
        // Deselects before asking the parent to cancel, matching the onSelected made in
        // onCreateView.
        onDeselected()
        getParentInterface()?.onCancelClicked()
    }

    override fun getSoftInputMode(): Int {
        // Panning keeps the layout's size and shifts the window so the focused field stays visible
        // above the keyboard.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }
}
