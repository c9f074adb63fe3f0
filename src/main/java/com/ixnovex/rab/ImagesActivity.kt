/*
 * Hosts the picture viewer. onCreate puts a GridFragment into the placeholder, and grid taps swap
 * it for a FullscreenFragment. The grid is detached rather than removed, so FullscreenFragment can
 * reattach the same instance through the public gridFragment field.
 */
package com.ixnovex.rab

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

class ImagesActivity : FragmentActivity(), GridFragment.GridOnItemClickListener {
    /**
     * transitionName must equal the name ImageAdapter gave the tapped cell, so the shared view and
     * the full-screen image are paired.
     */
    override fun onGridItemClick(pos: Int, sharedView: View) {
        val fullscreenFragment = FullscreenFragment()
        val bundle = Bundle()
        bundle.putInt("imageId", pos)
        val transitionName = "iv_transition_name_$pos"
        bundle.putString("transitionName", transitionName)
        fullscreenFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .addSharedElement(sharedView, transitionName)
            .detach(gridFragment)
            .add(R.id.fragment_placeholder, fullscreenFragment)
            .commit()
    }

    /**
     * Assigned in onCreate before any tap can occur and read by FullscreenFragment; each onCreate
     * creates a new instance.
     */
    lateinit var gridFragment: GridFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)
        gridFragment = GridFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_placeholder, gridFragment)
            .commit()
    }
}
