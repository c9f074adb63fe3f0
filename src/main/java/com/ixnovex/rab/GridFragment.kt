/*
 * Shows the ImageAdapter pictures in a grid. Each cell tap goes to the hosting context if it
 * implements GridOnItemClickListener, with the position and the tapped cell view so the host can
 * run a shared-element transition. A move enter transition is set for when the fragment is shown
 * again after the full-screen view.
 */
package com.ixnovex.rab

import android.os.Bundle
import android.support.v4.app.Fragment
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

class GridFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    /**
     * Implemented by the host activity; pos is an index into ImageAdapter.pics and sharedView is
     * the cell to animate from.
     */
    interface GridOnItemClickListener {
        fun onGridItemClick(pos: Int, sharedView: View)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_grid_layout, container, false)
        view.findViewById<GridView>(R.id.imagesgrid).adapter = ImageAdapter(requireContext())
        // Taps do nothing when the host does not implement the listener; the tapped cell is
        // assumed non-null.
        view.findViewById<GridView>(R.id.imagesgrid).setOnItemClickListener { adapterView: AdapterView<*>?, cell: View?, position: Int, itemId: Long ->
            if (context is GridOnItemClickListener) {
                (context as GridOnItemClickListener).onGridItemClick(position, cell!!)
            }
        }
        return view
    }
}
