/*
 * Implements the settings view over a view binding. Clicks on the calendar selector and on sign-in
 * rows go to every registered listener, while the presenter drives the loading state, the account
 * fields and the calendar list. The chosen calendar is kept in selectedCalendar because the
 * selector shows only its name. getSelectedData combines it with the current text of the three
 * fields.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeCalendarSignInItemBinding
import cz.dorvezo.gui.softphone.databinding.ChimeSettingsBinding
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvx.CalendarSingInData
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvx.CloudUserData

/**
 * The meeting settings view over the chime_settings layout.
 */
class ChimeSettingsFragmentViewMvxImpl(inflater: LayoutInflater, container: ViewGroup?) : ChimeSettingsFragmentViewMvx {

    /**
     * Inflated with attachToParent false, so the root is not added to container here; getRootView
     * hands it out.
     */
    private val binding = ChimeSettingsBinding.inflate(inflater, container, false)
    /**
     * A set, so registering the same listener twice still delivers each click once.
     */
    private val listeners = mutableSetOf<ChimeSettingsFragmentViewMvx.Listener>()
    private val signInAdapter = SignInAdapter()
    /**
     * Stays null until setCalendarSelected is called, so getSelectedData returns a null calendar
     * until then.
     */
    private var selectedCalendar: ChimeCalendar? = null

    init {
        binding.settingsCalendarSelectView.setOnClickListener { listeners.forEach { it.onCalendarSelectClicked() } }
        binding.calendarAccountsView.adapter = signInAdapter
    }

    override fun registerListener(listener: ChimeSettingsFragmentViewMvx.Listener) {
        listeners.add(listener)
    }

    override fun getRootView(): View = binding.root

    /**
     * The progress indicator and the fields are toggled in opposite ways, so only one of them
     * shows.
     */
    override fun showLoadingData(loading: Boolean) {
        binding.settingsInitProgress.isVisible = loading
        binding.settingsFieldsLayout.isVisible = !loading
    }

    override fun displayUserData(data: CloudUserData) {
        binding.settingsCloudUsernameView.setText(data.cloudUsername)
        binding.settingsCloudIdView.setText(data.id)
        binding.settingsDisplayNameView.setText(data.userDisplayName)
    }

    /**
     * syncing defaults to false in the interface, so a call with only enabled hides the progress
     * indicator.
     */
    override fun updateCalendarSelectDisplay(enabled: Boolean, syncing: Boolean) {
        binding.settingsCalendarSelectView.isEnabled = enabled
        binding.settingsCalendarSelectViewProgress.isVisible = syncing
    }

    override fun setCalendarSelected(calendar: ChimeCalendar) {
        selectedCalendar = calendar
        binding.settingsCalendarSelectView.setText(calendar.name)
    }

    /**
     * Copied into a list because the adapter reads items by position; notifyDataSetChanged rebinds
     * every row.
     */
    override fun showCalendarsToSingIn(calendars: Collection<CalendarSingInData>) {
        signInAdapter.items = calendars.toList()
        signInAdapter.notifyDataSetChanged()
    }

    /**
     * Reads the fields' current text, so it includes edits made after displayUserData.
     */
    override fun getSelectedData() = CloudUserData(
        binding.settingsCloudUsernameView.text.toString(),
        binding.settingsCloudIdView.text.toString(),
        binding.settingsDisplayNameView.text.toString(),
        selectedCalendar
    )

    /**
     * One row per calendar type, offering to sign in or out.
     */
    private inner class SignInAdapter : RecyclerView.Adapter<SignInHolder>() {
        var items = listOf<CalendarSingInData>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SignInHolder(ChimeCalendarSignInItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SignInHolder, position: Int) {
            val data = items[position]
            val text = if (data.isSignedIn()) R.string.chime_calendar_sign_out else R.string.chime_calendar_sign_in
            holder.binding.signInText.text = AndroidUtil.getString(text, AndroidUtil.getString(calendarName(data.calendarType)))
            // The click listener is replaced on each bind, so a recycled row reports the data it
            // shows now.
            holder.binding.root.setOnClickListener { listeners.forEach { it.onCalendarSingInClicked(data) } }
        }
    }

    private class SignInHolder(val binding: ChimeCalendarSignInItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The when is an expression and must be exhaustive, so each new CalendarType value needs a
     * branch here.
     */
    private fun calendarName(type: CalendarType) = when (type) {
        CalendarType.OFFICE_365 -> R.string.chime_calendar_office_365
    }
}
