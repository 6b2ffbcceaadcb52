/*
 * Inflates a layout that the subclass supplies and runs the subclass hooks in a fixed lifecycle
 * order. initFragment runs once the view exists, then initView, initLiveData and initListener run
 * after the host activity is created. It also collects Rx subscriptions so they are disposed on
 * detach, keeps one reused loading dialog, controls the soft keyboard, and turns visibility-hint
 * changes into setLazyData or setOnPause calls.
 */
package com.vellenor.baseLibrary.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.vellenor.baseLibrary.loading.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment: Fragment() {

    /**
     * Holds every subscription passed to subscribeEvent, and onDetach disposes all of them
     * together.
     */
    private val rxEvents = CompositeDisposable()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setContentLayout(),container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    /**
     * This runs after onViewCreated, so initFragment has already finished when initView starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initLiveData()
        initListener()
    }

    protected fun subscribeEvent(event: Disposable) {
        rxEvents.add(event)
    }

    protected abstract fun setContentLayout(): Int
    protected abstract fun initView()
    open fun initFragment() {

    }

    open fun initListener() {

    }

    open fun initLiveData() {

    }

    /**
     * The fragment's context is used when the dialog is first created, so the fragment must be
     * attached by then. The isShowing check stops repeated calls from showing a dialog that is
     * already visible.
     */
    protected fun showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog!!.isShowing) {
                loadingDialog?.show()
            }
        } else {
            loadingDialog = LoadingDialog(context!!)
            loadingDialog?.show()
        }
    }

    protected fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        } else {
            loadingDialog = LoadingDialog(context!!)
            loadingDialog?.dismiss()
        }
    }

    override fun onDetach() {
        rxEvents.dispose()
        super.onDetach()
    }

    protected fun hideKeyboard() {
        val imm: InputMethodManager =
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.peekDecorView()?.windowToken, 0)
    }

    protected fun showKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Every true hint calls setLazyData and every false hint calls setOnPause, so either hook may
     * run many times over the fragment's life.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            setLazyData()
        }else{
            setOnPause()
        }
    }
    open fun setLazyData() {}

    open fun setOnPause() {}
}
