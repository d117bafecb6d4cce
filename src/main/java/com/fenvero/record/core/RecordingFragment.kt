/*
 * Runs screen recording from a Fragment by binding to one of two services, chosen in onCreate from
 * the INTERNAL_RECORDING_KEY argument. In the external mode, startRecording binds RecordingService
 * right away. In the internal mode, it first asks the system for screen-capture permission and
 * binds InternalRecordingService only after onActivityResult returns RESULT_OK with data. Once
 * either service connects, the connection passes the listener to the service and sends a start
 * intent with recordPath. stopRecording and close both use the stored connection: each unbinds it
 * if present, sends an intent to the matching service and clears it.
 */
package com.fenvero.record.core

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import com.fenvero.record.service.InternalRecordingService
import com.fenvero.record.service.RecordingService

/**
 * 内容摘要：屏幕录制Fragment
 */
class RecordingFragment : Fragment() {
    /**
     * Set only in onCreate and false unless the arguments say otherwise, so startRecording picks
     * its branch from this value.
     */
    private var internalRecording = false//内录 or 外录
    private var recordListener: OnRecordListener? = null//录屏监听
    private var recordPath : String? = null//路径
    private var connection : ServiceConnection? = null//连接
    /**
     * The external mode sets this before the service connects, while the internal mode sets it
     * only after the permission result comes back.
     */
    var isRecording : Boolean = false//正在录屏
        private set//禁止设置

    fun setOnRecordListener(recordListener: OnRecordListener){
        this.recordListener = recordListener
    }

    fun startRecording(recordPath: String){
        // Stored before branching because the connection callbacks read it later, once the service
        // is bound.
        this.recordPath = recordPath
        if (internalRecording){
            val mediaProjectionManager = requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // The answer arrives in onActivityResult and is matched by REQUEST_CODE.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),REQUEST_CODE)
        }else {
            isRecording = true
            recordListener?.onRecordStart()
            connection = RecordConnection()
            // BIND_AUTO_CREATE creates the service if needed; the start intent itself is sent from
            // RecordConnection.onServiceConnected.
            requireContext().bindService(RecordingService.getBinderIntent(requireContext()) , connection!!, Context.BIND_AUTO_CREATE)
        }
    }

    fun stopRecording(){
        // requireContext throws when the fragment is not attached, so when not added nothing
        // changes, and isRecording keeps its value.
        if (isAdded){
            isRecording = false
            // Both branches send the same close intent; the non-null branch unbinds first. The
            // connection is null while permission is pending or after it was refused.
            when(connection){
                null -> {
                    requireContext().startService(
                        if (internalRecording) InternalRecordingService.getCloseIntent(requireContext())
                        else RecordingService.getCloseIntent(requireContext())
                    )
                }
                else -> {
                    requireContext().unbindService(connection!!)
                    requireContext().startService(
                        if (internalRecording) InternalRecordingService.getCloseIntent(requireContext())
                        else  RecordingService.getCloseIntent(requireContext()))
                }
            }
            // Clearing the connection means a second stop or close call will not unbind it again,
            // since unbinding an unbound connection throws IllegalArgumentException.
            connection = null
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE){
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    isRecording = false
                    recordListener?.onRecordCancel()
                }
                Activity.RESULT_OK -> {
                    isRecording = true
                    recordListener?.onRecordStart()
                    // The permission data is forwarded to the service through
                    // InternalRecordConnection, so the binding happens only when data is present.
                    if (data != null){
                        connection = InternalRecordConnection(resultCode, data)
                        requireActivity().bindService(
                            InternalRecordingService.getBinderIntent(requireContext()),
                            connection!!,
                            Context.BIND_AUTO_CREATE
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        internalRecording = arguments?.getBoolean(INTERNAL_RECORDING_KEY) ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopRecording acts here only if isAdded still holds at this point.
        stopRecording()
    }


    /**
     * 关闭录像
     */
    fun close() {
        // Unlike stopRecording, this sends a stop intent rather than a close intent and clears
        // isRecording only when a connection exists.
        if (isAdded){
            when(connection){
                null -> {
                    requireContext().startService(
                        if (internalRecording) InternalRecordingService.getStopIntent(requireContext())
                        else RecordingService.getStopIntent(requireContext())
                    )
                }
                else -> {
                    isRecording = false
                    requireContext().unbindService(connection!!)
                    requireContext().startService(
                        if (internalRecording) InternalRecordingService.getStopIntent(requireContext())
                        else  RecordingService.getStopIntent(requireContext()))
                }
            }
            connection = null
        }
    }

    inner class RecordConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service =(binder as RecordingService.RecordingBinder).getRecordingService()
            // The listener reaches the service only if it was set before the connection completed.
            recordListener?.also { service.setOnRecordListener(it) }
            requireActivity().startService(
                RecordingService.getStartIntent(
                    requireContext(),
                    recordPath ?: ""
                )
            )
        }
        override fun onServiceDisconnected(name: ComponentName?) {}
    }


    /**
     * Keeps the permission resultCode and Intent so they can be forwarded in the start intent once
     * the service connects.
     */
    inner class InternalRecordConnection(private val resultCode: Int, private val intent: Intent) : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service =(binder as InternalRecordingService.RecordingBinder).getRecordingService()
            recordListener?.also { service.setOnRecordListener(it) }
            requireActivity().startService(
                InternalRecordingService.getStartIntent(
                    requireContext(),
                    resultCode,
                    intent,
                    recordPath ?: ""
                )
            )
        }
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    companion object{

        /**
         * 要内录吗 默认不要
         */
        const val INTERNAL_RECORDING_KEY = "KEY_INTERNAL_RECORDING"

        /**
         * Ties the screen-capture request in startRecording to its result in onActivityResult.
         */
        private const val REQUEST_CODE = 0x00000001//唯一请求码吧

        /**
         * The bundle becomes the fragment's arguments, which onCreate reads for
         * INTERNAL_RECORDING_KEY.
         */
        fun newInstance(bundle: Bundle): RecordingFragment {
            val fragment = RecordingFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
