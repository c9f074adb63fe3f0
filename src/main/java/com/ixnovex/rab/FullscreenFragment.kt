/*
 * Shows one picture full screen, choosing it by the imageId argument as an index into
 * ImageAdapter.pics, with a move shared-element enter transition. ImagesActivity supplies imageId
 * and a transitionName equal to the tapped grid cell's name. Tapping the view removes this
 * fragment and reattaches the activity's detached grid fragment, sharing the image under that same
 * name.
 */
package com.ixnovex.rab

import android.os.Bundle
import android.support.v4.app.Fragment
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class FullscreenFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_full_screen_image, container, false)
        // Arguments must be set before the view is created, or the !! throws; a missing imageId
        // falls back to 0, the first picture.
        val imageId = arguments!!.getInt("imageId", 0)
        val transitionName = arguments?.getString("transitionName", "")


        // Giving the full-screen image the tapped cell's name is what pairs the two views in the
        // transition.
        view.findViewById<ImageView>(R.id.fullscreen_iv).setTransitionName(transitionName)
        view.findViewById<ImageView>(R.id.fullscreen_iv)
            .setImageResource(ImageAdapter.pics[imageId])
        view.setOnClickListener {
            // Return to the grid, animating the image back to its cell
            fragmentManager?.beginTransaction()
                ?.addSharedElement(
                    view.findViewById<ImageView>(R.id.fullscreen_iv), transitionName!!
                )
                ?.remove(this)?.attach((context as ImagesActivity).gridFragment)
                ?.commit()
        }
        return view
    }
}
