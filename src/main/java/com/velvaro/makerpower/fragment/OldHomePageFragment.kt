package com.velvaro.makerpower.fragment

import StringResolver.StringDecoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvaro.makerpower.MenuBean
import com.velvaro.makerpower.adapter.SortAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import net.diflib.videomaker.R
import net.pelvovik.api.SdkEntry
import net.pelvovik.base.BaseV4Fragment

class OldHomePageFragment : BaseV4Fragment() {

    private var pagerAdapter: HomePagerAdapter? = null
    private var viewPager: ViewPager2? = null
    private var ivSettings: ImageView? = null
    private var ivSearch: ImageView? = null
    private var ivRefresh: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var sortAdapter: SortAdapter? = null
    private var functionsFragment: SmallFunctionsFragment.OnMenuClickListener? = null

    // 主功能（第一页）
    private val primaryMenus = ArrayList<MenuBean>()

    // 第二页
    private val secondaryMenus = ArrayList<MenuBean>()
    private val tertiaryMenus = ArrayList<MenuBean>()
    private val extraMenus = ArrayList<MenuBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRoot = inflater.inflate(R.layout.hg, container, false)

        // 显示固定时间
        val tvTime = `$`(net.dalrivio.publik.R.id.tvTime) as TextView?
        tvTime?.text = StringResolver.StringDecoder.decode("", "") + formatTime(1733225551000L)

