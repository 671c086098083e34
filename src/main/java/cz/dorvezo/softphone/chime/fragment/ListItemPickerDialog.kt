/*
 * Picker dialog whose rows and data come from its parent fragment: the adapter asks
 * dialogInterface() for each row's binding and contents, and a tap hands the item back through
 * onItemSelected and dismisses. Items are set from outside through refreshList, while the dialog
 * itself asks for a page only when its view is created. It must be shown as a child of a fragment
 * implementing DialogInterface for the same item type.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cz.dorvezo.gui.softphone.R

/**
 * A dialog listing items in the item views of its parent fragment, which implements
 * [DialogInterface]; a tap selects the item and closes the dialog.
 */
class ListItemPickerDialog<T> : DialogFragment() {

    interface DialogInterface<T> {
        fun isNextPageAvailable(): Boolean
        fun onRequestNextPage()
        fun getItemBinding(context: Context, parent: ViewGroup): ViewBinding
        fun onBindItemHolder(itemHolder: ListItemPickerHolder, item: T)
        fun onItemSelected(item: T)
    }

    class ListItemPickerHolder(val itemBinding: ViewBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private var title: String? = null
    private var items = listOf<T>()

    private val adapter = object : RecyclerView.Adapter<ListItemPickerHolder>() {
        override fun getItemCount() = items.size

        // The parent builds each row's binding and must inflate it unattached, as RecyclerView
        // adds the row view itself.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ListItemPickerHolder(dialogInterface().getItemBinding(parent.context, parent))

        override fun onBindViewHolder(holder: ListItemPickerHolder, position: Int) {
            val item = items[position]
            dialogInterface().onBindItemHolder(holder, item)
            // The listener captures this row's item; selection is reported before dismiss, while
            // the dialog is still added.
            holder.itemView.setOnClickListener {
                dialogInterface().onItemSelected(item)
                dismiss()
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun hasItems() = items.isNotEmpty()

    /**
     * Replaces the listed items.
     */
    fun refreshList(items: List<T>) {
        this.items = items
        // Redraws every row, since the new list is not compared with the old.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.list_item_picker_dialog, container, false)
        // The title is read from the field when the view is created, so setTitle must come before
        // the dialog shows; a null title leaves the text empty.
        view.findViewById<TextView>(R.id.picker_title)!!.text = title
        view.findViewById<RecyclerView>(R.id.picker_list)!!.adapter = adapter
        // On opening, the parent is asked for a page when it has one to give.
        if (dialogInterface().isNextPageAvailable()) {
            dialogInterface().onRequestNextPage()
        }
        return view
    }

    /**
     * Throws when the dialog has no parent fragment or the parent does not implement
     * DialogInterface; T is unchecked, so a parent for another item type fails only where an item
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dialogInterface() = parentFragment as DialogInterface<T>
}
