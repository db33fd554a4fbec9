/*
 * Hosts the home screen as two equal halves, the tools grid fragment above the drafts fragment.
 * Menu taps reported by the drafts fragment, and activity results, are forwarded to a
 * HomeMenuDispatcher. Fragments are added only on a first creation; after recreation, only the
 * restored drafts fragment's listener is set again.
 */
package com.velvaro.makerpower

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.fragment.HomeFragment
import com.velvaro.makerpower.fragment.OldHomePageFragment
import com.velvaro.makerpower.fragment.SmallFunctionsFragment
import com.velvaro.makerpower.home.HomeMenuDispatcher
import net.diflib.videomaker.R

/**
 * The paged home: the tools grid ([OldHomePageFragment], four pages) above the drafts panel ([HomeFragment]).
 * Grid taps come here as [SmallFunctionsFragment.OnMenuClickListener] and go to [HomeMenuDispatcher].
 */
class MainActivity : NewBaseActivity(), SmallFunctionsFragment.OnMenuClickListener {

    /**
     * Created on first use, when a tap or a result first needs it; it holds this activity for
     * launching screens.
     */
    val dispatcher by lazy { HomeMenuDispatcher(this) }
    private lateinit var root: LinearLayout

    /**
     * With no toolbar or footer, the base class adds no system-bar padding to this screen.
     */
    override fun getToolbarView(): View? = null

    override fun getFooterView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // Resource ids let the fragment manager put restored fragments back into the same
        // containers after recreation.
        val gridContainer = FrameLayout(this).apply { id = R.id.home_grid_container }
        val draftsContainer = FrameLayout(this).apply { id = R.id.home_drafts_container }
        // A height of 0 with weight 1 for each container splits the height evenly between grid and
        // drafts.
        root.addView(gridContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(draftsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (savedInstanceState == null) {
            val homeFragment = HomeFragment.newInstance()
            homeFragment.setOnClickMenu(this)
            // commitNow attaches both fragments before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(gridContainer.id, OldHomePageFragment())
                .replace(draftsContainer.id, homeFragment)
                .commitNow()
        } else {
            (supportFragmentManager.findFragmentById(draftsContainer.id) as? HomeFragment)?.setOnClickMenu(this)
        }
    }

    override fun onMenuItemSelected(name: String) {
        dispatcher.onMenuItemSelected(name)
    }

    override fun onSecondaryAction() {
        dispatcher.onSecondaryAction()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dispatcher's boolean is ignored, since a result it doesn't claim needs nothing more
        // here.
        dispatcher.onActivityResult(requestCode, resultCode, data)
    }
}