        // 初始化所有菜单数据
        populateMenus()
        initViews()
        return mRoot
    }

    fun populateMenus() {
        val deluxe = SdkEntry.getSdkService().uiConfig.isDeluxe()

        primaryMenus.clear()
        secondaryMenus.clear()
        tertiaryMenus.clear()
        extraMenus.clear()

        primaryMenus.add(MenuBean(getString(R.string.pc), R.drawable.a3e))
        primaryMenus.add(MenuBean(getString(R.string.pb), R.drawable.a3d))
        primaryMenus.add(MenuBean(getString(R.string.pi), R.drawable.a3p))
        primaryMenus.add(MenuBean(getString(R.string.ph), R.drawable.a3o))
        primaryMenus.add(MenuBean(getString(R.string.pf), R.drawable.a3j))
        primaryMenus.add(MenuBean(getString(R.string.p8), R.drawable.a3_))
        primaryMenus.add(MenuBean(getString(R.string.p6), R.drawable.a37))
        primaryMenus.add(MenuBean(getString(R.string.po), R.drawable.a3u))
        primaryMenus.add(MenuBean(getString(R.string.pg), R.drawable.a3k))
        primaryMenus.add(MenuBean(getString(R.string.p_), R.drawable.a3b))
        primaryMenus.add(MenuBean(getString(R.string.p9), R.drawable.a3a))
        primaryMenus.add(MenuBean(getString(R.string.p5), R.drawable.a36))

        if(deluxe) {
            // 豪华版
            // 第二屏图标
            secondaryMenus.add(MenuBean(getString(R.string.pa), R.drawable.a3c))
            secondaryMenus.add(MenuBean(getString(R.string.p7), R.drawable.a39))
            secondaryMenus.add(MenuBean(getString(R.string.pd), R.drawable.a3g))
            secondaryMenus.add(MenuBean(getString(R.string.pk), R.drawable.a3q))
            secondaryMenus.add(MenuBean(getString(R.string.pn), R.drawable.a3t))
            secondaryMenus.add(MenuBean(getString(R.string.pm), R.drawable.a3s))
            secondaryMenus.add(MenuBean(getString(R.string.p4), R.drawable.a34))
            secondaryMenus.add(MenuBean(getString(R.string.ct), R.drawable.a44))
            secondaryMenus.add(MenuBean(getString(R.string.pp), R.drawable.a3n))
            secondaryMenus.add(MenuBean(getString(R.string.pl), R.drawable.a3r))
            secondaryMenus.add(MenuBean(getString(R.string.em), R.drawable.a35))
            secondaryMenus.add(MenuBean(getString(R.string.bt), R.drawable.a41))

            // 第三屏图标（豪华版）
            tertiaryMenus.add(MenuBean(getString(R.string.gi), R.drawable.a3y))
            tertiaryMenus.add(MenuBean(getString(R.string.gj), R.drawable.a3v))
            tertiaryMenus.add(MenuBean(getString(R.string.xu), R.drawable.a3l))
            tertiaryMenus.add(MenuBean(getString(R.string.a1h), R.drawable.a3m))
            tertiaryMenus.add(MenuBean(getString(R.string.zz), R.drawable.a3i))
            tertiaryMenus.add(MenuBean(getString(R.string.a00), R.drawable.a38))
            tertiaryMenus.add(MenuBean(getString(R.string.a01), R.drawable.a3h))
            tertiaryMenus.add(MenuBean(getString(R.string.cx), R.drawable.a45))
            tertiaryMenus.add(MenuBean(getString(R.string.cw), R.drawable.a42))
            tertiaryMenus.add(MenuBean(getString(R.string.cu), R.drawable.a3x))
            tertiaryMenus.add(MenuBean(getString(R.string.cv), R.drawable.a40))
            tertiaryMenus.add(MenuBean(getString(R.string.g8), R.drawable.a3w))

            // 第四屏图标
            extraMenus.add(MenuBean(getString(R.string.cs), R.drawable.a3z))
            extraMenus.add(MenuBean(getString(R.string.amx), R.drawable.a46))
            extraMenus.add(MenuBean(getString(R.string.zj), R.drawable.a3f))
            extraMenus.add(MenuBean(getString(R.string.an3), R.drawable.a43))
        } else {
            // 普通版
            // 第二屏图标
            secondaryMenus.add(MenuBean(getString(R.string.pa), R.drawable.a3c))
            secondaryMenus.add(MenuBean(getString(R.string.p7), R.drawable.a39))
            secondaryMenus.add(MenuBean(getString(R.string.pd), R.drawable.a3g))
            secondaryMenus.add(MenuBean(getString(R.string.pk), R.drawable.a3q))
            secondaryMenus.add(MenuBean(getString(R.string.pn), R.drawable.a3t))
            secondaryMenus.add(MenuBean(getString(R.string.pm), R.drawable.a3s))
            secondaryMenus.add(MenuBean(getString(R.string.p4), R.drawable.a34))
            secondaryMenus.add(MenuBean(getString(R.string.ct), R.drawable.a44))
            secondaryMenus.add(MenuBean(getString(R.string.pp), R.drawable.a3n))
            secondaryMenus.add(MenuBean(getString(R.string.pl), R.drawable.a3r))
            secondaryMenus.add(MenuBean(getString(R.string.em), R.drawable.a35))
            secondaryMenus.add(MenuBean(getString(R.string.bt), R.drawable.a41))

            // 第三屏图标（普通版）
            tertiaryMenus.add(MenuBean(getString(R.string.gj), R.drawable.a3v))
            tertiaryMenus.add(MenuBean(getString(R.string.xu), R.drawable.a3l))
            tertiaryMenus.add(MenuBean(getString(R.string.a1h), R.drawable.a3m))
            tertiaryMenus.add(MenuBean(getString(R.string.zz), R.drawable.a3i))
            tertiaryMenus.add(MenuBean(getString(R.string.a00), R.drawable.a38))
            tertiaryMenus.add(MenuBean(getString(R.string.a01), R.drawable.a3h))
            tertiaryMenus.add(MenuBean(getString(R.string.cx), R.drawable.a45))
            tertiaryMenus.add(MenuBean(getString(R.string.cw), R.drawable.a42))
            tertiaryMenus.add(MenuBean(getString(R.string.cu), R.drawable.a3x))
            tertiaryMenus.add(MenuBean(getString(R.string.cv), R.drawable.a40))
            tertiaryMenus.add(MenuBean(getString(R.string.g8), R.drawable.a3w))
            // 第三屏额外图标
            tertiaryMenus.add(MenuBean(getString(R.string.cs), R.drawable.a3z))

            // 第四屏图标
            extraMenus.add(MenuBean(getString(R.string.amx), R.drawable.a46))
            extraMenus.add(MenuBean(getString(R.string.zj), R.drawable.a3f))
            extraMenus.add(MenuBean(getString(R.string.an3), R.drawable.a43))
        }
    }

    fun initViews() {
        // The host activity handles the grid's taps.
        if (functionsFragment == null) functionsFragment = activity as? SmallFunctionsFragment.OnMenuClickListener
        pagerAdapter = HomePagerAdapter(activity)
        viewPager = `$`(R.id.bfi) as ViewPager2?
        ivSettings = `$`(R.id.bfd) as ImageView?
        ivSearch = `$`(R.id.bfe) as ImageView?
        ivRefresh = `$`(R.id.b0m) as ImageView?

        recyclerView = `$`(R.id.aqt) as RecyclerView?
        recyclerView!!.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        sortAdapter = SortAdapter(mContext)
        recyclerView!!.adapter = sortAdapter

        viewPager!!.adapter = pagerAdapter
        viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                sortAdapter!!.setChecked(position)
            }
        })

        ivRefresh!!.setOnClickListener {
            functionsFragment?.onSecondaryAction()
        }
    }

    fun formatTime(time: Long): String {
        val sdf = SimpleDateFormat(StringResolver.StringDecoder.decode("", ""), Locale.getDefault())
        return sdf.format(time)
    }

    inner class HomePagerAdapter(fa: FragmentActivity?) :
        FragmentStateAdapter(fa!!) {

        private val fragments = ArrayList<Fragment>()

        init {
            // 创建四个功能页面Fragment
            val primaryFragment = SmallFunctionsFragment.newInstance(primaryMenus)
            primaryFragment.setMenuClickListener(functionsFragment)
            val secondaryFragment = SmallFunctionsFragment.newInstance(secondaryMenus)
            secondaryFragment.setMenuClickListener(functionsFragment)
            val tertiaryFragment = SmallFunctionsFragment.newInstance(tertiaryMenus)
            tertiaryFragment.setMenuClickListener(functionsFragment)
            val extraFragment = SmallFunctionsFragment.newInstance(extraMenus)
            extraFragment.setMenuClickListener(functionsFragment)

            fragments.add(primaryFragment)
            fragments.add(secondaryFragment)
            fragments.add(tertiaryFragment)
            fragments.add(extraFragment)
        }

        override fun createFragment(position: Int): Fragment = fragments[position]
        override fun getItemCount(): Int = fragments.size
    }

    companion object
}
