/*
 * Shows a week of working hours in a RecyclerView, with one item_work_time row per TimeWorkData
 * entry. onBindViewHolder turns the numeric day into a localized weekday name, then either marks
 * the row as a day off or shows its from and to times. ViewHolder looks up the row's views once,
 * when the row is created.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennemex.goooApp.R
import com.fennemex.goooApp.ws.TimeWorkData

class WorkTimeAdapter(
    private val mActivity: Activity,
    private val listOfDays: ArrayList<TimeWorkData>
) : RecyclerView.Adapter<WorkTimeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(mActivity).inflate(R.layout.item_work_time,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listOfDays.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Day numbers start the week on Saturday: 1 is Saturday through 6 Thursday, and every
        // other value, including 7 or 0, falls to Friday; for example, day 3 shows Monday.
        if (listOfDays[position].day==1){
            holder.day.text =mActivity.getString(R.string.saturday)
        }else if (listOfDays[position].day==2){
            holder.day.text =mActivity.getString(R.string.sunday)
        }else if (listOfDays[position].day==3){
            holder.day.text =mActivity.getString(R.string.monday)
        }else if (listOfDays[position].day==4){
            holder.day.text =mActivity.getString(R.string.tuesday)
        }else if (listOfDays[position].day==5){
            holder.day.text =mActivity.getString(R.string.wednesday)
        }else if (listOfDays[position].day==6){
            holder.day.text =mActivity.getString(R.string.thursday)
        }else{
            holder.day.text =mActivity.getString(R.string.friday)
        }

        // Both branches set the icon and the visibility of the labels and the times, so a recycled
        // row never keeps the previous day's state.
        if (!listOfDays[position].isWorkDay){
            // A day off gets the gray check icon and hides both labels and both times, leaving
            // only the day name visible.
            holder.day!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.heck_gray_ic,0,0,0)
            holder.from.visibility= View.GONE
            holder.to.visibility= View.GONE
            holder.timeFrom.visibility= View.GONE
            holder.timeTo.visibility= View.GONE
        }else{
            // A work day gets the pink check icon, and its fromTime and toTime strings are shown
            // exactly as given, with no formatting here.
            holder.day!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_pink_ic,0,0,0)
            holder.from.visibility= View.VISIBLE
            holder.to.visibility= View.VISIBLE
            holder.timeFrom.visibility= View.VISIBLE
            holder.timeTo.visibility= View.VISIBLE

            holder.timeFrom.text =listOfDays[position].fromTime
            holder.timeTo.text =listOfDays[position].toTime

        }

    }
    /**
     * The !! on each lookup makes a row layout that lacks one of these ids fail when the holder is
     * created rather than later during binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val day: TextView =view.findViewById<TextView>(R.id.day)!!
        val timeFrom: TextView =view.findViewById<TextView>(R.id.time_from)!!
        val timeTo: TextView =view.findViewById<TextView>(R.id.time_to)!!
        val from: TextView =view.findViewById<TextView>(R.id.from)!!
        val to: TextView =view.findViewById<TextView>(R.id.to)!!
    }
}
