/*
 * Feeds the grid a fresh ImageView for every position, without reusing convertView, from the fixed
 * pics list of drawable ids. getItem returns the drawable id and getItemId the position itself.
 */
package com.ixnovex.rab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView

class ImageAdapter(val context: Context) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Width is the parent width divided by 2.5 and height 1.8 times that, so a 1000px grid
        // gives 400 by 720 cells.
        val width = (parent!!.width / 2.5).toInt()
        val view = ImageView(context)
        view.layoutParams = AbsListView.LayoutParams(width, (width * 1.8).toInt())
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        view.setPadding(8, 8, 8, 8)
        // Must match the name ImagesActivity builds from the same position, or the shared-element
        // transition finds no matching view.
        view.transitionName = "iv_transition_name_" + position
        view.setImageResource(pics[position])
        return view
    }

    override fun getItem(position: Int): Any {
        return pics[position]
    }

    override fun getCount(): Int {
        return pics.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        val pics = arrayOf(
            R.drawable.big_1,
            R.drawable.big_2,
            R.drawable.big_3,
            R.drawable.big_4,
            R.drawable.big_5,
            R.drawable.big_6,
            R.drawable.big_7,
            R.drawable.big_8,
            R.drawable.big_9
        )
    }
}
