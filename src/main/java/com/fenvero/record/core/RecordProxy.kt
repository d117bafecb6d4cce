/*
 * Drives audio or screen recording through a headless fragment kept under a fixed tag in a
 * fragment manager. Each public call looks that fragment up by tag, or creates and synchronously
 * attaches one, then forwards to it. The manager is the host fragment's child manager when a
 * fragment was given, otherwise the activity's. The internal-recording flag reaches only a newly
 * created fragment, through its bundle. stopRecording removes the fragment, so the next call
 * starts with a fresh one.
 */
package com.fenvero.record.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class RecordProxy {

    companion object {
        private const val fragmentTag = "InvisibleFragment"
    }

    private var hostActivity: FragmentActivity? = null
    private var hostFragment: Fragment? = null
    private var internalRecording: Boolean

    /**
     * An activity wins over a fragment; with only a fragment, the activity comes from
     * requireActivity, which throws if the fragment is not attached.
     */
    constructor(activity: FragmentActivity?, fragment: Fragment?, internalRecording: Boolean = false) {
        hostActivity = when {
            activity != null -> activity
            fragment != null -> fragment.requireActivity()
            else -> null
        }
        hostFragment = fragment
        this.internalRecording = internalRecording
    }

    private fun getInvisibleFragment() = getFragmentManager()?.let {
        val existingFragment = it.findFragmentByTag(fragmentTag)
        if (existingFragment != null) {
            existingFragment as RecordingFragment
        } else {
            val bundle = Bundle()
            bundle.putBoolean("KEY_INTERNAL_RECORDING", internalRecording)
            val newFragment = RecordingFragment.newInstance(bundle)
            addInvisibleFragment(newFragment)
            return@let newFragment
        }
    }

    private fun addInvisibleFragment(invisibleFragment: Fragment?) {
        getFragmentManager()?.let { fm ->
            if (invisibleFragment != null) {
                // commitNow attaches the fragment before returning, so the caller can use it at
                // once and later tag lookups find it.
                fm.beginTransaction().add(invisibleFragment, fragmentTag).commitNow()
            }
        }
    }

    private fun removeInvisibleFragment(invisibleFragment: Fragment?) {
        getFragmentManager()?.let { fm ->
            if (invisibleFragment != null) {
                fm.beginTransaction().remove(invisibleFragment).commitNow()
            }
        }
    }

    // Prefers the host fragment's child manager, falling back to the activity's manager.
    private fun getFragmentManager(): FragmentManager?{
        return if (hostFragment != null && hostFragment!!.childFragmentManager != null) {
            hostFragment!!.childFragmentManager
        } else {
            hostActivity?.supportFragmentManager
        }
    }


    fun isRecording(): Boolean {
        // Creates and attaches the fragment if none exists, so even this query has that side
        // effect.
        return getInvisibleFragment()?.isRecording ?: false
    }

    fun startRecording(recordPath: String) {
        getInvisibleFragment()?.startRecording(recordPath)
    }

    fun stopRecording() {
        getInvisibleFragment()?.stopRecording()
        // Looks the fragment up again by tag and removes it, so the next call builds a new one.
        removeInvisibleFragment(getInvisibleFragment())
    }

    fun setOnRecordListener(recordListener: OnRecordListener) {
        getInvisibleFragment()?.setOnRecordListener(recordListener)
    }

    fun close() {
        if(isRecording()){
            getInvisibleFragment()?.close()
        }
    }
}
