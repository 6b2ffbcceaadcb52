/*
 * Hosts the bottom-navigation tabs as fragments in the fl_content container and switches between
 * them in one transaction: every known fragment is hidden, then the chosen one is shown or added.
 * Each fragment is created the first time its tab is chosen and is kept afterwards, so switching
 * back keeps its state. It is added under its class's simple name as tag, which is how initView
 * finds it again after a recreation. nowShowId holds the menu id shown last, so a repeated
 * selection builds no transaction.
 */
package com.ixvovo.chat.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellenor.baseLibrary.base.ui.base.BasePage
import com.ixvovo.chat.R
import com.ixvovo.chat.page.home.HomeFragment
import com.ixvovo.chat.page.mode.ModeFragment
import com.ixvovo.chat.page.skill.SkillFragment

class MainActivity : BasePage() {
    /**
     * Menu item id now shown; -1 matches no resource id, so the first showFragment call always
     * goes through.
     */
    private var nowShowId = -1
    private var homeFragment: Fragment? = null
    private var skillFragment: Fragment? = null
    private var modeFragment: Fragment? = null
    private var myFragment: Fragment? = null
    override fun setContentView(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // After a recreation the fragment manager has restored the tabs' fragments, with the one
        // that was showing still shown; they are taken back rather than added a second time.
        homeFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)
        skillFragment = supportFragmentManager.findFragmentByTag(SkillFragment::class.java.simpleName)
        modeFragment = supportFragmentManager.findFragmentByTag(ModeFragment::class.java.simpleName)
        // Only a fresh start adds the home tab. When the home fragment was restored, nothing is
        // shown or hidden here and nowShowId stays -1, so the next tab tap, even on the tab
        // already visible, runs a full transaction.
        if (homeFragment == null) showFragment(R.id.home)
    }

    override fun initListener() {
        findViewById<BottomNavigationView>(R.id.nv_menu).setOnNavigationItemSelectedListener { item ->
            showFragment(item.itemId)
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
    }

    override fun initActivity() {

    }

    private fun showFragment(homeId: Int) {
        // Tapping the tab that is already shown does nothing.
        if (homeId == nowShowId) return
        nowShowId = homeId
        val ft = supportFragmentManager.beginTransaction()
        // Hiding every fragment first leaves at most one visible, whichever was shown before.
        hidFragment(ft)

        when (homeId) {
            R.id.home -> {
                if (homeFragment != null) {
                    ft.show(homeFragment!!)
                } else {
                    homeFragment = HomeFragment.getInstance()
                    ft.add(
                        R.id.fl_content, homeFragment!!,
                        HomeFragment::class.java.simpleName
                    )
                }
            }
            R.id.skill -> {
                if (skillFragment != null) {
                    ft.show(skillFragment!!)
                } else {
                    skillFragment = SkillFragment.instance
                    ft.add(
                        R.id.fl_content, skillFragment!!,
                        SkillFragment::class.java.simpleName
                    )
                }
            }
            R.id.mode -> {
                if (modeFragment != null) {
                    ft.show(modeFragment!!)
                } else {
                    modeFragment = ModeFragment.getInstance()
                    ft.add(
                        R.id.fl_content, modeFragment!!,
                        ModeFragment::class.java.simpleName
                    )
                }
            }
        }

        // commit() schedules the transaction rather than running it at once.
        ft.commit()
    }

    private fun hidFragment(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (skillFragment != null) {
            ft.hide(skillFragment!!)
        }
        if (modeFragment != null) {
            ft.hide(modeFragment!!)
        }
        if (myFragment != null) {
            ft.hide(myFragment!!)
        }
    }
}
