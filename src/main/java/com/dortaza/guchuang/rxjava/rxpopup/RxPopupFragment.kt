/*
 * Shows a full-screen dialog whose layout comes from a resource id set through the companion
 * factory, and hands the inflated root view to callers once it exists. Callers create it with
 * instance, register with subscribe and call show. Because AsyncSubject replays its final value,
 * an observer gets the view whether it subscribes before or after onViewCreated. The isLive flag,
 * cleared in onDestroy, stops delivery once the fragment is destroyed. show resets two
 * DialogFragment fields by reflection before adding the fragment, and allows state loss.
 */
package com.dortaza.guchuang.rxjava.rxpopup

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortaza.guchuang.utils.AnimationUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.AsyncSubject
import java.lang.reflect.Field

class RxPopupFragment : DialogFragment() {
    companion object {

        /**
         * Held in the companion rather than per instance, so each instance inflates whatever id
         * the most recent instance call stored.
         */
        private var resourceId: Int = 0

        fun instance(resource: Int): RxPopupFragment {
            resourceId = resource
            return RxPopupFragment()
        }
    }

    /**
     * AsyncSubject emits only its last value, and only after onComplete; it then replays that
     * value to every later subscriber.
     */
    private val asyncSubject = AsyncSubject.create<View>()

    /**
     * Read by takeWhile in subscribe: an emission arriving after onDestroy completes the stream
     * instead of reaching the observer.
     */
    private var isLive = true

    private var enAbleAnimation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(resourceId, container, false)
    }

    override fun onDestroy() {
        isLive = false
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // The non-null assertion throws if the dialog or its window is missing; MATCH_PARENT on
        // both sides makes the transparent dialog cover the screen.
        dialogWindow!!.attributes = dialogWindow.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Use asyncSubject to make sure the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onNext must come before onComplete for AsyncSubject to release the view; once completed,
        // later onNext calls are ignored.
        asyncSubject.onNext(view)
        asyncSubject.onComplete()
        // Only applies if setEnableAnimation(true) ran before the view was created.
        if (enAbleAnimation) AnimationUtil.doSlideBottom(view)
    }


    fun setEnableAnimation(enAble: Boolean) {
        enAbleAnimation = enAble
    }

    @SuppressLint("CommitTransaction")
    public override fun show(manager: FragmentManager, tag: String?) {
        var mDismissedField: Field? = null
        var mShownByMeField: Field? = null
        // Reset the DialogFragment state fields so the fragment can be shown again.
        try {
            // superclass is DialogFragment only when this class is used directly; if a field is
            // not found, the error is logged and show still adds the fragment.
            mDismissedField = javaClass.superclass?.getDeclaredField("mDismissed")
            mShownByMeField = javaClass.superclass?.getDeclaredField("mShownByMe")
            mDismissedField?.isAccessible = true
            mDismissedField?.set(this, false)
            mShownByMeField?.isAccessible = true
            mShownByMeField?.set(this, false)
        } catch (e: NoSuchFieldException) {
            Log.e("context", e.toString())
        } catch (e: IllegalAccessException) {
            Log.e("context", e.toString())
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Allowing state loss lets show go through even after the host has saved its state.
        ft.commitAllowingStateLoss()
    }

    fun subscribe(observer: Observer<View>) {
        asyncSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .takeWhile { isLive }
                .subscribe(observer)
    }
}
